package com.garsavik.sdk.ainternal;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.garsavik.sdk.config.SdkLogConfig;
import com.unity3d.player.UnityPlayer;

import java.util.Locale;

public class NumOneUnitySDK {
  public static NumOneUnitySDK Instance;

  private boolean KZ_isLog = SdkLogConfig.UseUnityLog;
  private String U3D_Unity_LOG_TAG = "NSDK_U3D_Unity_LOG_TAG";

  private NumOneStatUMengSDK noStatUMengSDK;
  private NumOneStatTapDBSDK noStatTapDBSDK;
  private NumOneAdjustSDK noAdjustSDK;
  private NumOneAfSDK noAfSDK;
  private NumOneAdsSDK noAdsSDK;
  private NumOneReviewApiSDK noReviewApiSDK;

  private Activity currActivity;
  private Activity unityPlayer;
  private Context currActivityContext;
  private boolean IsDebugMode;

  private Long appStartupTime;

  private volatile String googleAdid;

  private void FetchGoogleAdid() {
    new Thread() {
      @Override
      public void run() {
        try {
          AdvertisingIdClient.Info adInfo =
              AdvertisingIdClient.getAdvertisingIdInfo(currActivityContext);
          googleAdid = adInfo.getId();
        } catch (Exception e) {

        }
      }
    }.start();
  }

  public void init() {}

  public static void UnitySendMessage(final String fun, final String param) {
    UnityPlayer.currentActivity.runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            UnityPlayer.UnitySendMessage("[Channel]", fun, param);
          }
        });
  }

  public void Init(
      Activity mainActivity,
      NumOneStatUMengSDK _sdkStatUMengSDK,
      NumOneStatTapDBSDK _sdkStatTapDBSDK,
      NumOneAdjustSDK _sdkAdjust,
      NumOneAfSDK afsdk,
      NumOneAdsSDK _sdkAds,
      NumOneReviewApiSDK reviewApiSDK) {
    appStartupTime = System.currentTimeMillis() * 1000;
    currActivity = mainActivity;
    currActivityContext = mainActivity;
    unityPlayer = mainActivity;

    noStatUMengSDK = _sdkStatUMengSDK;
    noStatTapDBSDK = _sdkStatTapDBSDK;

    noAdjustSDK = _sdkAdjust;
    noAfSDK = afsdk;
    noAdsSDK = _sdkAds;
    noReviewApiSDK = reviewApiSDK;
    Instance = this;
    IsDebugMode = false;

    FetchGoogleAdid();
  }

  public void KZLog(String tag, String mesg) {
    if (KZ_isLog) Log.d(tag, mesg);
  }

  /// 获取aid
  public String icecubeu3d_aid() {
    KZLog(U3D_Unity_LOG_TAG, "aid: " + "aid");
    return "aid";
  }

  public String icecubeu3d_channel() {
    KZLog(U3D_Unity_LOG_TAG, "channel: " + "");
    return "";
  }

  public void icecubeu3d_copy(final String value, final String tip) {
    currActivity.runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            Activity context = currActivity;
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", value);
            if (clipboard != null) {
              clipboard.setPrimaryClip(clipData);
              if(!TextUtils.isEmpty(tip)){
                Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
              }
            }
            KZLog(U3D_Unity_LOG_TAG,"copy: value:" + value + ",tip:" + tip);
          }
        });
  }

  public boolean icecubeu3d_debug() {
     noAdjustSDK.SendAdjustStatus_Non_organic();
     noAfSDK.SendAFStatus_Non_organic();
    IsDebugMode = false;
     return false;
  }

  public String icecubeu3d_dev_fac() {
    String manufacturer = android.os.Build.MANUFACTURER;
    if(TextUtils.isEmpty(manufacturer)){
      return "";
    }

    String manufacturerName = manufacturer.replaceAll("[^\\u0000-\\u007F]", " ");

    KZLog(U3D_Unity_LOG_TAG, "dev_fac: " + manufacturerName );
    return manufacturerName.trim();
  }

  public String icecubeu3d_dev_model() {
    noAfSDK.AF_TrackTimeEvent("af_online_login");
    Log.d("pen_","pen_");
    String model = android.os.Build.MODEL;

    if(TextUtils.isEmpty(model)){
      return "";
    }

    String dev_modelName = model.replaceAll("[^\\u0000-\\u007F]", " ");
    KZLog(U3D_Unity_LOG_TAG, "dev_model: " + dev_modelName );
    return dev_modelName.trim();
  }

  public String icecubeu3d_getCountry() {
    String country = Locale.getDefault().getCountry();
    KZLog(U3D_Unity_LOG_TAG, "getCountry:" + country );
    return country;
  }

  public void icecubeu3d_hideBannerAdView() {
    KZLog(U3D_Unity_LOG_TAG, "icecubeu3d_hideBannerAdView");
    noAdsSDK.HideAd_BannerView();
  }

  public String icecubeu3d_idfa() {
    return googleAdid;
  }

  public String icecubeu3d_imsi() {
    KZLog(U3D_Unity_LOG_TAG, "imsi: " + "");
    return "";
  }

  public String icecubeu3d_lang() {
    String lang = currActivity.getResources().getConfiguration().locale.toString();
    KZLog(U3D_Unity_LOG_TAG, "lang:" + lang);
    return lang;
  }

  public void icecubeu3d_onEvent(String key) {
    noStatUMengSDK.SendEvent(key);
  }

  public void icecubeu3d_onEventParam(String key, String value) {
    noStatUMengSDK.SendEventParam(key, value);
  }

  public void icecubeu3d_onEventValue(String key, int value) {
    noStatUMengSDK.SendEventValue(key, value);
  }

  public void icecubeu3d_onProfileSignIn(String id) {
    noStatUMengSDK.SendProfileSignIn(id);
  }

  public void icecubeu3d_openAppInGooglePlayByPg(final String pg) {
    currActivity.runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            try {
              currActivity.startActivity(
                  new Intent(
                      Intent.ACTION_VIEW,
                      Uri.parse("https://play.login_google.com/store/apps/details?id="+pg)));
            } catch (Exception e) {

            }
          }
        });
  }

  public String icecubeu3d_os_ver() {
    KZLog(U3D_Unity_LOG_TAG, "os_ver: " + "");
    return "";
  }

  public String icecubeu3d_pg() {
    String packageName = "com.icecube.tapmoney.crushc";
    KZLog(U3D_Unity_LOG_TAG, "getPackage: " + packageName);
    return packageName;
  }

  public String icecubeu3d_ver() {
    String versionName = "1.0.4";
    KZLog(U3D_Unity_LOG_TAG, "ver: " + versionName);
    return versionName;
  }

  public int icecubeu3d_ver_code() {
    int code = 5;
    KZLog(U3D_Unity_LOG_TAG, "ver_code: " + code);
    return code;
  }

  public boolean icecubeu3d_isVPN() {
    boolean isVPN =false;
    KZLog(U3D_Unity_LOG_TAG, "isVPN: "+isVPN);
    return isVPN;
  }

  public boolean icecubeu3d_isProxy() {
    boolean isProxy = false ;
    KZLog(U3D_Unity_LOG_TAG, "isProxy: "+isProxy);
    return isProxy;
  }

  public boolean icecubeu3d_isRoot() {

    boolean isRoot = false;

    KZLog(U3D_Unity_LOG_TAG, "isRoot: "+isRoot);
    return isRoot;
  }


  public void icecubeu3d_openAppInGooglePlayByWeb(final String pg) {
    currActivity.runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            try {
              currActivity.startActivity(
                  new Intent(
                      Intent.ACTION_VIEW,
                      Uri.parse("https://play.login_google.com/store/apps/details?id="+pg)));
            } catch (Exception e) {

            }
          }
        });
  }

  public boolean icecubeu3d_isBillingInitSuccess(){
    KZLog(U3D_Unity_LOG_TAG, "isBillingInitSuccess: ");
    return false;
  }

  public void icecubeu3d_queryBillingProductDetails(String goodsCode){
    KZLog(U3D_Unity_LOG_TAG, "queryBillingProductDetails: " + goodsCode);
  }

  public void icecubeu3d_launchBillingFlow(String goodsCode){
  }

  public String icecubeu3d_getBillingProductPrice(String goodsCode){
    KZLog(U3D_Unity_LOG_TAG, "getBillingProductPrice: " + goodsCode);
    return "$1";
  }

  public String icecubeu3d_getBillingProductOriginalPrice(String goodsCode){
    KZLog(U3D_Unity_LOG_TAG, "getBillingProductOriginalPrice: " + goodsCode);
    return "$2";
  }

  public void icecubeu3d_queryBillingPurchaseHistory(){
    KZLog(U3D_Unity_LOG_TAG, "queryBillingPurchaseHistory: ");
  }

  public int icecubeu3d_sdk_int() {
    int sdk = Build.VERSION.SDK_INT;
    KZLog(U3D_Unity_LOG_TAG, "sdk_int: " + sdk);
    return sdk;
  }

  public String icecubeu3d_umid() {
    KZLog(U3D_Unity_LOG_TAG, "umid: " + "");
    return "";
  }

  public void icecubeu3d_preLoadInterstitialAd(String placementKey) {
    KZLog(U3D_Unity_LOG_TAG, "preLoadInterstitialAd placementKey : " + placementKey);
    noAdsSDK.PreLoadAd_Interstitial();
  }

  public void icecubeu3d_preLoadVideoAd(String placementKey) {
    KZLog(U3D_Unity_LOG_TAG, "preLoadVideoAd: "+"placementKey" + placementKey );
    noAdsSDK.PreLoadAd_Video();
  }

  public boolean icecubeu3d_isPreLoadIntersititialAd(String placementKey) {
    KZLog(U3D_Unity_LOG_TAG, "isPreLoadIntersititialAd placementKey : " + placementKey);
    return noAdsSDK.IsPreLoadAdSuccess_Interstitial();
  }

  public boolean icecubeu3d_isPreLoadVideoAdSuccess(String placementKey) {
    KZLog(U3D_Unity_LOG_TAG, "isPreLoadVideoAdSuccess:" + placementKey);
    return noAdsSDK.IsPreLoadAdSuccess_Video();
  }

  public void icecubeu3d_setIntstitlAdInterval(int time) {
    KZLog(U3D_Unity_LOG_TAG, "setIntstitlAdInterval： "+ time);
  }

  public void icecubeu3d_showBannerAdView(int index) {
    KZLog(U3D_Unity_LOG_TAG, "icecubeu3d_showBannerAdView");
    noAdsSDK.ShowAd_BannerView(index);
  }

  public void icecubeu3d_showInterstitialAd(String placementKey) {
    KZLog(U3D_Unity_LOG_TAG, "showInterstitialAd placementKey : " + placementKey );
    noAdsSDK.ShowAd_Interstitial();
  }

  public void icecubeu3d_showVideoAd(String placementKey) {
    KZLog(U3D_Unity_LOG_TAG, "showVideoAd placementKey : " + placementKey );
    noAdsSDK.ShowAd_Video();
  }

  public void icecubeu3d_rate() {
    KZLog(U3D_Unity_LOG_TAG, "rate" );

   noReviewApiSDK.reviewApi();
  }

  public void icecubeu3d_reportError(String msg){
    noStatUMengSDK.SendReportError(msg);
  }

  public void icecubeu3d_toast(final String value) {
    currActivity.runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
             Toast.makeText(currActivity, value, Toast.LENGTH_SHORT).show();
          }
        });
  }
}
