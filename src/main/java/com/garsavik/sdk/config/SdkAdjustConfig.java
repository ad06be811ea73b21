/*
 * Static Adjust settings: an on/off switch and the app token.
 */
package com.garsavik.sdk.config;

public class SdkAdjustConfig {
    public static boolean Adjust_Is_Use = true;
    public static String Adjust_AppToken = "adjust_app_token";
}
