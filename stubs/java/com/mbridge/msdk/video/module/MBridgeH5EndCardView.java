// Stand-in for Mintegral's H5 end card (an ad SDK, not rebuilt): passes the volume to its page; here it logs and
// keeps it.
package com.mbridge.msdk.video.module;

import android.util.Log;

public class MBridgeH5EndCardView {
    public double volume = -1;

    public void volumeChange(double volume) {
        Log.d("MBridgeH5EndCardView", "volumeChange " + volume);
        this.volume = volume;
    }
}
