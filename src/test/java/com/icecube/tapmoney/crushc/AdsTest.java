/*
 * Drives the ad bridges through NumOneUnitySDK and the activity's noAdsSDK against a test
 * AppLovinSdk whose noFill, failNextDisplay and clickNextDisplay switches force failures and
 * clicks. Results are read from log tags: messages to the game, AppsFlyer, UMeng and Adjust
 * events, and the bridges' own load callbacks, counted by exact line.
 */
package com.icecube.tapmoney.crushc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.garsavik.sdk.ainternal.NumOneUnitySDK;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdsTest extends GameTestSupport {
    /**
     * Tag of the rewarded-video bridge; each "onAdLoadFailed" line there is one failed load.
     */
    private static final String VIDEO = "NSDK_ADSVideo_LOG_TAG";

    @Test
    public void rewardedVideoOpensRewardsAndCountsItsEvents() throws Exception {
        launch();
        NumOneUnitySDK unity = NumOneUnitySDK.Instance;
        // launch() idles one second, long enough for the start-up preload to finish.
        assertTrue(unity.icecubeu3d_isPreLoadVideoAdSuccess("main"));
        unity.icecubeu3d_showVideoAd("main");
        idle(0.1);
        assertEquals(Arrays.asList("UnitySendMessage [Channel] onVideoAdOpen max_rewarded_unit_id",
                "UnitySendMessage [Channel] onVideoAdRewarded max_rewarded_unit_id",
                "UnitySendMessage [Channel] onVideoAdClosed max_rewarded_unit_id"), unity());
        assertTrue(logs("AppsFlyer").containsAll(Arrays.asList("logEvent af_online_video_ad_btn_clickt null",
                "logEvent af_online_video_ad_impress null", "logEvent af_online_video_ad_complete null")));
        // Each event goes out twice, plain and with new_user_, because a fresh test install is a
        // new user.
        for (String event : Arrays.asList("video_ad_btn_clickt", "video_ad_btn_validclickt", "video_ad_impress",
                "video_ad_complete")) {
            assertTrue(logs("UMeng").containsAll(Arrays.asList("onEvent online_" + event, "onEvent online_new_user_" + event)));
        }
        // Closing the ad loads the next one.
        assertTrue(unity.icecubeu3d_isPreLoadVideoAdSuccess("main"));
    }

    @Test
    public void videoThatIsNotReadyShowsNothingAndStartsALoad() throws Exception {
        // Set before launch so the start-up load already fails.
        AppLovinSdk.getInstance(app()).noFill = true;
        launch();
        long failures = count(logs(VIDEO), "onAdLoadFailed");
        assertFalse(NumOneUnitySDK.Instance.icecubeu3d_isPreLoadVideoAdSuccess("main"));
        NumOneUnitySDK.Instance.icecubeu3d_showVideoAd("main");
        idle(0.1);
        assertTrue(unity().isEmpty());
        assertTrue(logs("UMeng").contains("onEvent online_video_ad_btn_clickt"));
        // validclickt follows a click only when an ad was ready.
        assertFalse(logs("UMeng").contains("onEvent online_video_ad_btn_validclickt"));
        // Showing an unready ad shows nothing and gives two more failed loads within 0.1 s.
        assertEquals(failures + 2, count(logs(VIDEO), "onAdLoadFailed"));
    }

    @Test
    public void videoDisplayFailureClosesItAndLoadsAgain() throws Exception {
        launch();
        // Set after launch, so the preload succeeds and only the display fails.
        AppLovinSdk.getInstance(app()).failNextDisplay = true;
        NumOneUnitySDK.Instance.icecubeu3d_showVideoAd("main");
        idle(0.1);
        assertEquals(Arrays.asList("UnitySendMessage [Channel] onVideoAdClosed max_rewarded_unit_id"), unity());
        assertTrue(NumOneUnitySDK.Instance.icecubeu3d_isPreLoadVideoAdSuccess("main"));
    }

    @Test
    public void loadFailuresRetryAfterADoublingDelayCappedAt64SecondsAndALoadResetsIt() throws Exception {
        AppLovinSdk sdk = AppLovinSdk.getInstance(app());
        sdk.noFill = true;
        launch();
        List<Long> failedAt = new ArrayList<>();
        // Steps 100 ms at a time for 200 s and notes the step at which a new failure appears.
        for (long millis = 0; millis < 200000; millis += 100) {
            long failures = count(logs(VIDEO), "onAdLoadFailed");
            idle(0.1);
            if (count(logs(VIDEO), "onAdLoadFailed") > failures) failedAt.add(millis);
        }
        List<Long> delays = new ArrayList<>();
        // Gaps are in whole seconds by integer division: failures noted at 12000 and 28000 ms give
        // 16.
        for (int i = 1; i < failedAt.size(); i++) delays.add((failedAt.get(i) - failedAt.get(i - 1)) / 1000);
        // The six gaps add up to 188 s, inside the 200 s window, and the gap stops growing at 64.
        assertEquals(Arrays.asList(4L, 8L, 16L, 32L, 64L, 64L), delays);
        sdk.noFill = false;
        // With fill back on, the pending retry, at most 64 s away, loads and resets the delay.
        idle(64);
        sdk.noFill = true;
        NumOneUnitySDK.Instance.icecubeu3d_preLoadVideoAd("main");
        idle(0.01);
        long failures = count(logs(VIDEO), "onAdLoadFailed");
        // After the reset, a failed load is retried within 2 s rather than after 64.
        idle(2);
        assertEquals(failures + 1, count(logs(VIDEO), "onAdLoadFailed"));
    }

    @Test
    public void interstitialOpensClosesAndReportsAClick() throws Exception {
        launch();
        AppLovinSdk.getInstance(app()).clickNextDisplay = true;
        assertTrue(NumOneUnitySDK.Instance.icecubeu3d_isPreLoadIntersititialAd("main"));
        NumOneUnitySDK.Instance.icecubeu3d_showInterstitialAd("main");
        idle(0.1);
        assertEquals(Arrays.asList("UnitySendMessage [Channel] onInterstitialAdOpen max_interstitial_unit_id",
                "UnitySendMessage [Channel] onInterstitialAdClick max_interstitial_unit_id",
                "UnitySendMessage [Channel] onInterstitialAdClose max_interstitial_unit_id"), unity());
        // Interstitial events carry no online_ prefix, unlike the video ones.
        assertTrue(logs("UMeng").containsAll(Arrays.asList("onEvent interstitial_ad_show", "onEvent new_user_interstitial_ad_show")));
        assertTrue(NumOneUnitySDK.Instance.icecubeu3d_isPreLoadIntersititialAd("main"));
    }

    @Test
    public void bannerShowsAtItsMarginRefreshesAndHides() throws Exception {
        UnityPlayerActivity activity = launch();
        MaxAdView banner = banner(activity);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        // The banner view exists from start-up but stays hidden, bottom-centred and 50 high.
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertEquals(50, params.height);

        NumOneUnitySDK.Instance.icecubeu3d_showBannerAdView(20);
        idle(0.1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(20, params.bottomMargin);
        // A negative margin keeps the margin already set.
        activity.noAdsSDK.ShowAd_BannerView(-1);
        idle(0.1);
        assertEquals(20, params.bottomMargin);
        long loads = count(logs("NSDK_ADSBanner_LOG_TAG"), "onAdLoaded");
        // Thirty seconds of showing bring exactly one refresh load.
        idle(30);
        assertEquals(loads + 1, count(logs("NSDK_ADSBanner_LOG_TAG"), "onAdLoaded"));

        activity.noAdsSDK.StopRefresh_BannerView();
        // No load happens while refresh is stopped; the check after restarting counts only one
        // more.
        idle(30);
        activity.noAdsSDK.StartRefresh_BannerView();
        idle(30);
        assertEquals(loads + 2, count(logs("NSDK_ADSBanner_LOG_TAG"), "onAdLoaded"));

        NumOneUnitySDK.Instance.icecubeu3d_hideBannerAdView();
        // Hiding also stops refreshes: sixty seconds pass with no new load.
        idle(60);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(loads + 2, count(logs("NSDK_ADSBanner_LOG_TAG"), "onAdLoaded"));
    }

    @Test
    public void bannerShownBeforeItsLayoutIsVisibleAndALaterCallSetsTheMargin() throws Exception {
        // start() skips launch()'s one-second idle, so this show comes 0.5 s after creation,
        // earlier than in the other tests.
        UnityPlayerActivity activity = start();
        idle(0.5);
        activity.noAdsSDK.ShowAd_BannerView(20);
        idle(1);
        assertEquals(View.VISIBLE, banner(activity).getVisibility());
        // Only the margin from this second call is checked.
        activity.noAdsSDK.ShowAd_BannerView(20);
        idle(0.1);
        assertEquals(20, ((FrameLayout.LayoutParams) banner(activity).getLayoutParams()).bottomMargin);
    }

    @Test
    public void paidImpressionsGoToAdjustAndUMeng() throws Exception {
        launch();
        NumOneUnitySDK.Instance.icecubeu3d_showInterstitialAd("main");
        idle(0.1);
        // An interstitial's paid impression reports 0.0025 USD to Adjust with source
        // applovin_max_sdk, and to UMeng as online_ads_max_rewarded.
        assertTrue(logs("Adjust").contains("trackAdRevenue source=applovin_max_sdk revenue=0.0025 currency=USD"));
        assertTrue(logs("UMeng").contains("onEvent online_ads_max_rewarded 0.0025USD"));
    }

    @Test
    public void noAdShowsItselfUnlessTheGameAsks() throws Exception {
        UnityPlayerActivity activity = launch();
        // A minute passes with no calls from the game: no messages go out and the banner stays
        // hidden.
        idle(60);
        assertTrue(unity().isEmpty());
        assertEquals(View.GONE, banner(activity).getVisibility());
    }

    /**
     * Returns the first MaxAdView among the direct children of the content view, failing the test
     * when there is none.
     */
    private static MaxAdView banner(UnityPlayerActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof MaxAdView) return (MaxAdView) content.getChildAt(i);
        }
        throw new AssertionError("no banner");
    }
}
