// Stand-in for AppLovin MAX's banner view (an ad service, not rebuilt): one solid colour where the banner shows.
// loadAd loads once; auto refresh reloads it every 30 s while it is on.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public class MaxAdView extends FrameLayout {
    private static final long REFRESH_MILLIS = 30000;

    private final String adUnitId;
    private final AppLovinSdk sdk;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable refresh = this::refresh;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean autoRefresh;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
        this.sdk = AppLovinSdk.getInstance(activity);
        setBackgroundColor(Color.rgb(255, 200, 0));
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    /**
     * This loads once, and only startAutoRefresh schedules reloads. AppLovin's MaxAdView refreshes
     * on its own after loading unless auto refresh is stopped.
     */
    public void loadAd() {
        mainHandler.post(() -> {
            if (sdk.noFill) {
                listener.onAdLoadFailed(adUnitId, new MaxError());
                return;
            }
            listener.onAdLoaded(MaxFullscreenAd.AD);
            if (getVisibility() == VISIBLE) {
                listener.onAdDisplayed(MaxFullscreenAd.AD);
                if (revenueListener != null) revenueListener.onAdRevenuePaid(MaxFullscreenAd.AD);
            }
        });
    }

    public void startAutoRefresh() {
        if (autoRefresh) return;
        autoRefresh = true;
        mainHandler.postDelayed(refresh, REFRESH_MILLIS);
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
        mainHandler.removeCallbacks(refresh);
    }

    private void refresh() {
        loadAd();
        mainHandler.postDelayed(refresh, REFRESH_MILLIS);
    }
}
