// Stand-in for Mintegral's volume monitor (an ad SDK, not rebuilt): watches the system's volume-change broadcast
// and calls its listener with the music stream's new volume.
package com.mbridge.msdk.mbsignalcommon.mraid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

public class VolumeChangeMonitor extends BroadcastReceiver {
    public static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";

    private final Context context;
    private final VolumeChangeListener listener;

    public VolumeChangeMonitor(Context context, VolumeChangeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void registerReceiver() {
        context.registerReceiver(this, new IntentFilter(VOLUME_CHANGED_ACTION), Context.RECEIVER_NOT_EXPORTED);
    }

    public void unregisterReceiver() {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        listener.onVolumeChanged(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    public interface VolumeChangeListener {
        void onVolumeChanged(double volume);
    }
}
