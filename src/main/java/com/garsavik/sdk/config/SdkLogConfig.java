/*
 * Static boolean switches, one named for each SDK bridge's logging, all of them set to true.
 */
package com.garsavik.sdk.config;

public class SdkLogConfig {
    public static boolean UseAdsLog = true;
    public static boolean UseUnityLog = true;
    public static boolean UseAdjustLog = true;
    public static boolean UseAFLog = true;
    public static boolean UseStatTapDBLog = true;
    public static boolean UseStatUMengLog = true;
}
