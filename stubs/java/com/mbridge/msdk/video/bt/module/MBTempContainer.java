// Stand-in for Mintegral's reward-video container (an ad SDK, not rebuilt): while it is shown, the volume monitor
// relays volume changes through MBTempContainer$6. It holds no anonymous class, whose javac name could clash.
package com.mbridge.msdk.video.bt.module;

import android.content.Context;
import android.widget.FrameLayout;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.mbsignalcommon.mraid.VolumeChangeMonitor;
import com.mbridge.msdk.video.module.MBridgeContainerView;

public class MBTempContainer extends FrameLayout {
    public static final String TAG = "MBTempContainer";

    CampaignEx campaign;
    MBridgeContainerView containerView;
    private final VolumeChangeMonitor volumeChangeMonitor;

    public MBTempContainer(Context context, CampaignEx campaign, MBridgeContainerView containerView) {
        super(context);
        this.campaign = campaign;
        this.containerView = containerView;
        volumeChangeMonitor = new VolumeChangeMonitor(context, new MBTempContainer$6(this));
        if (containerView != null) addView(containerView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        volumeChangeMonitor.registerReceiver();
    }

    @Override
    protected void onDetachedFromWindow() {
        volumeChangeMonitor.unregisterReceiver();
        super.onDetachedFromWindow();
    }
}
