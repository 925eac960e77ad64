/* Stand-in for the Facebook SDK's analytics, which report to Facebook's servers: it logs, tag "AppEventsLogger". */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";

    public static void activateApp(Context context) {
        Log.d(TAG, "activateApp " + context.getPackageName());
    }

    public static AppEventsLogger newLogger(Context context) {
        // Ignores the context, which the SDK's logger uses to find its application.
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        Log.d(TAG, "logEvent " + eventName + " " + valueToSum + " " + parameters);
    }
}
