/*
 * Wraps an attribution SDK for a Unity game and works out whether the install is non-organic. Init
 * stores the activity and starts attribution, so nothing is reported before Init runs. The
 * non-organic flag is loaded from preferences. It is then set by an attribution callback with a
 * non-empty network other than "organic", or by a successful id query. Once set, the flag is
 * persisted and sent to Unity. The other public methods forward purchase, subscription, ad revenue
 * and custom events, and each returns early when the feature is disabled in config.
 */
package com.garsavik.sdk.ainternal;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.AdjustAttribution;
import com.applovin.mediation.MaxAd;
import com.garsavik.sdk.config.SdkAdjustConfig;
import com.garsavik.sdk.config.SdkLogConfig;
import com.garsavik.sdk.config.SdkZytcConfig;
import com.garsavik.sdk.nsdk.AdjustIdQueryListener;
import com.garsavik.sdk.nsdk.AdjustListener;
import com.garsavik.sdk.nsdk.AdjustSdk;
import com.garsavik.sdk.util.PreferencesUtil;
import com.unity3d.player.UnityPlayer;

public class NumOneAdjustSDK {

    private boolean KZ_isLog = SdkLogConfig.UseAdjustLog;
    public boolean Adjust_isNon_organic = false;
    private String Adjust_LOG_TAG = "NSDK_Adjust_LOG_TAG";
    private boolean Adjust_is_use = SdkAdjustConfig.Adjust_Is_Use;


    private Activity currActivity;
    private Context currActivityContext;

    private Activity unityPlayer;


    private void Adjust_Start(){
        if (!Adjust_is_use) return;
        // Restores the saved flag before the listener is registered, so an install already marked
        // non-organic skips both the network check and the query below.
        Adjust_isNon_organic = PreferencesUtil.ReadBool("Adjust_isNon_organic");

        AdjustSdk.getInstance().InitAdjustSdkOnApplication(currActivity,currActivityContext, SdkAdjustConfig.Adjust_AppToken, false, false, new AdjustListener() {
            @Override
            public void attributionChangedSucceeded(AdjustAttribution attribution) {
                // Once the install is non-organic, each attribution change re-sends the status.
                // Otherwise only a network that is non-empty and, lowercased, not "organic" sets
                // the flag, so "Organic" still counts as organic.
                if (!Adjust_isNon_organic) {
                    KZLog(Adjust_LOG_TAG,"Attribution: " + attribution.toString());
                    //这里会监听到渠道信息变化
                    if (!TextUtils.isEmpty(attribution.network)) {
                        KZLog(Adjust_LOG_TAG,"adjust_onAttributionChanged: " + attribution.network);
                        String network = attribution.network.toLowerCase();
                        if (!TextUtils.isEmpty(network) && !TextUtils.equals(network, "organic")) {
                            OnAdjustStatus_Non_organic();
                        }
                    }
                }else {
                    OnAdjustStatus_Non_organic();
                }
            }
        });
        //如果还是自然量，就需要去查询投放
        if(!Adjust_isNon_organic && SdkZytcConfig.IsUse){
            // The query runs only while the install is still organic and the config enables it.
            // onSuccess marks the install non-organic, and onFail leaves the state unchanged.
            AdjustSdk.getInstance().StartAdjustQuery(SdkZytcConfig.app_id, SdkZytcConfig.package_name, SdkZytcConfig.app_secret, new AdjustIdQueryListener() {
                @Override
                public void onSuccess() {
                    OnAdjustStatus_Non_organic();
                }

                @Override
                public void onFail() {

                }
            });
        }


    }




    /**
     * Hops to the UI thread of UnityPlayer.currentActivity, then delivers fun with data to the
     * Unity object named "[Channel]".
     */
    public static void UnitySendMessage(String fun,String data){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UnityPlayer.UnitySendMessage("[Channel]",  fun, data);
            }
        });

    }
    //=======================对外提供的事件上报===================
    //追踪充值的方案
    public void AdjustInAppPayEvent(String eventToken, double payment, String currency, String orderid){
        if (!Adjust_is_use) return;
        // Appends the current time in milliseconds, so "A12" at 1234 ms becomes "A121234" and
        // repeated calls with one order id send distinct ids.
        orderid +=System.currentTimeMillis();
        AdjustSdk.getInstance().adjustInappPayEvent(eventToken, payment, currency, orderid);

    }

    //订阅支付归因
    public void AdjustSubsPayTracking(long subscriptionStartMillis, String currency, String packageName, String orderId,
                                      String productId, String purchaseToken, long revenue){
        if (!Adjust_is_use) return;
        AdjustSdk.getInstance().adjustSubsPayTracking(subscriptionStartMillis,  currency,  packageName,  orderId,
                 productId,  purchaseToken,  revenue);

    }

    public void AdjustTrackMaxEvent(MaxAd maxAd){
        if (!Adjust_is_use) return;
        AdjustSdk.getInstance().adjustTrackMax(maxAd);
    }

    //自定义事件类型
    public void AdjustUserEvent(String eventToken){
        if (!Adjust_is_use) return;
        AdjustSdk.getInstance().adjustUserEvent(eventToken);
    }


    //====================工具方法================================
    //参数初始化
    public void Init(Activity act){
        if (!Adjust_is_use) return;
            // The same activity fills all three fields, and they stay null when the feature is
            // disabled.
            currActivity = act;
            currActivityContext =  act;
            unityPlayer = act;
        Adjust_Start();
    }
    public void KZLog(String KZ_LOG_TAG, String logoutString){
        // KZ_isLog is read from config once, when the object is built, so later config changes
        // don't toggle logging.
        if(KZ_isLog) Log.d(KZ_LOG_TAG, logoutString);
    }

    //根据adjust收到的漏斗状态是否是非自然量调用
    public void OnAdjustStatus_Non_organic(){
        if (!Adjust_is_use) return;
        // Persisting the flag lets Adjust_Start restore it on the next launch.
        Adjust_isNon_organic = true;
            PreferencesUtil.WriteBool("Adjust_isNon_organic", true);
            SendAdjustStatus_Non_organic();
    }

    //用来判断要不要发消息通知
    public void SendAdjustStatus_Non_organic(){
        if (!Adjust_is_use) return;
        // Sends "OnNoWithTheWind" with empty data only while the flag is true, so external calls
        // can repeat the notice without changing state.
        if(Adjust_isNon_organic)UnitySendMessage("OnNoWithTheWind","");
    }
}
