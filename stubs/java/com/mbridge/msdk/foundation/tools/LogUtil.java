// Stand-in for Mintegral's log helper (an ad SDK, not rebuilt).
package com.mbridge.msdk.foundation.tools;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
