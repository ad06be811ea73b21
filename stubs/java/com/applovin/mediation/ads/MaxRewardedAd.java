// Stand-in for AppLovin MAX's rewarded ad (an ad service, not rebuilt): one object per ad unit id; see
// MaxFullscreenAd.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdk;

public class MaxRewardedAd extends MaxFullscreenAd {
    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return AppLovinSdk.getInstance(activity).rewardedAds
                .computeIfAbsent(adUnitId, id -> new MaxRewardedAd(id, activity));
    }
}
