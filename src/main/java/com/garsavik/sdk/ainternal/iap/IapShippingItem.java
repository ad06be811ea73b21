package com.garsavik.sdk.ainternal.iap;

//IapShippingItem Params Data Struct
public class IapShippingItem {

    /**
     * Serialized to JSON for the game; ConsumeIapItem always sets count to 1.
     */
    public String    itemId;
    public int        count;

}
