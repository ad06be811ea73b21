package com.garsavik.sdk.config;

// The campaign-query server that tells whether an install came from an ad campaign.
public class SdkZytcConfig {
    public static boolean IsUse = true;
    public static String app_id = "zytc_app_id";
    /**
     * Copied from SdkAppConfig when this class loads; later changes there are not seen here.
     */
    public static String package_name = SdkAppConfig.PackageName;
    public static String app_secret = "zytc_app_secret";
    /**
     * The tests start their campaign server on the port taken from this URL.
     */
    public static String query_url = "http://localhost:18765/campaign";
}
