/* Stand-in for OneSignal's push service, which talks to its servers: it keeps the tags sent and logs, tag "OneSignal". */
package com.onesignal;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class OneSignal {
    private static final String TAG = "OneSignal";
    private static final Map<String, Object> tags = new LinkedHashMap<>();

    public static class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public void init() {
            // Only logs; OneSignal's init registers the device for push with its servers.
            Log.d(TAG, "push set up for " + context.getPackageName());
        }
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static void sendTags(JSONObject keyValues) {
        for (Iterator<String> keys = keyValues.keys(); keys.hasNext(); ) {
            String key = keys.next();
            tags.put(key, keyValues.opt(key));
        }
        Log.d(TAG, "tags " + tags);
    }
}
