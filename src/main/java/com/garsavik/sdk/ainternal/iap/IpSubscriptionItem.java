package com.garsavik.sdk.ainternal.iap;

//IpSubscriptionItem Params Data Struct
public class IpSubscriptionItem {

    public String    itemId;
    public String    productId;

    public String    startTime;
    public String    endTime;

}
