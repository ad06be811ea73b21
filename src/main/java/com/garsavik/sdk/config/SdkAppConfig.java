package com.garsavik.sdk.config;

import java.util.Arrays;
import java.util.List;

public class SdkAppConfig {
    /**
     * SdkZytcConfig copies this once when it loads, so a later change here does not reach the
     * campaign query.
     */
    public static String PackageName = "com.icecube.tapmoney.crushc";
    public static String Channel = "GooglePlay";
    public static boolean IsUseIAP = true;
    // StartPurchase looks up only ids that start with "iap_".
    public static List<String> IAPItemList = Arrays.asList("iap_coins_small", "iap_coins_large");
}
