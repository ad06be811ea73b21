/*
 * Plain data holder for one store product's details: id, type, price in micro-units, currency
 * code, store-formatted prices and an optional map.
 */
package com.garsavik.sdk.ainternal.iap;

import java.util.Map;

//Item Params Data Struct

public class IapItem {
    public String      itemId;
    public String    itemType;
    public Long       price;
    public String    currency;
    public String    formattedPrice; //price + currency
    public String    formattedOriginalPrice;
    public Map<String, String> methodItemMap;  // Null
}
