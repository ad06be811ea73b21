/*
 * Relays volume changes from the MRAID volume monitor into an MBTempContainer: each value is
 * logged, then passed to the container view's H5 end card for MRAID campaigns.
 */
package com.mbridge.msdk.video.bt.module;

import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.mbsignalcommon.mraid.VolumeChangeMonitor;
import com.mbridge.msdk.video.module.MBridgeContainerView;

final class MBTempContainer$6 implements VolumeChangeMonitor.VolumeChangeListener {
    /**
     * Owning container, read on every callback for its campaign and view.
     */
    final MBTempContainer container;

    MBTempContainer$6(MBTempContainer mBTempContainer) {
        this.container = mBTempContainer;
    }

    @Override
    public final void onVolumeChanged(double volume) {
        LogUtil.d(MBTempContainer.TAG, "volume is : " + volume);
        try {
            // Forward volume changes to the H5 end card only for MRAID campaigns
            if (this.container.campaign.isMraid() && this.container.containerView != null && this.container.containerView.getH5EndCardView() != null) {
                this.container.containerView.getH5EndCardView().volumeChange(volume);
            }
        } catch (Exception e) {
            // Failures, such as a null campaign, are only logged, so the callback never throws.
            LogUtil.d(MBTempContainer.TAG, e.getMessage());
        }
    }
}
