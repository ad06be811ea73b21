// Stand-in for the AppsFlyer SDK (an attribution service, not rebuilt): start runs the launch task
// (internal.ae$2$2), whose sent launch brings back the conversion data: af_status "Organic" unless a test's own
// call set another status for the install. Events are written to the log.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.appsflyer.internal.ae;
import com.appsflyer.internal.ae$2;

import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public String devKey;
    public AppsFlyerConversionListener conversionListener;
    public AppsFlyerRequestListener startListener;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("appsflyer_sdk", Context.MODE_PRIVATE);
    }

    // A test's own call: the af_status that the install's conversion data gives.
    public static void setInstallStatus(Context context, String afStatus) {
        preferences(context).edit().putString("af_status", afStatus).commit();
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        conversionListener = listener;
        return this;
    }

    public void start(Context context, String devKey, AppsFlyerRequestListener listener) {
        this.devKey = devKey;
        startListener = listener;
        new ae$2(new ae(context)).run();
    }

    public synchronized String getAppsFlyerUID(Context context) {
        SharedPreferences preferences = preferences(context);
        String uid = preferences.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + UUID.randomUUID().getLeastSignificantBits();
            preferences.edit().putString("uid", uid).commit();
        }
        return uid;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.d("AppsFlyer", "logEvent " + eventName + " " + eventValues);
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues,
                         AppsFlyerRequestListener listener) {
        logEvent(context, eventName, eventValues);
        listener.onSuccess();
    }
}
