/*
 * Connects AppsFlyer attribution to a Unity game. Init stores the activity, records a startup
 * timestamp and calls AF_Start, which registers a conversion listener and starts the AppsFlyer
 * SDK. OnAFStatus_Non_organic runs when conversion data reports af_status as Non-organic, or when
 * a flag saved in preferences on an earlier run says so. It persists the flag, tells Unity through
 * UnitySendMessage and logs a timed event. Every public method except KZLog returns at once when
 * SdkAfConfig.AF_Is_Use is false. Init must run before the tracking methods, because they read
 * currActivity and appStartupTime and only Init sets them.
 */
package com.garsavik.sdk.ainternal;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.garsavik.sdk.config.SdkAfConfig;
import com.garsavik.sdk.config.SdkLogConfig;
import com.garsavik.sdk.config.SdkZytcConfig;
import com.garsavik.sdk.nsdk.AfSdk;
import com.garsavik.sdk.util.PreferencesUtil;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class NumOneAfSDK
{

    private String AF_LOG_TAG = "NSDK_AppsFlyer_LOG_TAG";

    private Activity unityPlayer;

    private Context currActivityContext;
    private Activity currActivity;
    private Long appStartupTime;

    /**
     * Read from config when the object is constructed, so a later change to SdkAfConfig.AF_Is_Use
     * does not affect an existing instance.
     */
    private boolean AF_is_use = SdkAfConfig.AF_Is_Use;

    private boolean KZ_isLog = SdkLogConfig.UseAFLog;

    /**
     * Becomes true once a conversion callback sees Non-organic, either in this run or restored
     * from preferences by AF_Start.
     */
    public boolean AF_isNon_organic = false;

    private void AF_Start()
    {
        if(!AF_is_use)
        {
            return;
        }

        // Restores the flag written by OnAFStatus_Non_organic, so a user found non-organic in an
        // earlier launch is treated that way before any new conversion data arrives.
        AF_isNon_organic = PreferencesUtil.ReadBool("AF_isNon_organic");


        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener()
        {

            @Override

            public void onConversionDataSuccess(Map<String, Object> conversionData)
            {


                // If the user is not yet known as non-organic, each attribute is logged and only
                // an af_status equal to Non-organic triggers the status. If the flag is already
                // set, the else branch resends the status on every delivery without inspecting the
                // map.
                if(!AF_isNon_organic)
                {
                    for (String attrName : conversionData.keySet())
                    {
                        KZLog(AF_LOG_TAG, "attribute: " + attrName + " = " + conversionData.get(attrName));
                        if(attrName.equals("af_status"))
                        {
                            // Organic, or any other value, leaves the flag unchanged.
                            if (conversionData.get(attrName).equals("Non-organic"))
                            {
                                OnAFStatus_Non_organic();

                            }
                        }
                    }

                }
                else
                {
                    OnAFStatus_Non_organic();
                }


            }

            @Override

            public void onConversionDataFail(String errorMessage) {

                KZLog(AF_LOG_TAG, "error getting conversion data: " + errorMessage);

            }

            @Override

            public void onAppOpenAttribution(Map<String, String> attributionData) {

                for (String attrName : attributionData.keySet()) {

                    KZLog(AF_LOG_TAG, "attribute: " + attrName + " = " + attributionData.get(attrName));

                }

            }

            @Override

            public void onAttributionFailure(String errorMessage) {

                KZLog(AF_LOG_TAG, "error onAttributionFailure : " + errorMessage);

            }

        };

        // init registers the dev key and the listener above, and start then begins the session
        // that delivers the conversion callbacks.
        AppsFlyerLib.getInstance().init(SdkAfConfig.AF_Dev_Key, conversionListener, currActivity);


        AppsFlyerLib.getInstance().start(currActivity, SdkAfConfig.AF_Dev_Key, new AppsFlyerRequestListener()

        {

            @Override

            public void onSuccess() {


            }

            @Override

            public void onError(int i, @NonNull String s) {


            }

        });

        // Publishes the AppsFlyer device id into the shared config so other code can read it.
        SdkAfConfig.AF_UId = AppsFlyerLib.getInstance().getAppsFlyerUID(currActivity);

    }

    /**
     * Posts the call to the UI thread before calling into Unity, and the target GameObject is
     * always the one named [Channel].
     */
    public static void UnitySendMessage(String methodName, String parameter)
    {

        UnityPlayer.currentActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run() {
                UnityPlayer.UnitySendMessage("[Channel]", methodName, parameter);
            }
        });
    }

    public String AF_GetCurrTime()
    {

        if(!AF_is_use)
        {
            return "";
        }

        // Both this value and appStartupTime are milliseconds multiplied by 1000, so the result is
        // elapsed milliseconds times 1000. For example, 2.5 s after Init gives 2500 * 1000 =
        // "2500000". appStartupTime is null until Init runs, so Init must come first.
        Long now = System.currentTimeMillis() * 1000L;
        return Long.toString(now - appStartupTime);

    }

    public void AF_IAPTrackEvent()
    {

        if(!AF_is_use)
        {
            return;
        }

        Map<String, Object> eventValue = new HashMap<String, Object>();

        eventValue.put("af_rating_value", 123);
        eventValue.put("af_content_type", "Shirt");
        eventValue.put("af_content_id", "123456");
        eventValue.put("af_currency", "USD");


        // Logs af_purchase with the fixed map built above, and nothing from the caller goes into
        // the event.
        AppsFlyerLib.getInstance().logEvent(currActivity, "af_purchase", eventValue);

    }

    public void AF_TrackEvent(final String event)
    {
        if(!AF_is_use)
        {
            return;
        }

        // Passing null as the value map logs the event with no parameters, and the listener only
        // writes the outcome to the debug log.
        AppsFlyerLib.getInstance().logEvent(currActivity, event, null, new AppsFlyerRequestListener()
        {

            @Override
            public void onSuccess()
            {

                KZLog(AF_LOG_TAG, "AF_TrackEvent onSuccess:logEvent:" + event);

            }

            @Override
            public void onError(int errorCode, String errorDesc)
            {

                KZLog(AF_LOG_TAG, " AF_TrackEvent onError:logEvent:" + event + " : " + errorDesc);
            }

        });

    }


    public void AF_TrackTimeEvent(final String event)
    {

        if(!AF_is_use)
        {
            return;
        }

        final String parametersName = "pass_time";

        // The elapsed time goes out as a string under pass_time; the disabled case has already
        // returned above, so the empty string from AF_GetCurrTime never reaches this line.
        String time = AF_GetCurrTime();

        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put(parametersName, time);

        AppsFlyerLib.getInstance().logEvent(currActivity, event, eventValue, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {


                KZLog(AF_LOG_TAG, "AF_TrackEvent onSuccess:logEvent:" + event + " " + parametersName + " " + time);
            }

            @Override
            public void onError(int i, String s){

                KZLog(AF_LOG_TAG, " AF_TrackEvent onError:logEvent:" + event + " " + parametersName + " " + time + " :"  + s);

            }
        });

    }
    public void Init(Activity activity)
    {

        if(!AF_is_use)
        {
            return;
        }

        // Uses the same scaled unit that AF_GetCurrTime subtracts from.
        appStartupTime = System.currentTimeMillis() * 1000L;

        currActivity = activity;
        currActivityContext = activity;
        unityPlayer = activity;

        // The fields above must be set first, because AF_Start passes currActivity to AppsFlyer.
        AF_Start();


        // The AfSdk starts only when its own config flag is set, and only while AF is enabled,
        // since the early return above skips this block otherwise.
        if(SdkZytcConfig.IsUse)
        {
            AfSdk tencent = new AfSdk();
            tencent.Init(activity);
        }

    }
    public void KZLog(String tag, String logString)
    {
        if(KZ_isLog)
        {
            Log.d(tag, logString);
        }
    }

    public void OnAFStatus_Non_organic()
    {

        if(!AF_is_use)
        {
            return;
        }

        // The flag is set in memory and in preferences before Unity is notified, so
        // SendAFStatus_Non_organic sees true and later launches start as non-organic.
        AF_isNon_organic = true;

        PreferencesUtil.WriteBool("AF_isNon_organic", true);

        SendAFStatus_Non_organic();

        // Runs on every call, including each later conversion delivery once the flag is set.
        AF_TrackTimeEvent("af_online_open_paypal");

    }

    public void SendAFStatus_Non_organic()
    {
        if(!AF_is_use)
        {
            return;
        }


        // Public, so it can resend the status later, and it does nothing until the flag is set.
        if(AF_isNon_organic)
        {
            UnitySendMessage("OnNoWithTheWind", "");

        }

    }


}
