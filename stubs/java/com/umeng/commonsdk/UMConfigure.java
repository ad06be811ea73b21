// Stand-in for UMeng's analytics set-up (an analytics service, not rebuilt): each call is written to the log.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void setLogEnabled(boolean enabled) {
        Log.d("UMeng", "setLogEnabled " + enabled);
    }

    public static void preInit(Context context, String appKey, String channel) {
        Log.d("UMeng", "preInit " + appKey + " " + channel);
    }

    public static void setProcessEvent(boolean enabled) {
        Log.d("UMeng", "setProcessEvent " + enabled);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.d("UMeng", "init " + appKey + " " + channel + " " + deviceType);
    }
}
