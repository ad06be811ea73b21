/*
 * Tests how an install becomes non-organic: through Adjust's install network, AppsFlyer's install
 * status or an answer from a local CampaignQueryServer. The flags are saved in preferences and the
 * game is told by a message. Preferences and logs carry over between launches within one test,
 * which the second-launch checks rely on. The last tests check the event calls of the Adjust and
 * AppsFlyer bridges.
 */
package com.icecube.tapmoney.crushc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adjust.sdk.Adjust;
import com.appsflyer.AppsFlyerLib;
import com.garsavik.sdk.ainternal.NumOneUnitySDK;
import com.garsavik.sdk.config.SdkAfConfig;
import com.garsavik.sdk.config.SdkZytcConfig;
import com.garsavik.sdk.util.PreferencesUtil;
import com.garsavik.server.CampaignQueryServer;

import org.junit.Test;

import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AttributionTest extends GameTestSupport {
    /**
     * count() compares whole lines, so each counted message must end right after this trailing
     * space.
     */
    private static final String NON_ORGANIC = "UnitySendMessage [Channel] OnNoWithTheWind ";

    @Test
    public void adjustNetworkMarksTheInstallAndTheSavedFlagTellsTheNextLaunch() throws Exception {
        Adjust.setInstallNetwork(app(), "Facebook Installs");
        launch();
        assertTrue(PreferencesUtil.ReadBool("Adjust_isNon_organic"));
        assertEquals(1, count(unity(), NON_ORGANIC));

        // The second launch reports an organic network, yet the flag saved by the first keeps the
        // install non-organic and sends the message again.
        Adjust.setInstallNetwork(app(), "Organic");
        assertTrue(launch().noAdjustSDK.Adjust_isNon_organic);
        assertEquals(2, count(unity(), NON_ORGANIC));
    }

    @Test
    public void organicAttributionsLeaveTheInstallOrganic() throws Exception {
        // Lower-case "organic" counts as organic too.
        Adjust.setInstallNetwork(app(), "organic");
        UnityPlayerActivity activity = launch();
        assertTrue(logs("NSDK_AppsFlyer_LOG_TAG").contains("attribute: af_status = Organic"));
        assertFalse(activity.noAdjustSDK.Adjust_isNon_organic);
        assertFalse(activity.noAfSDK.AF_isNon_organic);
        assertTrue(unity().isEmpty());
    }

    @Test
    public void appsFlyerNonOrganicConversionMarksTheInstall() throws Exception {
        AppsFlyerLib.setInstallStatus(app(), "Non-organic");
        UnityPlayerActivity activity = launch();
        assertTrue(activity.noAfSDK.AF_isNon_organic);
        assertTrue(PreferencesUtil.ReadBool("AF_isNon_organic"));
        assertEquals(1, count(unity(), NON_ORGANIC));
        // A non-organic AppsFlyer status also logs af_online_open_paypal with a pass_time value.
        assertTrue(logs("AppsFlyer").stream().anyMatch(line -> line.startsWith("logEvent af_online_open_paypal {pass_time=")));
    }

    @Test
    public void campaignQueryMarksAnInstallByItsAdjustIdThenByItsAppsFlyerId() throws Exception {
        // Listens on the port of query_url with no campaign ids, so every id is answered false at
        // first.
        CampaignQueryServer server = new CampaignQueryServer(URI.create(SdkZytcConfig.query_url).getPort(),
                Collections.emptyList());
        try {
            UnityPlayerActivity activity = launch();
            waitFor(() -> answered(false));
            assertFalse(activity.noAdjustSDK.Adjust_isNon_organic);
            assertFalse(activity.noAfSDK.AF_isNon_organic);

            server.campaignDeviceIds.add(Adjust.getAdid());
            UnityPlayerActivity second = launch();
            // Adding the Adjust id makes the next launch's Adjust query answer true, while the
            // AppsFlyer id is still unknown.
            waitFor(() -> second.noAdjustSDK.Adjust_isNon_organic);
            assertFalse(second.noAfSDK.AF_isNon_organic);

            server.campaignDeviceIds.add(SdkAfConfig.AF_UId);
            // Now the AppsFlyer query answers true as well, and the AppsFlyer flag is saved.
            UnityPlayerActivity third = launch();
            waitFor(() -> third.noAfSDK.AF_isNon_organic);
            assertTrue(PreferencesUtil.ReadBool("AF_isNon_organic"));
        } finally {
            // Stopping in finally frees the port even when a check fails.
            server.stop();
        }
    }

    @Test
    public void campaignQueryThatGetsNoAnswerChangesNothing() throws Exception {
        // With no server listening, the query throws, logs the failure and answers false.
        UnityPlayerActivity activity = launch();
        waitFor(() -> answered(false));
        assertTrue(logs("NSDK_Zytc_LOG_TAG").stream().anyMatch(line -> line.startsWith("campaign query failed")));
        assertFalse(activity.noAdjustSDK.Adjust_isNon_organic);
        assertFalse(activity.noAfSDK.AF_isNon_organic);
    }

    /** Whether the campaign query answered about this install's Adjust id and AppsFlyer id. */
    private static boolean answered(boolean isCampaign) {
        // Both answers must be logged, in the line format ZytcQuery writes.
        return logs("NSDK_Zytc_LOG_TAG").containsAll(Arrays.asList("campaign query adjust " + Adjust.getAdid() + ": " + isCampaign,
                "campaign query appsflyer " + SdkAfConfig.AF_UId + ": " + isCampaign));
    }

    @Test
    public void debugSendsAgainOnlyTheStatusesThatAreSet() throws Exception {
        UnityPlayerActivity activity = launch();
        // debug sends nothing and returns false while no status is set.
        assertFalse(NumOneUnitySDK.Instance.icecubeu3d_debug());
        assertTrue(unity().isEmpty());
        activity.noAdjustSDK.OnAdjustStatus_Non_organic();
        assertFalse(NumOneUnitySDK.Instance.icecubeu3d_debug());
        // The status call sends one message and debug repeats it, giving two.
        assertEquals(2, count(unity(), NON_ORGANIC));
    }

    @Test
    public void appsFlyerEvents() throws Exception {
        UnityPlayerActivity activity = launch();
        activity.noAfSDK.AF_TrackEvent("level_up");
        activity.noAfSDK.AF_TrackTimeEvent("level_time");
        activity.noAfSDK.AF_IAPTrackEvent();
        List<String> events = logs("AppsFlyer");
        assertTrue(events.contains("logEvent level_up null"));
        assertTrue(events.stream().anyMatch(line -> line.startsWith("logEvent level_time {pass_time=")));
        assertTrue(events.stream().anyMatch(line -> line.startsWith("logEvent af_purchase ") && line.contains("af_currency=USD")));
    }

    @Test
    public void adjustEvents() throws Exception {
        UnityPlayerActivity activity = launch();
        activity.noAdjustSDK.AdjustInAppPayEvent("pay", 0.99, "USD", "ORDER");
        activity.noAdjustSDK.AdjustSubsPayTracking(1700000000000L, "USD", "com.example", "GPA.1", "sub_vip_monthly", "tok", 2990000L);
        activity.noAdjustSDK.AdjustUserEvent("level");
        List<String> events = logs("Adjust");
        // The bridge appends 13 digits to the order id, as the pattern requires.
        assertTrue(events.stream().anyMatch(line -> line.matches("trackEvent token=pay revenue=0.99 currency=USD orderId=ORDER\\d{13}")));
        assertTrue(events.contains("trackPlayStoreSubscription price=2990000 currency=USD sku=sub_vip_monthly orderId=GPA.1 "
                + "purchaseToken=tok purchaseTime=1700000000000 {package_name=com.example}"));
        // A plain event leaves revenue, currency and order id null.
        assertTrue(events.contains("trackEvent token=level revenue=null currency=null orderId=null"));
    }

    @Test
    public void appsFlyerLaunchTaskSendsTheLaunchAtStart() throws Exception {
        launch();
        assertTrue(logs("NSDK_AppsFlyer_LOG_TAG").contains("attribute: af_status = Organic"));
        // The launch line is the first AppsFlyer log, and it carries the dev key, the package name
        // and the uid.
        String launch = logs("AppsFlyer").get(0);
        for (String field : Arrays.asList("launch sent", "dev_key=af_dev_key", "app_id=com.icecube.tapmoney.crushc", "uid=" + SdkAfConfig.AF_UId)) {
            assertTrue(launch, launch.contains(field));
        }
    }
}
