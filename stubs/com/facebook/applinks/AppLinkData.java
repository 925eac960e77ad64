/* Stand-in for the Facebook SDK's deferred app link, which asks Facebook's servers: the link the app was opened with, if any. */
package com.facebook.applinks;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

public class AppLinkData {
    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
        Uri link = context instanceof Activity ? ((Activity) context).getIntent().getData() : null;
        // Calls back at once on the caller's thread, while the SDK fetches in the background.
        completionHandler.onDeferredAppLinkDataFetched(link == null ? null : new AppLinkData());
    }
}
