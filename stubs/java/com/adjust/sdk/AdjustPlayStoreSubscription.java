// Stand-in for Adjust's Play Store subscription record.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustPlayStoreSubscription {
    private final long price;
    private final String currency;
    private final String sku;
    private final String orderId;
    private final String purchaseToken;
    private long purchaseTime;
    private final Map<String, String> callbackParameters = new LinkedHashMap<>();

    /**
     * This takes no signature, unlike Adjust's constructor, which takes the purchase signature
     * before the token.
     */
    public AdjustPlayStoreSubscription(long price, String currency, String sku, String orderId, String purchaseToken) {
        this.price = price;
        this.currency = currency;
        this.sku = sku;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void addCallbackParameter(String key, String value) {
        callbackParameters.put(key, value);
    }

    @Override
    public String toString() {
        return "price=" + price + " currency=" + currency + " sku=" + sku + " orderId=" + orderId
                + " purchaseToken=" + purchaseToken + " purchaseTime=" + purchaseTime + " " + callbackParameters;
    }
}
