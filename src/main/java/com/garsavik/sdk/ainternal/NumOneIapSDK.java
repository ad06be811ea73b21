/*
 * Bridges in-app purchases between Unity and an IapSDK_zj backend. Init or InitIAP creates that
 * backend once, binds this object to it for callbacks and starts it. Query, purchase and login
 * calls are forwarded to the backend, and the On methods send its results to the Unity object
 * [IapSDK] on the UI thread. Each forwarding method checks SdkAppConfig.IsUseIAP first and returns
 * nothing, false or null when purchases are off. When purchases are on, Init must run first,
 * because iapSDK stays null until then.
 */
package com.garsavik.sdk.ainternal;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.garsavik.sdk.ainternal.iap.IapItem;
import com.garsavik.sdk.ainternal.iap.IapSDK_zj;
import com.garsavik.sdk.config.SdkAppConfig;
import com.unity3d.player.UnityPlayer;

import java.util.List;

public class NumOneIapSDK
{
    public static NumOneIapSDK Instance;
    private String NumOneIapSDKTag = "[NumOneIapSDK]";
    private boolean KZ_isLog = true;

    private Activity unityPlayer;

    private Context currActivityContext;
    private Activity currActivity;


    private Long appStartupTime;

    private Gson gson = null;

    private IapSDK_zj iapSDK = null;

    public static void UnitySendMessage(String methodName, String parameter)
    {

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UnityPlayer.UnitySendMessage("[IapSDK]", methodName, parameter);
            }
        });
    }

    public void KZLog(String tag, String logString)
    {
        if(KZ_isLog)
        {
            Log.d(tag, logString);
        }
    }

    public void Init(Activity activity)
    {

        if(!SdkAppConfig.IsUseIAP)
        {
            return;
        }

        appStartupTime = System.currentTimeMillis() * 1000L;

        currActivity = activity;
        currActivityContext = activity;
        unityPlayer = activity;

        InitIAP();

    }

    public void InitIAP()
    {

        if(!SdkAppConfig.IsUseIAP)
        {
            return;
        }

        // The null check makes repeat calls harmless, since gson and the backend are created and
        // bound only the first time. BindCallBack runs before the backend's InitIAP, so the
        // backend already holds this object when it starts.
        if(iapSDK == null)
        {
            gson= new Gson();
            iapSDK = new IapSDK_zj();
            iapSDK.BindCallBack(this);
            iapSDK.InitIAP();
        }
    }



    public void AsyncQueryIapItems()
    {

        if(!SdkAppConfig.IsUseIAP)
        {
            return;
        }

        iapSDK.AsyncQueryIapItems();
    }

    public void AsyncQueryValidUserSubscription()
    {
        if(!SdkAppConfig.IsUseIAP)
        {
            return;
        }

        iapSDK.AsyncQueryValidUserSubscription();
    }

    public boolean IsCanIAP()
    {
        if(!SdkAppConfig.IsUseIAP)
        {
            return false;
        }

        return iapSDK.IsCanIAP();
    }

    public String GetIapItems_Json()
    {
        if(!SdkAppConfig.IsUseIAP)
        {
            return null;
        }

        // Uses gson, which is created together with iapSDK in InitIAP.
        List<IapItem>items= iapSDK.GetIapItems();

        // A missing or empty list gives null rather than "[]", so Unity can detect "no items" from
        // a null string.
        if(items == null || items.size() ==0 )
        {
            return null;
        }

        return gson.toJson(items);

    }

    public Boolean HasIapItems()
    {
        if(!SdkAppConfig.IsUseIAP)
        {
            return false;
        }

        return iapSDK.HasIapItems();
    }


    public void UserInAppPayment(String id)
    {
        if(!SdkAppConfig.IsUseIAP)
        {
            return;
        }

        iapSDK.UserInAppPayment(id);
    }


    public void UserPaySubscription(String id)
    {
        if(!SdkAppConfig.IsUseIAP)
        {
            return;
        }

        iapSDK.UserPaySubscription(id);
    }

    public void UserLogin()
    {
        if(!SdkAppConfig.IsUseIAP)
        {
            return;
        }

        iapSDK.UserLogin();
    }

    public boolean IsUserLogin()
    {
        if(!SdkAppConfig.IsUseIAP)
        {
            return false;
        }

        return iapSDK.IsUserLogin();
    }


    public void OnUserInAppPaymentResult(int result)
    {

        // The backend's result code is passed to Unity unchanged as decimal text, so -1 becomes
        // "-1".
        UnitySendMessage("OnUserInAppPaymentResult",  Integer.toString(result));
    }


    public void OnUserPaySubscriptionResult(int result)
    {

        UnitySendMessage("OnUserPaySubscriptionResult", Integer.toString(result));
    }

    public void OnRefreshValidUserSubscription(String productId)
    {
        // Null becomes an empty string, so Unity always receives a string.
        if(productId == null)
        {
            productId = "";
        }

        UnitySendMessage("OnRefreshValidUserSubscription", productId);
    }

    public void OnGameShippingItem(String jsonItems)
    {

        // Null becomes an empty string, so Unity always receives a string.
        if(jsonItems == null)
        {
            jsonItems = "";
        }

        UnitySendMessage("OnGameShippingItem", jsonItems);
    }





}
