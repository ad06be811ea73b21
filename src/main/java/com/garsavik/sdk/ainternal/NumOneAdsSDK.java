/*
 * Wraps the AppLovin MAX SDK so a Unity game gets one rewarded ad, one interstitial and one
 * banner, and reports ad events to Unity and to the analytics objects held by
 * UnityPlayerActivity.SUPActivity. Init stores the Activity, creates a main-looper Handler and
 * starts the SDK. When the SDK is initialized, each ad whose unit id in SdkAdsConfig is non-empty
 * is created after a short delay and loads its first ad. The public preload, ready-check, show and
 * banner methods act only on ad objects that exist by then; until then they leave the ad alone.
 * Init must run before any other public method except the static UnitySendMessage, because those
 * methods post to mainHandler.
 */
package com.garsavik.sdk.ainternal;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;
import com.icecube.tapmoney.crushc.UnityPlayerActivity;
import com.garsavik.sdk.config.SdkAdsConfig;
import com.garsavik.sdk.config.SdkAppConfig;
import com.garsavik.sdk.config.SdkLogConfig;
import com.unity3d.player.UnityPlayer;

import java.util.concurrent.TimeUnit;

/**
 * Holds per-instance state: one ad object per format, plus retry counters and banner layout. Each
 * ad field stays null until its delayed creation runs, so every public method checks for null
 * first.
 */
public class NumOneAdsSDK {

    /**
     * currActivity, unityPlayer and currActivityContext all receive the same Activity in Init. The
     * ad constructors use currActivity, and the banner is attached to the content view found
     * through unityPlayer.
     */
    private Activity currActivity = null;
    private Activity unityPlayer = null;
    private Context currActivityContext = null;

    private Handler mainHandler = null;

    /**
     * Read once, when the object is built, from SdkLogConfig.UseAdsLog. KZLog checks it before
     * every log call.
     */
    private boolean KZ_isLog = SdkLogConfig.UseAdsLog;
    private String ADSVideo_LOG_TAG = "NSDK_ADSVideo_LOG_TAG";
    private String ADSInterstitia_LOG_TAG = "NSDK_ADSInterstitia_LOG_TAG";
    private String ADSBanner_LOG_TAG = "NSDK_ADSBanner_LOG_TAG";

    private Long appStartupTime;

    private MaxRewardedAd rewardedAd = null;
    /**
     * Both the retry on load failure and the reset on success are gated by this flag. The counter
     * sets the backoff exponent and goes back to 0 after each successful load.
     */
    private boolean rewardedAd_isPollingRetry = true;
    private int rewardedAd_retryAttempt = 0;

    private MaxInterstitialAd interstitialAd = null;
    private boolean interstitialAd_isPollingRetry = true;
    private int interstitialAd_retryAttempt = 0;

    private MaxAdView bannerAdView = null;
    private FrameLayout.LayoutParams bannerAdView_layoutParams = null;
    /**
     * This is the margin currently applied to the banner, in pixels. It is top or bottom depending
     * on SdkAdsConfig.isBottom_Banner. ShowAd_BannerView compares against it so the layout is not
     * reset when the margin has not changed.
     */
    private int bannerAdView_currPosY = 0;
    //region MAX
    private void APPLOVIN_CreateRewardedAd() {
        // Called only from the post-initialization callback, about 100 ms after the SDK reports it
        // is ready.
        rewardedAd = MaxRewardedAd.getInstance(SdkAdsConfig.ADS_RewardedAd, currActivity);

        // The same revenue reporting is attached to the interstitial and the banner. Each paid
        // impression goes to noAdjustSDK, and to noStatUMengSDK as a string such as "0.0123USD".
        rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                UnityPlayerActivity.SUPActivity.noAdjustSDK.AdjustTrackMaxEvent(ad);
                UnityPlayerActivity.SUPActivity.noStatUMengSDK.SendEventParam("online_ads_max_rewarded", ad.getRevenue() + "USD");
            }
        });

        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onRewardedVideoStarted(MaxAd ad) {

                KZLog(ADSVideo_LOG_TAG, "onRewardedVideoStarted");

            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
                KZLog(ADSVideo_LOG_TAG, "onRewardedVideoCompleted");

            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                KZLog(ADSVideo_LOG_TAG, "onUserRewarded");

                // Tells the game to grant the reward. Unity receives "onVideoAdRewarded" with
                // SdkAdsConfig.Video_AdId as the parameter, through the static UnitySendMessage.
                UnitySendMessage("onVideoAdRewarded", SdkAdsConfig.Video_AdId);

                //  玩家看完整则视频 事件
                UnityPlayerActivity.SUPActivity.noAfSDK.AF_TrackEvent("af_online_video_ad_complete");
                if (UnityPlayerActivity.SUPActivity.isNewUser)
                    UnityPlayerActivity.SUPActivity.noStatUMengSDK.SendEvent("online_new_user_video_ad_complete");
                UnityPlayerActivity.SUPActivity.noStatUMengSDK.SendEvent("online_video_ad_complete");



            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                // Clearing the counter means that after any success, the next failure chain starts
                // again from a 2 s wait.
                KZLog(ADSVideo_LOG_TAG, "onAdLoaded");

                // Reset retry attempt
                if (rewardedAd_isPollingRetry)
                    rewardedAd_retryAttempt = 0;

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                KZLog(ADSVideo_LOG_TAG, "onAdLoadFailed");
                if (rewardedAd_isPollingRetry) {
                    // Rewarded ad failed to load
                    // We will retry again in (2^retryAttempt modded with max 64) seconds
                    rewardedAd_retryAttempt++;
                    // Worked delays: attempt 1 waits 2^1 = 2 s, attempt 3 waits 8 s, and attempt 6
                    // or any later one waits 2^6 = 64 s, because the exponent is capped by
                    // Math.min.
                    long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, rewardedAd_retryAttempt)));

                    // The retry is posted to the main looper rather than called directly, so the
                    // next loadAd runs on the UI thread after the backoff.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rewardedAd.loadAd();
                        }
                    }, delayMillis);
                }


            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                UnityPlayerActivity.SUPActivity.noAfSDK.AF_TrackEvent("af_online_video_ad_impress");
                KZLog(ADSVideo_LOG_TAG, "onAdDisplayed");

                // Unity sees the rewarded events in this order on a normal run: "onVideoAdOpen" on
                // display, "onVideoAdRewarded" when the reward is earned, then "onVideoAdClosed"
                // on hide.
                UnitySendMessage("onVideoAdOpen", SdkAdsConfig.Video_AdId);
                if (UnityPlayerActivity.SUPActivity.isNewUser)
                    UnityPlayerActivity.SUPActivity.noStatUMengSDK.SendEvent("online_new_user_video_ad_impress");
                UnityPlayerActivity.SUPActivity.noStatUMengSDK.SendEvent("online_video_ad_impress");


            }

            @Override
            public void onAdHidden(MaxAd ad) {
                KZLog(ADSVideo_LOG_TAG, "onAdHidden");
                UnitySendMessage("onVideoAdClosed", SdkAdsConfig.Video_AdId);

                // Rewarded ad is hidden. Pre-load the next ad
                rewardedAd.loadAd();

            }

            @Override
            public void onAdClicked(MaxAd ad) {
                KZLog(ADSVideo_LOG_TAG, "onAdClicked");

                UnitySendMessage("onVideoAdClick", SdkAdsConfig.Video_AdId);

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                KZLog(ADSVideo_LOG_TAG, "onAdDisplayFailed");
                // A display failure also sends "onVideoAdClosed", so the game gets the same close
                // signal whether the ad was shown or not. It then reloads at once, with no
                // backoff.
                UnitySendMessage("onVideoAdClosed", SdkAdsConfig.Video_AdId);

                // Rewarded ad failed to display. Load the next ad
                rewardedAd.loadAd();
            }
        });

        // Counting the 100 ms creation delay, the first rewarded load starts about 600 ms after
        // SDK initialization.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Load the first rewarded ad
                rewardedAd.loadAd();
            }
        }, 500);

    }


    private void APPLOVIN_CreateInterstitialAd() {
        // Unlike the rewarded ad, which comes from MaxRewardedAd.getInstance, a new interstitial
        // object is built each time this runs.
        interstitialAd = new MaxInterstitialAd(SdkAdsConfig.ADS_Interstitial, currActivity);
        interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                UnityPlayerActivity.SUPActivity.noAdjustSDK.AdjustTrackMaxEvent(ad);
                UnityPlayerActivity.SUPActivity.noStatUMengSDK.SendEventParam("online_ads_max_rewarded", ad.getRevenue() + "USD");
            }
        });

        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                KZLog(ADSInterstitia_LOG_TAG, "onAdLoaded");

                // Reset retry attempt
                if (interstitialAd_isPollingRetry)
                    interstitialAd_retryAttempt = 0;

            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                KZLog(ADSInterstitia_LOG_TAG, "onAdDisplayed");

                // Interstitial events pass the ad unit id SdkAdsConfig.ADS_Interstitial as the
                // parameter, not a game-side id as the rewarded events do.
                UnitySendMessage("onInterstitialAdOpen", SdkAdsConfig.ADS_Interstitial);


            }

            @Override
            public void onAdHidden(MaxAd ad) {
                KZLog(ADSInterstitia_LOG_TAG, "onAdHidden");
                // The next interstitial is requested before Unity hears "onInterstitialAdClose",
                // so a fresh load is already under way when the game reacts.
                interstitialAd.loadAd();

                UnitySendMessage("onInterstitialAdClose", SdkAdsConfig.ADS_Interstitial);

            }

            @Override
            public void onAdClicked(MaxAd ad) {
                KZLog(ADSInterstitia_LOG_TAG, "onAdClicked");

                UnitySendMessage("onInterstitialAdClick", SdkAdsConfig.ADS_Interstitial);


            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                KZLog(ADSInterstitia_LOG_TAG, "onAdLoadFailed");

                if (interstitialAd_isPollingRetry) {
                    // Interstitial ad failed to load
                    // We will retry again in (2^retryAttempt modded with max 64) seconds
                    interstitialAd_retryAttempt++;
                    // This uses the same capped backoff as the rewarded ad, for example 2 s, 4 s,
                    // 8 s … 64 s. Its counter is kept separately.
                    long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, interstitialAd_retryAttempt)));

                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            interstitialAd.loadAd();
                        }
                    }, delayMillis);
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                KZLog(ADSInterstitia_LOG_TAG, "onAdLoadFailed");

                // Interstitial ad failed to display. Load the next ad
                interstitialAd.loadAd();

            }

        });

        // With the 200 ms creation delay, the first interstitial load starts about 800 ms after
        // SDK initialization.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Load the first interstitial
                interstitialAd.loadAd();
            }
        }, 600);
    }

    private void APPLOVIN_CreateBannerAdView() {
        // The banner listener only logs. Load failures here trigger no retry, and Unity receives
        // no banner events.
        bannerAdView = new MaxAdView(SdkAdsConfig.ADS_Banner, currActivity);

        bannerAdView.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                UnityPlayerActivity.SUPActivity.noAdjustSDK.AdjustTrackMaxEvent(ad);
                UnityPlayerActivity.SUPActivity.noStatUMengSDK.SendEventParam("online_ads_max_rewarded", ad.getRevenue() + "USD");
            }
        });

        bannerAdView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad) {
                KZLog(ADSBanner_LOG_TAG, "onAdLoaded");

            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                KZLog(ADSBanner_LOG_TAG, "onAdLoadFailed");

            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {
                KZLog(ADSBanner_LOG_TAG, "onAdDisplayed");

            }

            @Override
            public void onAdHidden(final MaxAd ad) {
                KZLog(ADSBanner_LOG_TAG, "onAdHidden");

            }

            @Override
            public void onAdClicked(final MaxAd ad) {
                KZLog(ADSBanner_LOG_TAG, "onAdClicked");

            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                KZLog(ADSBanner_LOG_TAG, "onAdDisplayFailed");

            }

            @Override
            public void onAdExpanded(final MaxAd ad) {
                KZLog(ADSBanner_LOG_TAG, "onAdExpanded");
            }

            @Override
            public void onAdCollapsed(final MaxAd ad) {
                KZLog(ADSBanner_LOG_TAG, "onAdCollapsed");
            }
        });

        // The banner starts hidden, with refresh stopped. ShowAd_BannerView is what makes it
        // visible and starts auto-refresh.
        bannerAdView.setVisibility(View.GONE);

        // Stop auto refresh at creation time
        bannerAdView.stopAutoRefresh();

        // Banner height: 90dp on tablets, 50dp on phones; attach to the content view after a short delay.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed block runs on the main looper. That is required here, because it
                // creates layout params and changes the view hierarchy.
                final boolean isTablet = AppLovinSdkUtils.isTablet(currActivity);
                final int heightPx = AppLovinSdkUtils.dpToPx(currActivity, isTablet ? 90 : 50);


                // Example: on a phone the banner is the full width and dpToPx(50) pixels tall. The
                // gravity pins it to the top or bottom edge, offset by SdkAdsConfig.margin_Banner.
                bannerAdView_layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx);
                bannerAdView_currPosY = SdkAdsConfig.margin_Banner;
                if (SdkAdsConfig.isBottom_Banner) {
                    bannerAdView_layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    bannerAdView_layoutParams.bottomMargin = bannerAdView_currPosY;
                } else {
                    bannerAdView_layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    bannerAdView_layoutParams.topMargin = bannerAdView_currPosY;
                }

                bannerAdView.setLayoutParams(bannerAdView_layoutParams);

                // Remove first in case the view is already attached
                ViewGroup contentLayout = unityPlayer.findViewById(android.R.id.content);
                // Calling removeView first keeps addView from failing if this block ever runs on a
                // view that already has this parent.
                contentLayout.removeView(bannerAdView);

                contentLayout.addView(bannerAdView);

                // The banner is loaded while still GONE and with auto-refresh stopped, so one ad
                // is ready to appear when the game first shows it.
                bannerAdView.loadAd();

            }
        }, 700);


    }

    // init Max Ads
    public void APPLOVIN_Start() {
        // Both settings are applied to the shared SDK instance before initializeSdk is called
        // below.
        AppLovinSdk.getInstance(currActivity).setMediationProvider("max");
        AppLovinSdk.getInstance(currActivity).getUserSegment().setName(SdkAppConfig.PackageName);

        // After the callback fires, the three ad formats are created 100, 200 and 300 ms later.
        // Their first loads follow 500, 600 and 700 ms after that. A format whose unit id is null
        // or empty is never created, so its field stays null.
        AppLovinSdk.initializeSdk(currActivity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // AppLovin SDK is initialized, start loading ads

                if (SdkAdsConfig.ADS_RewardedAd != null && SdkAdsConfig.ADS_RewardedAd.length() > 0)
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            APPLOVIN_CreateRewardedAd();
                        }
                    }, 100);

                if (SdkAdsConfig.ADS_Interstitial != null && SdkAdsConfig.ADS_Interstitial.length() > 0)
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            APPLOVIN_CreateInterstitialAd();
                        }
                    }, 200);

                if (SdkAdsConfig.ADS_Banner != null && SdkAdsConfig.ADS_Banner.length() > 0)
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            APPLOVIN_CreateBannerAdView();
                        }
                    }, 300);

                // With SdkAdsConfig.UseTestAds set, schedules an interstitial and a banner display
                // 25 s after initialization regardless of what the game requests.
                if (SdkAdsConfig.UseTestAds)
                    TestAds();
            }
        });

    }
    //endregion

    //region INIT/PRELOAD/ISREADY()/SHOW

    private void TestAds() {
        // Both calls go through the normal public paths. If the interstitial is not ready at 25 s,
        // this only triggers a load. The -1 keeps the configured banner margin.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ShowAd_Interstitial();
                ShowAd_BannerView(-1);
            }
        }, 25000);
    }

    public void KZLog(String tag, String logContent) {
        // When logging is off, nothing is printed, but the tags and messages are still passed in.
        if (KZ_isLog)
            Log.d(tag, logContent);
    }


    public void Init(Activity context) {
        appStartupTime = System.currentTimeMillis() * 1000;

        // These assignments and the Handler must exist before APPLOVIN_Start. The SDK callback and
        // every delayed creation step rely on mainHandler and currActivity.
        currActivity = context;
        currActivityContext = context;
        unityPlayer = context;
        mainHandler = new Handler(Looper.getMainLooper());
        APPLOVIN_Start();
    }

    public void PreLoadAd_Video() {
        if (rewardedAd != null) {
            rewardedAd.loadAd();
        }
    }

    public void PreLoadAd_Interstitial() {
        if (interstitialAd != null) {
            interstitialAd.loadAd();
        }
    }

    public boolean IsPreLoadAdSuccess_Video() {
        boolean isReady = false;
        // Returns true only when an ad can be shown now. Otherwise it starts a load as a side
        // effect and returns false, so callers are expected to poll again later.
        if (rewardedAd != null && rewardedAd.isReady()) {
            isReady = true;
        } else {
            if (rewardedAd != null)
                rewardedAd.loadAd();
        }
        return isReady;
    }

    public boolean IsPreLoadAdSuccess_Interstitial() {
        boolean isReady = false;
        if (interstitialAd != null && interstitialAd.isReady()) {
            isReady = true;
        } else {
            if (interstitialAd != null)
                interstitialAd.loadAd();
        }
        return isReady;
    }

    /**
     * The button-click analytics events are sent on every call. The "validclickt" events are sent
     * only when a ready ad is actually shown.
     */
    public void ShowAd_Video() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                //  玩家私有 广告视频点点击
                UnityPlayerActivity.SUPActivity.noAfSDK.AF_TrackEvent("af_online_video_ad_btn_clickt");
                if (UnityPlayerActivity.SUPActivity.isNewUser)
                    UnityPlayerActivity.SUPActivity.noStatUMengSDK.SendEvent("online_new_user_video_ad_btn_clickt");
                UnityPlayerActivity.SUPActivity.noStatUMengSDK.SendEvent("online_video_ad_btn_clickt");



                if (rewardedAd != null && rewardedAd.isReady()) {
                    //  玩家私有 广告视频点有效点击
                    rewardedAd.showAd();
                    if (UnityPlayerActivity.SUPActivity.isNewUser)
                        UnityPlayerActivity.SUPActivity.noStatUMengSDK.SendEvent("online_new_user_video_ad_btn_validclickt");
                    UnityPlayerActivity.SUPActivity.noStatUMengSDK.SendEvent("online_video_ad_btn_validclickt");

                } else {
                    // When no ad is ready, this path only requests a load. No Unity message is
                    // sent, so the game gets no open or close callback for this call.
                    if (rewardedAd != null)
                        rewardedAd.loadAd();
                }
            }
        });

    }

    public void ShowAd_Interstitial() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The show events are counted before readiness is checked, so they count requests
                // rather than impressions.
                if (UnityPlayerActivity.SUPActivity.isNewUser)
                    UnityPlayerActivity.SUPActivity.noStatUMengSDK.SendEvent("new_user_interstitial_ad_show");
                UnityPlayerActivity.SUPActivity.noStatUMengSDK.SendEvent("interstitial_ad_show");


                // As with the video, a miss here only requests a load and tells Unity nothing.
                if (interstitialAd != null && interstitialAd.isReady()) {
                    interstitialAd.showAd();

                } else {
                    if (interstitialAd != null)
                        interstitialAd.loadAd();
                }
            }
        });
    }

    public static void UnitySendMessage(final String fun, final String param) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses Unity's UnitySendMessage to call the method named fun, with param, on the
                // GameObject named "[Channel]". Because it runs through
                // UnityPlayer.currentActivity, this static method does not depend on Init.
                UnityPlayer.UnitySendMessage("[Channel]", fun, param);
            }
        });


    }

    public void StartRefresh_BannerView() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // These calls are posted, so a call made before the banner is created finds the
                // field null and does nothing.
                if (bannerAdView != null) {
                    bannerAdView.startAutoRefresh();
                }
            }
        });
    }

    public void StopRefresh_BannerView() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (bannerAdView != null) {

                    bannerAdView.stopAutoRefresh();
                }
            }
        });
    }

    public void ShowAd_BannerView(final int newMargin) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Example: with a bottom banner at margin 0, ShowAd_BannerView(120) sets
                // bottomMargin to 120 and reapplies the params. A second call with 120, or any
                // call with -1, skips straight to showing.
                if (bannerAdView != null) {
                    // -1 keeps the current margin
                    if (newMargin != -1) {
                        // The layout params exist once the delayed attach has run; a margin asked
                        // for before then waits for a later call.
                        if (newMargin != bannerAdView_currPosY && bannerAdView_layoutParams != null) {
                            // The stored margin is updated only when the params exist. A margin
                            // asked for before the delayed attach is not remembered, and the
                            // attach then applies SdkAdsConfig.margin_Banner.
                            bannerAdView_currPosY = newMargin;
                            if (SdkAdsConfig.isBottom_Banner) {
                                bannerAdView_layoutParams.bottomMargin = bannerAdView_currPosY;
                            } else {
                                bannerAdView_layoutParams.topMargin = bannerAdView_currPosY;
                            }
                            bannerAdView.setLayoutParams(bannerAdView_layoutParams);
                        }
                    }

                    // Visibility and auto-refresh are switched together, both here and in
                    // HideAd_BannerView, so a hidden banner does not keep refreshing.
                    bannerAdView.setVisibility(View.VISIBLE);
                    bannerAdView.startAutoRefresh();
                }
            }
        });

    }

    public void HideAd_BannerView() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (bannerAdView != null) {

                    // The banner stays attached to the content view. Only its visibility and
                    // refresh change, so a later ShowAd_BannerView can bring it back without
                    // re-adding it.
                    bannerAdView.setVisibility(View.GONE);
                    bannerAdView.stopAutoRefresh();
                }
            }
        });
    }

    //endregion
}
