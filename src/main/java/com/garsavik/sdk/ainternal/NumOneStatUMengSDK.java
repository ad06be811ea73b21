/*
 * Sends analytics to UMeng. Init stores the activity, records a startup time and runs UMeng_Start,
 * which pre-initialises and initialises the SDK with the app key and channel, then sends an
 * online_init event. The Send methods forward events, numeric values, sign-in and error reports
 * through MobclickAgent using the stored context.
 */
package com.garsavik.sdk.ainternal;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.garsavik.sdk.config.SdkAppConfig;
import com.garsavik.sdk.config.SdkLogConfig;
import com.garsavik.sdk.config.SdkStatUMengConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;


public class NumOneStatUMengSDK
{


    private boolean KZ_isLog = SdkLogConfig.UseStatUMengLog;


    private Activity currActivity;


    private Context currActivityContext;


    private Long appStartupTime;


    private Activity unityPlayer;


    /**
     * Starts as null, so the first error always differs from it and is sent. For example, errors
     * A, A, B, A are reported as A, B, A.
     */
    private String m_SendReportError_lastString = null;






    private void UMeng_Start()
    {

        UMConfigure.setLogEnabled(false);

        // preInit runs before init, and both receive the same app key and channel from config.
        UMConfigure.preInit(currActivityContext, SdkStatUMengConfig.UMengAppKey, SdkAppConfig.Channel);

        UMConfigure.setProcessEvent(false);

        UMConfigure.init(currActivityContext,SdkStatUMengConfig.UMengAppKey, SdkAppConfig.Channel, UMConfigure.DEVICE_TYPE_PHONE,"");

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        // Sent last, so the first event goes through an SDK that has already been initialised.
        SendEvent("online_init");
    }




    private void InitiativeKillProcess()
    {
        MobclickAgent.onKillProcess(currActivityContext);
    }


    private void SendProfileSignOff()
    {
        MobclickAgent.onProfileSignOff();
    }

    public void SendEvent(String event)
    {
        MobclickAgent.onEvent(currActivityContext, event);
    }


    public void SendEventParam(String event, String param)
    {

        MobclickAgent.onEvent(currActivityContext, event, param);
    }

    public void SendEventValue(String event, int param)
    {
        // Passes a null attribute map, so only the number is recorded. SendEventTime below makes
        // the same call with the time as the value.
        MobclickAgent.onEventValue(currActivityContext, event, null, param);
    }

    public void SendEventTime(String event, int currTime)
    {
        MobclickAgent.onEventValue(currActivityContext, event, null, currTime);
    }

    public void SendProfileSignIn(String UserID)
    {
        // Uses the configured channel as the account provider and UserID as the account id.
        MobclickAgent.onProfileSignIn(SdkAppConfig.Channel, UserID);
    }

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

    /**
     * Must run before any Send method, since they all use currActivityContext.
     */
    public void Init(Activity activity)
    {

        appStartupTime = System.currentTimeMillis() * 1000L;

        currActivity = activity;
        currActivityContext = activity;
        unityPlayer = activity;

        // Runs after the fields are set, because UMeng_Start reads currActivityContext.
        UMeng_Start();

    }


    public void KZLog(String tag, String logString)
    {
        if(KZ_isLog)
        {
            Log.d(tag, logString);
        }
    }


    public void SendReportError(String error)
    {


        // Skip reporting the same error twice in a row
        if(!error.equals(m_SendReportError_lastString))
        {
            // error must not be null, because the equals check above calls a method on it.
            MobclickAgent.reportError(currActivityContext, error);
            m_SendReportError_lastString = error;
        }
    }

}
