// Stand-in for Play Billing's SkuDetails (a billing service, not rebuilt): one product of the store's list.
package com.android.billingclient.api;

public class SkuDetails {
    private final String[] fields;

    // id, type, price in micros, currency, price text, original price text
    SkuDetails(String[] fields) {
        this.fields = fields;
    }

    public String getSku() {
        return fields[0];
    }

    public String getType() {
        return fields[1];
    }

    public long getPriceAmountMicros() {
        return Long.parseLong(fields[2]);
    }

    public String getPriceCurrencyCode() {
        return fields[3];
    }

    public String getPrice() {
        return fields[4];
    }

    public String getOriginalPrice() {
        return fields[5];
    }
}
