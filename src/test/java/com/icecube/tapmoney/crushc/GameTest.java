/*
 * Tests start-up wiring and the NumOneUnitySDK calls the game makes: device and app facts,
 * clipboard, toast, store links, UMeng analytics and the review flow. Each test launches the
 * activity through GameTestSupport and checks Robolectric shadows and log tags.
 */
package com.icecube.tapmoney.crushc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.garsavik.sdk.ainternal.NumOneIapSDK;
import com.garsavik.sdk.ainternal.NumOneUnitySDK;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Locale;

public class GameTest extends GameTestSupport {
    @Test
    public void startInitialisesEveryBridgeAndKnowsANewUserOnlyOnce() throws Exception {
        UnityPlayerActivity first = launch();
        // Fresh preferences in each test make the first launch a new user; the second launch below
        // finds the saved flag.
        assertTrue(first.isNewUser);
        assertEquals(first, UnityPlayerActivity.SUPActivity);
        for (Object bridge : Arrays.asList(first.noStatUMengSDK, first.noStatTapDBSDK, first.noAdjustSDK, first.noAfSDK,
                first.noAdsSDK, first.noReviewApiSDK)) {
            assertNotNull(bridge);
        }
        // The IAP and Unity bridges are also held in static Instance fields.
        assertEquals(first.noIapSDK, NumOneIapSDK.Instance);
        assertEquals(first.noUnitySDK, NumOneUnitySDK.Instance);
        // online_init is a UMeng event sent during start-up.
        assertTrue(logs("UMeng").contains("onEvent online_init"));

        assertFalse(launch().isNewUser);
    }

    @Test
    public void deviceAndAppFacts() throws Exception {
        UnityPlayerActivity activity = launch();
        NumOneUnitySDK unity = NumOneUnitySDK.Instance;
        assertEquals(Build.MANUFACTURER, unity.icecubeu3d_dev_fac());
        assertEquals(Build.MODEL, unity.icecubeu3d_dev_model());
        // Launching also logs af_online_login with a pass_time value.
        assertTrue(logs("AppsFlyer").stream().anyMatch(line -> line.startsWith("logEvent af_online_login {pass_time=")));
        assertEquals(Locale.getDefault().getCountry(), unity.icecubeu3d_getCountry());
        assertEquals("en_US", unity.icecubeu3d_lang());
        // The expected values come from the Robolectric SDK level and the app's build: SDK 35,
        // version 1.0.4, code 5.
        assertEquals(35, unity.icecubeu3d_sdk_int());
        assertEquals(activity.getPackageName(), unity.icecubeu3d_pg());
        assertEquals("1.0.4", unity.icecubeu3d_ver());
        assertEquals(5, unity.icecubeu3d_ver_code());
        // The advertising id arrives asynchronously, so the test waits for it.
        waitFor(() -> unity.icecubeu3d_idfa() != null);
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(activity).getId(), unity.icecubeu3d_idfa());
    }

    @Test
    public void copyPutsTheValueOnTheClipboardAndToastsOnlyATip() throws Exception {
        UnityPlayerActivity activity = launch();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        NumOneUnitySDK.Instance.icecubeu3d_copy("CODE-1", "Copied");
        assertEquals("CODE-1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());

        // An empty tip still copies but shows no toast, so the count stays at one.
        NumOneUnitySDK.Instance.icecubeu3d_copy("CODE-2", "");
        assertEquals("CODE-2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void toast() throws Exception {
        launch();
        NumOneUnitySDK.Instance.icecubeu3d_toast("Hello");
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storePageOpensInAViewActivity() throws Exception {
        UnityPlayerActivity activity = launch();
        NumOneUnitySDK.Instance.icecubeu3d_openAppInGooglePlayByPg("com.example.a");
        Intent byPg = shadowOf(activity).getNextStartedActivity();
        NumOneUnitySDK.Instance.icecubeu3d_openAppInGooglePlayByWeb("com.example.b");
        Intent byWeb = shadowOf(activity).getNextStartedActivity();
        // Both calls open the same https store URL with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, byPg.getAction());
        assertEquals("https://play.login_google.com/store/apps/details?id=com.example.a", byPg.getDataString());
        assertEquals(Intent.ACTION_VIEW, byWeb.getAction());
        assertEquals("https://play.login_google.com/store/apps/details?id=com.example.b", byWeb.getDataString());
    }

    @Test
    public void analyticsReachUMengAndARepeatedErrorIsReportedOnce() throws Exception {
        launch();
        NumOneUnitySDK unity = NumOneUnitySDK.Instance;
        unity.icecubeu3d_onEvent("level_start");
        unity.icecubeu3d_onEventParam("level_end", "3");
        unity.icecubeu3d_onEventValue("coins", 40);
        unity.icecubeu3d_onProfileSignIn("player-7");
        // Only a repeat of the error just before is dropped: A, A, B, A gives A, B, A, which is
        // three reports.
        for (String error : Arrays.asList("A", "A", "B", "A")) unity.icecubeu3d_reportError(error);
        // onEventValue logs null between the name and the value, and onProfileSignIn logs the
        // GooglePlay channel before the user id.
        assertTrue(logs("UMeng").containsAll(Arrays.asList("onEvent level_start", "onEvent level_end 3",
                "onEventValue coins null 40", "onProfileSignIn GooglePlay player-7")));
        assertEquals(3, logs("UMeng").stream().filter(line -> line.startsWith("reportError")).count());
    }

    @Test
    public void rateLaunchesTheReviewFlow() throws Exception {
        launch();
        NumOneUnitySDK.Instance.icecubeu3d_rate();
        idle(0.1);
        // Rating requests the review flow first, then launches it, and logs "flowtask: ok".
        assertEquals(Arrays.asList("requestReviewFlow", "launchReviewFlow"), logs("PlayReview"));
        assertTrue(logs("ReviewApiSDK").contains("flowtask: ok"));
    }
}
