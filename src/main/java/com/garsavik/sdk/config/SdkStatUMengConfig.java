/*
 * Static UMeng app key, kept as one public mutable field.
 */
package com.garsavik.sdk.config;

public class SdkStatUMengConfig {
    public static String UMengAppKey = "umeng_app_key";
}
