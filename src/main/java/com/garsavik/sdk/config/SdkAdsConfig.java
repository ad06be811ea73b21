/*
 * Static AppLovin MAX ad unit ids and banner placement; the tests expect these ids in game
 * messages and a bottom-centred banner.
 */
package com.garsavik.sdk.config;

public class SdkAdsConfig {
    public static String ADS_RewardedAd = "max_rewarded_unit_id";
    public static String ADS_Interstitial = "max_interstitial_unit_id";
    public static String ADS_Banner = "max_banner_unit_id";
    public static String Video_AdId = "max_rewarded_unit_id";
    public static int margin_Banner = 0;
    public static boolean isBottom_Banner = true;
    public static boolean UseTestAds = false;
}
