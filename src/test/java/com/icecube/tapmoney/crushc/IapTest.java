/*
 * Runs the game's purchase SDK object, NumOneIapSDK.Instance, against PlayStore and BillingClient,
 * and checks its connection state, its item list, its purchase and subscription results, and the
 * shipping of a purchase left unconsumed. BillingClient answers every call through the main
 * looper, so each test idles before it asserts. Outcomes are read from the messages that the SDK
 * sends to Unity, which unity() returns in send order, and from its logs. A billing flow stays
 * unpaid unless PlayStore.payNextFlow is called first.
 */
package com.icecube.tapmoney.crushc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.PlayStore;
import com.android.billingclient.api.SkuDetailsParams;
import com.garsavik.sdk.ainternal.NumOneIapSDK;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;

public class IapTest extends GameTestSupport {
    /**
     * The prefix of each purchase result message; the tests append -1 for a failed flow and 1 for
     * a paid one.
     */
    private static final String PAYMENT = "UnitySendMessage [IapSDK] OnUserInAppPaymentResult ";
    private static final String SHIPPING = "UnitySendMessage [IapSDK] OnGameShippingItem {\"itemId\":\"iap_coins_small\",\"count\":1}";

    @Test
    public void connectsAtStartAndReconnectsWhenDroppedAtOnceUpToThreeTimes() throws Exception {
        launch();
        NumOneIapSDK iap = NumOneIapSDK.Instance;
        assertTrue(iap.IsUserLogin());
        PlayStore store = PlayStore.of(app());
        // Calls onBillingServiceDisconnected on each client that has connected, so the SDK reports
        // no login until its reconnect finishes.
        store.dropConnections();
        assertFalse(iap.IsUserLogin());
        idle(0.1);
        assertTrue(iap.IsUserLogin());
        assertTrue(iap.IsCanIAP());

        // Four drops with no idle between them. The expected 5 is the first connect, plus the
        // reconnect above, plus three reconnects here, so the fourth drop in a row gets none.
        for (int i = 0; i < 4; i++) store.dropConnections();
        idle(31);
        assertEquals(5, count(logs("[IapSDK_zj]"), "Init_ClientBillingConnection: onBillingSetupFinished 0 "));
    }

    @Test
    public void itemsComeFromTheStore() throws Exception {
        launch();
        NumOneIapSDK iap = NumOneIapSDK.Instance;
        assertTrue(iap.HasIapItems());
        // Prices come through in micros, so 990000 is $0.99. The large item's original price of
        // $6.99 differs from its $4.99 price, which shows that both text fields are copied
        // separately.
        assertEquals("[{\"itemId\":\"iap_coins_small\",\"itemType\":\"inapp\",\"price\":990000,\"currency\":\"USD\","
                + "\"formattedPrice\":\"$0.99\",\"formattedOriginalPrice\":\"$0.99\"},{\"itemId\":\"iap_coins_large\","
                + "\"itemType\":\"inapp\",\"price\":4990000,\"currency\":\"USD\",\"formattedPrice\":\"$4.99\","
                + "\"formattedOriginalPrice\":\"$6.99\"}]", iap.GetIapItems_Json());
    }

    @Test
    public void buyingAnItemFailsUnpaidOrUnknownAndShipsWhenPaid() throws Exception {
        launch();
        NumOneIapSDK iap = NumOneIapSDK.Instance;
        // Both calls fail with -1: the first flow is unpaid, and the second item is not a store
        // product.
        iap.UserInAppPayment("iap_coins_small");
        iap.UserInAppPayment("iap_unknown");
        idle(0.1);
        assertEquals(Arrays.asList(PAYMENT + "-1", PAYMENT + "-1"), unity());

        // payNextFlow covers one flow only, because PlayStore clears it once a flow is paid.
        PlayStore.of(app()).payNextFlow();
        iap.UserInAppPayment("iap_coins_small");
        idle(0.1);
        // The earlier failures are still listed, and the paid result comes before the shipping
        // message.
        assertEquals(Arrays.asList(PAYMENT + "-1", PAYMENT + "-1", PAYMENT + "1", SHIPPING), unity());
    }

    @Test
    public void anUnconsumedPurchaseIsConsumedAndShippedAtConnect() throws Exception {
        // An earlier run paid for an item and stopped before consuming it.
        BillingClient client = BillingClient.newBuilder(app()).setListener((result, purchases) -> { }).build();
        // No startConnection is needed here. The flow is launched inside the details callback
        // because the details only arrive there.
        client.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setType(BillingClient.SkuType.INAPP)
                .setSkusList(Collections.singletonList("iap_coins_small")).build(), (result, details) -> {
                    PlayStore.of(app()).payNextFlow();
                    client.launchBillingFlow(null, BillingFlowParams.newBuilder().setSkuDetails(details.get(0)).build());
                });
        idle(0.1);

        // At connect, the SDK finds the purchase still owned and ships it. Consuming removes it
        // from the store, so the second launch ships nothing new.
        launch();
        assertEquals(1, count(unity(), SHIPPING));
        launch();
        assertEquals(1, count(unity(), SHIPPING));
    }

    @Test
    public void subscriptionIsPaidAndThenFoundValid() throws Exception {
        launch();
        NumOneIapSDK iap = NumOneIapSDK.Instance;
        // This call is unpaid, so it gives -1. The empty refresh is expected before it, so the
        // list follows the order in which callbacks arrive, not the order of the calls.
        iap.UserPaySubscription("sub_vip_monthly");
        iap.AsyncQueryValidUserSubscription();
        idle(0.1);
        PlayStore.of(app()).payNextFlow();
        iap.UserPaySubscription("sub_vip_monthly");
        idle(0.1);
        iap.AsyncQueryValidUserSubscription();
        idle(0.1);
        assertEquals(Arrays.asList("UnitySendMessage [IapSDK] OnRefreshValidUserSubscription ",
                "UnitySendMessage [IapSDK] OnUserPaySubscriptionResult -1",
                "UnitySendMessage [IapSDK] OnUserPaySubscriptionResult 1",
                "UnitySendMessage [IapSDK] OnRefreshValidUserSubscription sub_vip_monthly"), unity());
    }

    @Test
    public void callsBeforeBillingConnectsDoNothing() throws Exception {
        // Unlike launch(), nothing runs the main looper before these checks, so the posted setup
        // callback has not yet arrived.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        NumOneIapSDK iap = NumOneIapSDK.Instance;
        assertFalse(iap.IsUserLogin());
        assertFalse(iap.IsCanIAP());
        iap.UserInAppPayment("iap_coins_small");
        iap.UserPaySubscription("sub_vip_monthly");
        iap.AsyncQueryValidUserSubscription();
        // The calls made before setup finished still send nothing to Unity.
        idle(0.1);
        assertTrue(unity().isEmpty());
    }
}
