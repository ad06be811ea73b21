// Stand-in for Play Billing's Purchase (a billing service, not rebuilt).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    final String type;
    private final String orderId;
    private final String purchaseToken;
    private final String sku;

    Purchase(String type, String orderId, String purchaseToken, String sku) {
        this.type = type;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.sku = sku;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /**
     * This is always PURCHASED here, whereas Play Billing reports PENDING for an uncompleted
     * payment.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public List<String> getSkus() {
        return Collections.singletonList(sku);
    }
}
