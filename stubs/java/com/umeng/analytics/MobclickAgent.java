// Stand-in for UMeng's MobclickAgent (an analytics service, not rebuilt): each call writes what it received to
// the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    public enum PageMode { AUTO }

    public static void setPageCollectionMode(PageMode mode) {
        Log.d("UMeng", "setPageCollectionMode " + mode);
    }

    /**
     * Only logs here; UMeng's call saves the pending statistics before the process is killed.
     */
    public static void onKillProcess(Context context) {
        Log.d("UMeng", "onKillProcess");
    }

    public static void onProfileSignOff() {
        Log.d("UMeng", "onProfileSignOff");
    }

    public static void onEvent(Context context, String eventId) {
        Log.d("UMeng", "onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d("UMeng", "onEvent " + eventId + " " + label);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        Log.d("UMeng", "onEventValue " + eventId + " " + map + " " + value);
    }

    public static void onProfileSignIn(String provider, String userId) {
        Log.d("UMeng", "onProfileSignIn " + provider + " " + userId);
    }

    public static void reportError(Context context, String error) {
        Log.d("UMeng", "reportError " + error);
    }
}
