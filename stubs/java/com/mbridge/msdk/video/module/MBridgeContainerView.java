// Stand-in for Mintegral's reward-video container view (an ad SDK, not rebuilt): holds the H5 end card, if any.
package com.mbridge.msdk.video.module;

import android.content.Context;
import android.widget.FrameLayout;

public class MBridgeContainerView extends FrameLayout {
    private final MBridgeH5EndCardView h5EndCardView;

    public MBridgeContainerView(Context context, MBridgeH5EndCardView h5EndCardView) {
        super(context);
        this.h5EndCardView = h5EndCardView;
    }

    public MBridgeH5EndCardView getH5EndCardView() {
        return h5EndCardView;
    }
}
