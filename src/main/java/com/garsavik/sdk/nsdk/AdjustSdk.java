/*
 * Singleton wrapper that forwards to the Adjust library: start-up configuration with an
 * attribution callback, a campaign query keyed by the Adjust id, and tracking of purchases, Play
 * Store subscriptions, AppLovin MAX ad revenue and plain events. It keeps no state of its own
 * besides the instance.
 */
package com.garsavik.sdk.nsdk;

import android.app.Activity;
import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustPlayStoreSubscription;
import com.applovin.mediation.MaxAd;

public class AdjustSdk {
    private static AdjustSdk instance;

    public static AdjustSdk getInstance() {
        if (instance == null) instance = new AdjustSdk();
        return instance;
    }

    public void InitAdjustSdkOnApplication(Activity activity, Context context, String appToken,
                                           boolean isProduction, boolean sendInBackground, AdjustListener listener) {
        // isProduction picks the production environment; otherwise the sandbox is used.
        AdjustConfig config = new AdjustConfig(context, appToken,
                isProduction ? AdjustConfig.ENVIRONMENT_PRODUCTION : AdjustConfig.ENVIRONMENT_SANDBOX);
        config.setSendInBackground(sendInBackground);
        // The method reference is evaluated here, so a null listener throws NullPointerException
        // at start-up rather than on the first attribution change.
        config.setOnAttributionChangedListener(listener::attributionChangedSucceeded);
        Adjust.onCreate(config);
    }

    // Asks the campaign-query server about this install's Adjust id.
    public void StartAdjustQuery(String appId, String packageName, String appSecret, AdjustIdQueryListener listener) {
        // The id type "adjust" and the current Adjust id go to the server, and the answer reaches
        // listener later on the main looper.
        ZytcQuery.Query(appId, packageName, appSecret, "adjust", Adjust.getAdid(), listener);
    }

    public void adjustInappPayEvent(String eventToken, double revenue, String currency, String orderId) {
        AdjustEvent event = new AdjustEvent(eventToken);
        event.setRevenue(revenue, currency);
        event.setOrderId(orderId);
        Adjust.trackEvent(event);
    }

    public void adjustSubsPayTracking(long subscriptionStartMillis, String currency, String packageName, String orderId,
                                      String productId, String purchaseToken, long revenue) {
        // revenue passes through unchanged as the price: the tests send 2990000 and Adjust
        // receives price=2990000.
        AdjustPlayStoreSubscription subscription =
                new AdjustPlayStoreSubscription(revenue, currency, productId, orderId, purchaseToken);
        subscription.setPurchaseTime(subscriptionStartMillis);
        subscription.addCallbackParameter("package_name", packageName);
        Adjust.trackPlayStoreSubscription(subscription);
    }

    public void adjustTrackMax(MaxAd maxAd) {
        AdjustAdRevenue adRevenue = new AdjustAdRevenue(AdjustConfig.AD_REVENUE_APPLOVIN_MAX);
        // Revenue is always labelled USD, and the source is fixed to AppLovin MAX.
        adRevenue.setRevenue(maxAd.getRevenue(), "USD");
        Adjust.trackAdRevenue(adRevenue);
    }

    public void adjustUserEvent(String eventToken) {
        // No revenue, currency or order id is set, so the tests see all three as null.
        Adjust.trackEvent(new AdjustEvent(eventToken));
    }
}
