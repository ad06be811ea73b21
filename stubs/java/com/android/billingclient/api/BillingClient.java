// Stand-in for Play Billing's BillingClient (a billing service, not rebuilt): answers from PlayStore on the main
// looper. A billing flow is unpaid (USER_CANCELED) unless a test's own call paid it.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    private static final BillingResult OK = new BillingResult(BillingResponseCode.OK, "");

    private final PlayStore store;
    private final PurchasesUpdatedListener purchasesListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BillingClientStateListener stateListener;

    private BillingClient(Context context, PurchasesUpdatedListener purchasesListener) {
        store = PlayStore.of(context);
        this.purchasesListener = purchasesListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * This builds without checks, whereas Play Billing's build throws when no purchases
         * listener is set or enablePendingPurchases was not called.
         */
        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        stateListener = listener;
        if (!store.clients.contains(this)) store.clients.add(this);
        // Setup always reports OK here, whereas Play Billing's setup can report an error.
        mainHandler.post(() -> listener.onBillingSetupFinished(OK));
    }

    void disconnect() {
        if (stateListener != null) stateListener.onBillingServiceDisconnected();
    }

    /**
     * This answers whether or not startConnection was called. Play Billing answers
     * SERVICE_DISCONNECTED when the client is not connected, and neither queries nor flows check
     * this here.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails product : store.products) {
            if (product.getType().equals(params.type) && params.skus.contains(product.getSku())) found.add(product);
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(OK, found));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        SkuDetails product = params.skuDetails;
        if (!store.payNextFlow) {
            Log.d("PlayStore", "billing flow " + product.getSku() + " closed unpaid");
            mainHandler.post(() -> purchasesListener.onPurchasesUpdated(
                    new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled"), null));
            return OK;
        }
        store.payNextFlow = false;
        store.orders++;
        Purchase purchase = new Purchase(product.getType(), "GPA.0000-" + store.orders,
                "token-" + store.orders + "-" + product.getSku(), product.getSku());
        store.owned.add(purchase);
        Log.d("PlayStore", "billing flow " + product.getSku() + " paid " + purchase.getOrderId());
        mainHandler.post(() -> purchasesListener.onPurchasesUpdated(OK, Collections.singletonList(purchase)));
        return OK;
    }

    public void queryPurchasesAsync(String type, PurchasesResponseListener listener) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase purchase : store.owned) {
            if (purchase.type.equals(type)) found.add(purchase);
        }
        mainHandler.post(() -> listener.onQueryPurchasesResponse(OK, found));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        store.owned.removeIf(purchase -> purchase.getPurchaseToken().equals(params.purchaseToken));
        mainHandler.post(() -> listener.onConsumeResponse(OK, params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        // This only logs and answers OK, and records no acknowledgement on the purchase.
        Log.d("PlayStore", "acknowledged " + params.purchaseToken);
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(OK));
    }
}
