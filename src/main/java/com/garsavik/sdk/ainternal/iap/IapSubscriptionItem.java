/*
 * Plain data holder for a subscription: item id, product id, and start and end times as strings.
 */
package com.garsavik.sdk.ainternal.iap;

//IapSubscriptionItem Params Data Struct
public class IapSubscriptionItem {

    public String    itemId;
    public String    productId;

    public String    startTime;
    public String    endTime;

}
