/*
 * Boolean flags kept in the private SharedPreferences file "garsavik_sdk", reached through
 * UnityPlayer.currentActivity, which must be set before any call.
 */
package com.garsavik.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.unity3d.player.UnityPlayer;

public class PreferencesUtil {
    private static SharedPreferences Preferences() {
        return UnityPlayer.currentActivity.getSharedPreferences("garsavik_sdk", Context.MODE_PRIVATE);
    }

    // False when the key was never written.
    public static boolean ReadBool(String key) {
        return Preferences().getBoolean(key, false);
    }

    public static void WriteBool(String key, boolean value) {
        // apply() updates the in-memory value at once and writes to disk later.
        Preferences().edit().putBoolean(key, value).apply();
    }
}
