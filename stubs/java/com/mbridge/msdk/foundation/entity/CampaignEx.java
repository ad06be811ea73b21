// Stand-in for a Mintegral campaign (an ad SDK, not rebuilt): whether its end card is MRAID.
package com.mbridge.msdk.foundation.entity;

public class CampaignEx {
    private final boolean mraid;

    public CampaignEx(boolean mraid) {
        this.mraid = mraid;
    }

    public boolean isMraid() {
        return mraid;
    }
}
