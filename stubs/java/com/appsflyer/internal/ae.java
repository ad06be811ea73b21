// Stand-in for AppsFlyer's launch data collector: it collects the launch data, puts it on the request, and sends
// it. It holds no anonymous or inner class, whose javac name would clash with ae$2.
package com.appsflyer.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

public class ae {
    public Context setImeiData;

    public ae(Context context) {
        setImeiData = context;
    }

    public static Map<String, Object> values(Context context) throws PackageManager.NameNotFoundException {
        AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
        Map<String, Object> data = new HashMap<>();
        data.put("app_id", context.getPackageName());
        data.put("uid", appsFlyer.getAppsFlyerUID(context));
        data.put("dev_key", appsFlyer.devKey);
        data.put("install_time", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime);
        return data;
    }

    // Puts the data on the request; it may be sent only with a dev key.
    public static boolean access$29800(ae collector, g request, Map<String, Object> data) {
        request.data = data;
        return !TextUtils.isEmpty((String) data.get("dev_key"));
    }

    // Sends the launch; its answer is the install's conversion data.
    public static void access$30100(ae collector, g request) {
        AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
        Map<String, Object> conversionData = new HashMap<>();
        conversionData.put("af_status", AppsFlyerLib.preferences(collector.setImeiData).getString("af_status", "Organic"));
        new Handler(Looper.getMainLooper()).post(() -> {
            appsFlyer.startListener.onSuccess();
            appsFlyer.conversionListener.onConversionDataSuccess(conversionData);
        });
        Log.d("AppsFlyer", "launch sent " + request.data);
    }
}
