// Stand-in for what AppLovin MAX's full-screen ads share (an ad service, not rebuilt): the network fills each
// load on the main looper, and a shown ad plays to its end and is closed by the user, unless a test's own call
// set a switch on AppLovinSdk.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

abstract class MaxFullscreenAd {
    // Revenue in USD that each impression pays.
    static final MaxAd AD = () -> 0.0025;

    final String adUnitId;
    final AppLovinSdk sdk;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean ready;

    MaxFullscreenAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.sdk = AppLovinSdk.getInstance(activity);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        mainHandler.post(() -> {
            if (sdk.noFill) {
                listener.onAdLoadFailed(adUnitId, new MaxError());
            } else {
                ready = true;
                listener.onAdLoaded(AD);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) return;
        ready = false;
        mainHandler.post(() -> {
            if (sdk.failNextDisplay) {
                sdk.failNextDisplay = false;
                listener.onAdDisplayFailed(AD, new MaxError());
                return;
            }
            listener.onAdDisplayed(AD);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(AD);
            if (listener instanceof MaxRewardedAdListener) {
                MaxRewardedAdListener rewardedListener = (MaxRewardedAdListener) listener;
                rewardedListener.onRewardedVideoStarted(AD);
                rewardedListener.onRewardedVideoCompleted(AD);
                rewardedListener.onUserRewarded(AD, new MaxReward());
            }
            if (sdk.clickNextDisplay) {
                sdk.clickNextDisplay = false;
                listener.onAdClicked(AD);
            }
            listener.onAdHidden(AD);
        });
    }
}
