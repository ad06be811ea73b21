// Stand-in for AppLovin's SDK (an ad service, not rebuilt): one per app; it initialises at once and holds the
// switches through which a test's own call makes the network answer no fill, a display fail or the user tap.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.HashMap;
import java.util.Map;

public class AppLovinSdk {
    private static AppLovinSdk instance;

    private final Context context;
    private final UserSegment userSegment = new UserSegment();
    public final Map<String, MaxRewardedAd> rewardedAds = new HashMap<>();
    public boolean noFill;
    public boolean failNextDisplay;
    public boolean clickNextDisplay;

    private AppLovinSdk(Context context) {
        this.context = context;
    }

    public static AppLovinSdk getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) instance = new AppLovinSdk(app);
        return instance;
    }

    public void setMediationProvider(String provider) {
        Log.d("AppLovin", "setMediationProvider " + provider);
    }

    public UserSegment getUserSegment() {
        return userSegment;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static class UserSegment {
        public void setName(String name) {
            Log.d("AppLovin", "user segment " + name);
        }
    }
}
