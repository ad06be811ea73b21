// Stand-in for AppsFlyer's launch request.
package com.appsflyer.internal;

public class bh extends g {
}
