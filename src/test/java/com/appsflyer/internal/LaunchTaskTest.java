/*
 * Checks that AppsFlyer's launch task, built around an ae given null, does not throw out of run()
 * and logs the failure once under the "AppsFlyer" tag.
 */
package com.appsflyer.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTaskTest {
    @Test
    public void aFailureInsideTheLaunchTaskIsLoggedAndGoesNoFurther() {
        // run() is called directly on the test thread, not scheduled.
        new ae$2$2(new ae$2(new ae(null))).run();
        assertEquals(1, ShadowLog.getLogsForTag("AppsFlyer").size());
        assertTrue(ShadowLog.getLogsForTag("AppsFlyer").get(0).throwable instanceof NullPointerException);
    }
}
