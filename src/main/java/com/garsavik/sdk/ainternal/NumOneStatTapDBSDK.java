/*
 * Provides a debug-log helper switched by SdkLogConfig.UseStatTapDBLog, plus a helper that
 * forwards a method name and a string to the Unity object [Channel].
 */
package com.garsavik.sdk.ainternal;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.garsavik.sdk.config.SdkLogConfig;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class NumOneStatTapDBSDK
{

    private Activity currActivity;

    private Context currActivityContext;

    private boolean KZ_isLog = SdkLogConfig.UseStatTapDBLog;

    private Long appStartupTime;

    private Activity unityPlayer;

    public static void UnitySendMessage(String methodName, String parameter)
    {

        // Runs on the UI thread whatever thread calls it, and reads UnityPlayer.currentActivity
        // instead of a field of this class.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UnityPlayer.UnitySendMessage("[Channel]", methodName, parameter);
            }
        });
    }

    private void TapDB_IAPTrackEvent(final String itemName, final String priceAmount,
                    final long purchaseCount, final String currencyType, final String eventParams) {
    }

    private void TapDB_Start()
    {




    }

    private void TapDB_TrackEvent(final String eventName, final JSONObject eventParams) {
    }


    public void Init(Activity activity)
    {


    }

    public void KZLog(String tag, String logString)
    {
        if(KZ_isLog)
        {
            Log.d(tag, logString);
        }
    }

}
