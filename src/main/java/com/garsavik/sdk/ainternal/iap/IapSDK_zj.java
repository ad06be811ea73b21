/*
 * Wraps the Play Billing client to load one-time product details, start purchases of one-time
 * products and subscriptions, and finish them. InitIAP creates Gson and, through delays of 100 ms
 * and 300 ms on the main looper, builds the client and then connects it. Once setup returns OK the
 * class counts as logged in, queries details for the ids in SdkAppConfig.IAPItemList and queries
 * owned one-time purchases. Every purchase update reaches HandleAllPurchase, which uses
 * isSubscriptionFlow to route it: one-time products are consumed and each sku is sent to the owner
 * as shipping JSON, while subscriptions are acknowledged. Outcomes reach the owner as 1 or -1, so
 * BindCallBack has to run before any result arrives.
 */
package com.garsavik.sdk.ainternal.iap;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.gson.Gson;
import com.icecube.tapmoney.crushc.UnityPlayerActivity;
import com.garsavik.sdk.ainternal.NumOneIapSDK;
import com.garsavik.sdk.config.SdkAppConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IapSDK_zj
{
    private long userId = -1;
    /**
     * Set true only when billing setup returns OK and cleared on disconnect; IsUserLogin also
     * requires a built client.
     */
    private boolean isUserLogin;
    /**
     * Blocks a second startConnection while one is already pending; the disconnect handler clears
     * it so a retry can start.
     */
    private boolean isStartConnection;
    /**
     * Counts disconnects since the last OK setup: the first three retry at once, later ones wait
     * 30 seconds.
     */
    private int reconnectionNumber;

    /**
     * Posts the delayed setup steps on the main thread; being non-null also marks that
     * Init_GooglePlayBilling already ran.
     */
    private Handler mainHandler;
    /**
     * Copy of the configured product ids; stays null when the config list is null or empty, and
     * then no product query is sent.
     */
    private List<String> uSkuList;
    /**
     * Details from the last OK one-time product query; a non-empty value stops further queries and
     * is what StartPurchase searches.
     */
    private List<SkuDetails> appSkuDetailsList;
    private BillingClient billingClient;

    private String IapSDK_zj_Tag = "[IapSDK_zj]";
    /**
     * KZLog prints only while this is true.
     */
    private boolean KZ_isLog = true;


    //Order
    private List<IapItem> iapItems;

    ///Owner
    private NumOneIapSDK gIapSDK;
    /**
     * Every callback calls this owner without a null check, so it must be bound first.
     */
    public void BindCallBack(NumOneIapSDK mSDK)
    {
        gIapSDK = mSDK;
    }
    private Gson gson;

    /**
     * Sku of the last launched billing flow; only used in log messages.
     */
    private String currItemId;
    /**
     * Set by LaunchPayWindow and cleared by HandleSubscriptionPurchase; it decides which handler
     * the next purchase update goes to.
     */
    private boolean isSubscriptionFlow;

    //Interface
    public void InitIAP()
    {
        // Gson is used by the logs and by ConsumeIapItem, so InitIAP must run before any query or
        // purchase result.
        gson = new Gson();
        Init_GooglePlayBilling();
    }
    public void UserLogin()
    {
        // Reconnects only when not connected; it relies on the client that InitIAP's delayed step
        // builds.
        if (IsUserLogin() == true) return;
        Init_ClientBillingConnection();
    }
    public void AsyncQueryIapItems()
    {
        if (IsUserLogin() == false) return;
        // Already-loaded items are kept; AsyncQueryIap_SkuDetails would also return early on a
        // non-empty detail list.
        if (HasIapItems() == true) return;
        AsyncQueryIap_SkuDetails();
    }
    public boolean IsCanIAP()
    {
        // True only when connected and at least one one-time product detail is loaded.
        if (IsUserLogin() == false) return false;
        if (HasIapItems() == false) return false;
        return true;
    }
    public void UserInAppPayment(String itemId)
    {
        // Both checks return without telling the owner, so no payment result is sent in these
        // cases.
        if (IsUserLogin() == false) return;
        if (HasIapItems() == false) return;

        KZLog(IapSDK_zj_Tag, "UserInAppPayment: " + itemId);
        StartPurchase(BillingClient.SkuType.INAPP,itemId);
    }
    public void AsyncQueryValidUserSubscription()
    {
        if (IsUserLogin() == false) return;

        // Looks up owned subscriptions and reports one product id to the owner.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, new PurchasesResponseListener()
        {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                String productId = null;
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null)
                {
                    for (Purchase purchaseItem : list)
                    {
                        // Only PURCHASED entries count, and a later one overwrites an earlier one.
                        // For example, [A purchased, B purchased] gives B, and [A pending] gives
                        // null.
                        if(purchaseItem.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
                        {
                            // The first sku of the purchase is taken as the product id.
                            productId = purchaseItem.getSkus().get(0);
                        }
                    }
                }
                KZLog(IapSDK_zj_Tag,"AsyncQueryValidUserSubscription: " + productId + " " + billingResult.getResponseCode());
                // Called on every response, so a failed query also reports null.
                gIapSDK.OnRefreshValidUserSubscription(productId);
            }
        });
    }
    public void UserPaySubscription(String itemId)
    {
        // Unlike one-time payments, no loaded product list is needed, because StartPurchase
        // queries subscription details per call.
        if (IsUserLogin() == false) return;

        KZLog(IapSDK_zj_Tag, "UserPaySubscription: " + itemId);
        StartPurchase(BillingClient.SkuType.SUBS,itemId);
    }

    //Logic
    public List<IapItem> GetIapItems()
    {
        return iapItems;
    }
    public Boolean HasIapItems()
    {
        // Both null and empty lists count as having no items.
        if (iapItems == null)
        {
            return false;
        }
        else
        {
            if (iapItems.size() > 0)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
    }
    public boolean IsUserLogin()
    {
        // The flag alone is not enough; a built client is needed too, since callers use
        // billingClient right after this check.
        return isUserLogin && billingClient != null;
    }

    private void Init_GooglePlayBilling()
    {
        // Makes repeated InitIAP calls do nothing after the first.
        if (mainHandler != null) return;
        mainHandler = new Handler(Looper.getMainLooper());

        List<String> customerItemList = SdkAppConfig.IAPItemList;
        if (customerItemList != null && customerItemList.size() > 0)
        {
            // The ids are copied into a new list, so the query uses the values present at init
            // time.
            uSkuList = new ArrayList<>();
            for (String val : customerItemList) {
                uSkuList.add(val);
            }
        }
        isUserLogin = false;
        // 100 ms later the client is built on the main thread; the connection follows 300 ms after
        // that, about 400 ms after InitIAP.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Init_BillingClient();
            }
        },100);
    }
    private void Init_BillingClient()
    {
        //Only Need Init Onece
        if(billingClient != null)
        {
            return;
        }

        //Create and Init
        billingClient = BillingClient
                .newBuilder(UnityPlayerActivity.SUPActivity)
                .setListener(new PurchasesUpdatedListener()
                {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult,
                                                   @Nullable List<Purchase> list)
                    {
                        HandleAllPurchase(billingResult, list);
                    }

                })
                .enablePendingPurchases()
                .build();

        //Start Connection .... Delay 300 millSec
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Init_ClientBillingConnection();
            }
        },300);
    }
    private void Init_ClientBillingConnection()
    {
        // Skips when already connected or when a connection attempt is still pending.
        if (IsUserLogin() == true) return;
        if (isStartConnection == true) return;
        isUserLogin = false;
        isStartConnection = true;

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    KZLog(IapSDK_zj_Tag, "Init_ClientBillingConnection: onBillingSetupFinished " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());

                    // Set before the two queries, because both return early unless IsUserLogin is
                    // true.
                    isUserLogin = true;
                    reconnectionNumber = 0;

                    // Loads product details first, then handles one-time purchases that are owned
                    // but not yet consumed.
                    AsyncQueryIap_SkuDetails();
                    Internal_AsyncQueryIap_UnConsumedIapPurchases();
                } else {
                    KZLog(IapSDK_zj_Tag, "Init_ClientBillingConnection: onBillingSetupFinished " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                KZLog(IapSDK_zj_Tag, "Init_ClientBillingConnection: onBillingServiceDisconnected");

                isUserLogin = false;
                // allow the reconnection attempt below to start a new connection
                isStartConnection = false;
                // Example: the fourth disconnect without an OK setup in between makes the count 4,
                // so the retry waits 30000 ms; an OK setup resets it to 0.
                reconnectionNumber++;
                if (reconnectionNumber <= 3) {
                    Init_ClientBillingConnection();
                } else {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Init_ClientBillingConnection();
                        }
                    }, 30000);
                }
            }
        });
    }

    //ACTIONS: IAP
    private void AsyncQueryIap_SkuDetails()
    {
        if (IsUserLogin() == false) return;
        // A non-empty detail list means the query already succeeded, so it is not sent again.
        if(appSkuDetailsList != null && appSkuDetailsList.size() > 0)  return;
        if(uSkuList != null && uSkuList.size() > 0)
        {
            SkuDetailsParams.Builder skuQueryDetailsParam = SkuDetailsParams.newBuilder();
            skuQueryDetailsParam
                    .setSkusList(uSkuList)
                    .setType(BillingClient.SkuType.INAPP);

            billingClient.querySkuDetailsAsync(
                    skuQueryDetailsParam.build(),
                    new SkuDetailsResponseListener()
                    {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult,
                                                         List<SkuDetails> skuDetailsList)
                        {
                            // Only an OK response with at least one detail replaces the lists;
                            // anything else clears them so a later AsyncQueryIapItems can retry.
                            if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null &&  skuDetailsList.size() > 0)
                            {
                                appSkuDetailsList  = skuDetailsList;
                                iapItems = new ArrayList<>();

                                for (SkuDetails item : appSkuDetailsList)
                                {
                                    IapItem ipItem = new IapItem();
                                    ipItem.itemId = item.getSku();
                                    ipItem.itemType = item.getType();
                                    // The price is in micro-units of the currency: a price of 1.99
                                    // gives 1990000.
                                    ipItem.price = item.getPriceAmountMicros();
                                    ipItem.currency = item.getPriceCurrencyCode();
                                    // The store's display string, with currency symbol, as the
                                    // store formats it.
                                    ipItem.formattedPrice = item.getPrice();
                                    ipItem.formattedOriginalPrice = item.getOriginalPrice();
                                    // This query never fills the map.
                                    ipItem.methodItemMap = null;
                                    iapItems.add(ipItem);
                                }

                                KZLog(IapSDK_zj_Tag,"AsyncQueryIap_SkuDetails: Async Query ShopItems: " + gson.toJson(iapItems) + " " + billingResult.getResponseCode());
                            }
                            else
                            {
                                appSkuDetailsList  = null;
                                iapItems = null;
                                KZLog(IapSDK_zj_Tag,"AsyncQueryIap_SkuDetails: Async Query ShopItems: null:" + gson.toJson(uSkuList) + " " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
                            }
                        }
                    }
            );
        }
    }

    //IAP: USED = CONSUME
    private void Internal_AsyncQueryIap_UnConsumedIapPurchases()
    {
        if (IsUserLogin() == false) return;

        // Finds one-time products already owned, for example bought earlier but never consumed,
        // and sends them through the same handler as new purchases.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener()
        {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {

                //Pending, UnConsumedItem Consume, FinshProcess
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && list.size() > 0)
                {
                    HandleAllPurchase(billingResult, list);
                }
                else
                {
                    KZLog(IapSDK_zj_Tag,"Internal_AsyncQueryIap_UnConsumedIapPurchases: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
                }
            }
        });
    }
    private void StartPurchase(String type,String skuId)
    {
        // One-time products are looked up in the cached details; subscriptions get a fresh details
        // query for this single id.
        if(type == BillingClient.SkuType.INAPP)
        {
            SkuDetails skuQueryInfo = null;
            // Only ids starting with "iap_" are searched. For example, "coin_100" is never matched
            // and ends in a -1 result.
            if(skuId.startsWith("iap_"))
            {
                for (SkuDetails item : appSkuDetailsList )
                {
                    String curSkuId = item.getSku();
                    if(curSkuId != null && curSkuId.equals(skuId))
                    {
                        skuQueryInfo = item;
                        break;
                    }
                }
            }
            // When no match is found, every cached sku is logged to help compare ids.
            if (skuQueryInfo == null)
            {
                for (SkuDetails item : appSkuDetailsList)
                {
                    String curSkuId = item.getSku();
                    KZLog(IapSDK_zj_Tag,"StartPurchase: debug data appSkuDetailsList: " + curSkuId);
                }
            }

            if(skuQueryInfo != null)
            {
                LaunchPayWindow(skuQueryInfo, type, skuId, false);
            }
            else
            {
                KZLog(IapSDK_zj_Tag,"StartPurchase: fail to startPayment with This item cannot be found: " + type + " " + skuId);
                // A lookup failure is reported to the owner at once as -1.
                gIapSDK.OnUserInAppPaymentResult( -1);
            }
        }
        else
        {
            //Subscription: query its details, then Launch Pay Window
            SkuDetailsParams.Builder skuQueryDetailsParam = SkuDetailsParams.newBuilder();
            // Queries details for just this one id with the given type, SUBS here.
            skuQueryDetailsParam
                    .setSkusList(Collections.singletonList(skuId))
                    .setType(type);

            billingClient.querySkuDetailsAsync(
                    skuQueryDetailsParam.build(),
                    new SkuDetailsResponseListener()
                    {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult,
                                                         List<SkuDetails> skuDetailsList)
                        {
                            if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null &&  skuDetailsList.size() > 0)
                            {
                                // The first returned detail is used to launch the flow.
                                LaunchPayWindow(skuDetailsList.get(0), type, skuId, true);
                            }
                            else
                            {
                                KZLog(IapSDK_zj_Tag,"StartPurchase: fail to startPayment with This item cannot be found: " + type + " " + skuId);
                                // No detail or a non-OK response is reported as a subscription
                                // failure.
                                gIapSDK.OnUserPaySubscriptionResult( -1);
                            }
                        }
                    }
            );
        }
    }

    private void LaunchPayWindow(SkuDetails skuDetails, String type, String skuId, boolean isSubscription)
    {
        // The flow is built only from the SkuDetails; type and skuId are used for logging and
        // state.
        BillingFlowParams purchaseParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();


        KZLog(IapSDK_zj_Tag,"StartPurchase: launchBillingFlow: " + type + " " + skuId);

        //Launch Pay Window
        currItemId = skuId;
        // Both fields are set before launching, because the purchase listener reads them to choose
        // a handler and to log the sku.
        isSubscriptionFlow = isSubscription;
        billingClient.launchBillingFlow(UnityPlayerActivity.SUPActivity, purchaseParams);
    }

    ////CALL BACK
    private void HandleAllPurchase(BillingResult billingResult,List<Purchase> ipPurchaseList)
    {
        // While a subscription flow is marked, the update is passed on whole and none of the
        // one-time logic runs.
        if (isSubscriptionFlow)
        {
            HandleSubscriptionPurchase(billingResult, ipPurchaseList);
            return;
        }
        //confirm
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && ipPurchaseList != null && ipPurchaseList.size() > 0)
        {
            KZLog(IapSDK_zj_Tag,"HandleAllPurchase: success to startPayment please wait for the listener to send items " + currItemId + " " + billingResult.getDebugMessage());
            // Success is reported as soon as the update arrives, before consumption; the items
            // themselves are sent later from ConsumeIapItem.
            gIapSDK.OnUserInAppPaymentResult( 1);

            //Handle org Item List
            KZLog(IapSDK_zj_Tag,"HandleAllPurchase: find UnconsumedItem: " + ipPurchaseList.size() + " item");
            for (Purchase purchaseItem : ipPurchaseList)
            {
                KZLog(IapSDK_zj_Tag,"HandleAllPurchase: find UnconsumedItem: " + purchaseItem.getOrderId() + " and consumeIt");
                // Only PURCHASED entries are consumed; pending ones are neither consumed nor
                // shipped here.
                if(purchaseItem.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
                {
                    ConsumeParams consumeParams =
                            ConsumeParams
                                    .newBuilder()
                                    .setPurchaseToken(purchaseItem.getPurchaseToken())
                                    .build();
                    // The listener captures purchaseItem so ConsumeIapItem can read its skus and
                    // order id.
                    ConsumeResponseListener listener = new ConsumeResponseListener()
                    {
                        @Override
                        public void onConsumeResponse(BillingResult billingResult, String outToken)
                        {
                            ConsumeIapItem(billingResult, outToken, purchaseItem);
                        }
                    };
                    billingClient.consumeAsync(consumeParams, listener);
                }
            }
        }
        else
        {
            KZLog(IapSDK_zj_Tag,"UserInAppPayment HandleAllPurchase: fail to startPayment with " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage() + " " + currItemId);
            // Any non-OK code, or an empty or null list, is reported as -1.
            gIapSDK.OnUserInAppPaymentResult( -1);
        }
    }
    //SUBS: USED = ACKNOWLEDGE, not consumed
    private void HandleSubscriptionPurchase(BillingResult billingResult,List<Purchase> ipPurchaseList)
    {
        // Cleared first, so the next purchase update goes to the one-time path whatever this
        // result is.
        isSubscriptionFlow = false;
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && ipPurchaseList != null && ipPurchaseList.size() > 0)
        {
            KZLog(IapSDK_zj_Tag,"HandleSubscriptionPurchase: success " + currItemId);
            gIapSDK.OnUserPaySubscriptionResult( 1);
            for (Purchase purchaseItem : ipPurchaseList)
            {
                // Subscriptions are acknowledged, not consumed; only PURCHASED entries are sent.
                if(purchaseItem.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
                {
                    AcknowledgePurchaseParams acknowledgeParams =
                            AcknowledgePurchaseParams
                                    .newBuilder()
                                    .setPurchaseToken(purchaseItem.getPurchaseToken())
                                    .build();
                    billingClient.acknowledgePurchase(acknowledgeParams, new AcknowledgePurchaseResponseListener()
                    {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult billingResult)
                        {
                            // The acknowledgement result is only logged and is not passed to the
                            // owner.
                            KZLog(IapSDK_zj_Tag,"HandleSubscriptionPurchase: acknowledged " + purchaseItem.getOrderId() + " " + billingResult.getResponseCode());
                        }
                    });
                }
            }
        }
        else
        {
            KZLog(IapSDK_zj_Tag,"UserPaySubscription HandleSubscriptionPurchase: fail with " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage() + " " + currItemId);
            gIapSDK.OnUserPaySubscriptionResult( -1);
        }
    }
    private void ConsumeIapItem(BillingResult billingResult, String outToken,Purchase ipPurchaseItem)
    {
        String orderId = "";
        // Shipping needs both an OK consume and the captured purchase; otherwise nothing is sent
        // to the owner.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && ipPurchaseItem != null)
        {
            List<String> skuList = ipPurchaseItem.getSkus();
            // One shipping message is sent per sku, each with count 1. For example, sku "iap_gold"
            // gives {"itemId":"iap_gold","count":1}.
            for (String sku : skuList)
            {
                // The order id is used only in the log line.
                orderId = ipPurchaseItem.getOrderId();
                KZLog(IapSDK_zj_Tag,"ConsumeIapItem: Consume IapItem: " + sku + " " + orderId);

                IapShippingItem ipShippingItem = new IapShippingItem();
                ipShippingItem.itemId = sku;
                ipShippingItem.count = 1;

                String itemJsonStr = gson.toJson(ipShippingItem);
                gIapSDK.OnGameShippingItem(itemJsonStr);
            }
        }
        else
        {
            // A failed consume is only logged; the owner gets no shipping and no extra result.
            KZLog(IapSDK_zj_Tag,"UserInAppPayment ConsumeIapItem: fail to ConsumeIapItem with " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage() + " " + currItemId);
        }
    }

    public void KZLog(String tag, String debugInfo)
    {
        // All logging goes through this method, so KZ_isLog switches off every message of the
        // class.
        if (KZ_isLog == true) Log.d(tag, debugInfo);
    }
}
