// Stand-in for an AppsFlyer request: the application that sends it and the data it carries.
package com.appsflyer.internal;

import android.app.Application;

import java.util.Map;

public class g {
    public Application valueOf;
    Map<String, Object> data;
}
