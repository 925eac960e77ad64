/*
 * Reads two system properties. link selects a VIEW intent for that URI instead of a launcher MAIN
 * intent. calls names a file whose lines go unchanged to callOut14, one each, after setup
 * finishes. Without calls, the test only starts the activity.
 */
package com.taltenor.glc;

import android.content.Intent;
import android.net.Uri;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: GLCActivity comes up as Android starts it, then each line of -Dcalls=FILE goes to callOut14 as the game calls it. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void run() throws Exception {
        String link = System.getProperty("link");
        Intent intent = link == null ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        Robolectric.buildActivity(GLCActivity.class, intent).setup();
        String calls = System.getProperty("calls");
        if (calls != null)
            for (String line : Files.readAllLines(Paths.get(calls)))
                GLCActivity.callOut14(line);
    }
}
