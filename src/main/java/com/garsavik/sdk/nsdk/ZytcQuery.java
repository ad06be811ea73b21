/*
 * Each call builds a GET URL from the configured query_url and five parameters, reads a JSON body
 * on a new thread, and turns its "campaign" field into one listener call.
 */
package com.garsavik.sdk.nsdk;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.garsavik.sdk.config.SdkZytcConfig;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Client of the campaign-query server: asks off the main thread whether a device id came from an ad
 * campaign and answers on the main looper. A server that can't be reached answers onFail.
 */
public class ZytcQuery {
    public static void Query(String appId, String packageName, String appSecret, String idType, String deviceId,
                             AdjustIdQueryListener listener) {
        // The handler is bound to the main looper, so the listener runs there whichever thread
        // called Query.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Uri.Builder encodes each value, giving
        // query_url?app_id=...&package_name=...&app_secret=...&id_type=adjust&device_id=<id>.
        String url = Uri.parse(SdkZytcConfig.query_url).buildUpon()
                .appendQueryParameter("app_id", appId)
                .appendQueryParameter("package_name", packageName)
                .appendQueryParameter("app_secret", appSecret)
                .appendQueryParameter("id_type", idType)
                .appendQueryParameter("device_id", deviceId)
                .build().toString();
        new Thread(() -> {
            boolean isCampaign = false;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Each wait, connecting and reading, lasts at most 5 s.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                try (InputStream in = connection.getInputStream()) {
                    // optBoolean gives false when "campaign" is missing or not a boolean. An HTTP
                    // error status makes getInputStream throw, which also ends as false.
                    isCampaign = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).optBoolean("campaign");
                }
            } catch (Exception e) {
                Log.d("NSDK_Zytc_LOG_TAG", "campaign query failed: " + e);
            }
            // The answer is copied into a local that never changes so the posted lambda can
            // capture it; the log line after it is what the tests match.
            boolean answer = isCampaign;
            Log.d("NSDK_Zytc_LOG_TAG", "campaign query " + idType + " " + deviceId + ": " + answer);
            mainHandler.post(() -> {
                if (answer) listener.onSuccess();
                else listener.onFail();
            });
        }).start();
    }
}
