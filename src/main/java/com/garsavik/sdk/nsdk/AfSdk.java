/*
 * Skips the query when the AppsFlyer bridge already marks the install non-organic. A campaign
 * answer marks it through OnAFStatus_Non_organic, and any other answer changes nothing. The
 * activity must be a UnityPlayerActivity with noAfSDK set, and AF_UId is read at call time.
 */
package com.garsavik.sdk.nsdk;

import android.app.Activity;

import com.garsavik.sdk.ainternal.NumOneAfSDK;
import com.garsavik.sdk.config.SdkAfConfig;
import com.garsavik.sdk.config.SdkZytcConfig;
import com.icecube.tapmoney.crushc.UnityPlayerActivity;

// Asks the campaign-query server about this install's AppsFlyer id.
public class AfSdk {
    public void Init(Activity activity) {
        NumOneAfSDK afSDK = ((UnityPlayerActivity) activity).noAfSDK;
        if (afSDK.AF_isNon_organic) return;
        ZytcQuery.Query(SdkZytcConfig.app_id, SdkZytcConfig.package_name, SdkZytcConfig.app_secret, "appsflyer",
                SdkAfConfig.AF_UId, new AdjustIdQueryListener() {
                    @Override
                    public void onSuccess() {
                        afSDK.OnAFStatus_Non_organic();
                    }

                    @Override
                    public void onFail() {
                    }
                });
    }
}
