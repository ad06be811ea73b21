// Stand-in for AppsFlyer's logger.
package com.appsflyer;

import android.util.Log;

public class AFLogger {
    public static void AFInAppEventType(String message, Throwable throwable) {
        Log.e("AppsFlyer", message, throwable);
    }
}
