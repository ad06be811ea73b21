// Stand-in for the Adjust SDK (an attribution service, not rebuilt): once started it gives the install an id,
// kept for the install, and delivers one attribution on the main looper: network "Organic" unless a test's own
// call set another network for the install. Each tracked event is written to the log with its fields.
package com.adjust.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class Adjust {
    private static String adid;

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("adjust_sdk", Context.MODE_PRIVATE);
    }

    public static void onCreate(AdjustConfig config) {
        SharedPreferences preferences = preferences(config.context);
        // The adid exists at once in this stub, while the real Adjust getAdid gives null until its
        // servers send one.
        adid = preferences.getString("adid", null);
        if (adid == null) {
            adid = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("adid", adid).commit();
        }
        Log.d("Adjust", "started " + config + " adid " + adid);
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.network = preferences.getString("network", "Organic");
        new Handler(Looper.getMainLooper()).post(() -> config.attributionListener.onAttributionChanged(attribution));
    }

    // A test's own call: the network that the install's attribution names.
    public static void setInstallNetwork(Context context, String network) {
        preferences(context).edit().putString("network", network).commit();
    }

    public static String getAdid() {
        return adid;
    }

    public static void trackEvent(AdjustEvent event) {
        Log.d("Adjust", "trackEvent " + event);
    }

    public static void trackPlayStoreSubscription(AdjustPlayStoreSubscription subscription) {
        Log.d("Adjust", "trackPlayStoreSubscription " + subscription);
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        Log.d("Adjust", "trackAdRevenue " + adRevenue);
    }
}
