package com.garsavik.sdk.config;

public class SdkAfConfig {
    public static boolean AF_Is_Use = true;
    /**
     * The tests expect this key in AppsFlyer's launch log as dev_key.
     */
    public static String AF_Dev_Key = "af_dev_key";
    // Written by NumOneAfSDK once AppsFlyer has started.
    public static String AF_UId = "";
}
