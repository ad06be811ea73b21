/*
 * Checks that a media volume change reaches the H5 end card only when the container is shown with
 * the MRAID campaign and an end card. Each case shows a new MBTempContainer, sets the music stream
 * to 7, broadcasts VolumeChangeMonitor's action and runs the main looper, then reads the end
 * card's volume.
 */
package com.mbridge.msdk.video.bt.module;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.mbsignalcommon.mraid.VolumeChangeMonitor;
import com.mbridge.msdk.video.module.MBridgeContainerView;
import com.mbridge.msdk.video.module.MBridgeH5EndCardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Plays Mintegral's part: shows a reward-video container and changes the media volume. */
@RunWith(RobolectricTestRunner.class)
public class MBTempContainerTest {
    /**
     * JUnit builds a new test object for each test, so each test gets its own resumed activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private void showAndChangeVolume(CampaignEx campaign, MBridgeContainerView containerView) {
        activity.setContentView(new MBTempContainer(activity, campaign, containerView));
        activity.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        activity.sendBroadcast(new Intent(VolumeChangeMonitor.VOLUME_CHANGED_ACTION));
        // The broadcast is delivered on the main looper, so the looper must run before the volume
        // is read.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void mraidCampaignPassesTheVolumeToItsEndCard() {
        MBridgeH5EndCardView endCard = new MBridgeH5EndCardView();
        showAndChangeVolume(new CampaignEx(true), new MBridgeContainerView(activity, endCard));
        // 7 is the stream volume set in the helper, and the zero delta demands an exact match.
        assertEquals(7, endCard.volume, 0);
    }

    @Test
    public void noRelayWithoutAnMraidCampaignOrAnEndCard() {
        MBridgeH5EndCardView endCard = new MBridgeH5EndCardView();
        showAndChangeVolume(new CampaignEx(false), new MBridgeContainerView(activity, endCard));
        showAndChangeVolume(new CampaignEx(true), new MBridgeContainerView(activity, null));
        showAndChangeVolume(null, new MBridgeContainerView(activity, endCard));
        // The volume stays at -1, so none of the three shows relayed it.
        assertEquals(-1, endCard.volume, 0);
        // The missing campaign is only logged.
        assertTrue(ShadowLog.getLogsForTag(MBTempContainer.TAG).get(3).msg.contains("campaign"));
    }
}
