/*
 * Creates the Unity view, publishes itself in SUPActivity and records whether this is the first
 * launch. It then builds and initialises each bridge in a fixed order and hands six of them to the
 * Unity bridge last.
 */
package com.icecube.tapmoney.crushc;

import android.app.Activity;
import android.os.Bundle;

import com.garsavik.sdk.ainternal.NumOneAdjustSDK;
import com.garsavik.sdk.ainternal.NumOneAdsSDK;
import com.garsavik.sdk.ainternal.NumOneAfSDK;
import com.garsavik.sdk.ainternal.NumOneIapSDK;
import com.garsavik.sdk.ainternal.NumOneReviewApiSDK;
import com.garsavik.sdk.ainternal.NumOneStatTapDBSDK;
import com.garsavik.sdk.ainternal.NumOneStatUMengSDK;
import com.garsavik.sdk.ainternal.NumOneUnitySDK;
import com.garsavik.sdk.util.PreferencesUtil;
import com.unity3d.player.UnityPlayer;

/**
 * The game's activity: Unity's engine view fills it, and it starts every SDK bridge.
 */
public class UnityPlayerActivity extends Activity {
    public static UnityPlayerActivity SUPActivity;

    protected UnityPlayer mUnityPlayer;

    // True on the first launch of this install only.
    public boolean isNewUser;

    public NumOneStatUMengSDK noStatUMengSDK;
    public NumOneStatTapDBSDK noStatTapDBSDK;
    public NumOneAdjustSDK noAdjustSDK;
    public NumOneAfSDK noAfSDK;
    public NumOneAdsSDK noAdsSDK;
    public NumOneReviewApiSDK noReviewApiSDK;
    public NumOneIapSDK noIapSDK;
    public NumOneUnitySDK noUnitySDK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        // Each onCreate overwrites the static, so it points at the newest activity.
        SUPActivity = this;

        // The read comes before the write. On first launch the key is absent, ReadBool gives false
        // and isNewUser is true; writing first would make every launch look old.
        isNewUser = !PreferencesUtil.ReadBool("isOldUser");
        PreferencesUtil.WriteBool("isOldUser", true);

        // UMeng first: the other bridges send its events.
        noStatUMengSDK = new NumOneStatUMengSDK();
        noStatUMengSDK.Init(this);
        noStatTapDBSDK = new NumOneStatTapDBSDK();
        noStatTapDBSDK.Init(this);
        noAdjustSDK = new NumOneAdjustSDK();
        noAdjustSDK.Init(this);
        noAfSDK = new NumOneAfSDK();
        noAfSDK.Init(this);
        noAdsSDK = new NumOneAdsSDK();
        noAdsSDK.Init(this);
        noReviewApiSDK = new NumOneReviewApiSDK();
        noReviewApiSDK.init(this, this);
        noIapSDK = new NumOneIapSDK();
        // The static Instance is published before Init runs.
        NumOneIapSDK.Instance = noIapSDK;
        noIapSDK.Init(this);
        noUnitySDK = new NumOneUnitySDK();
        // Runs last so it receives bridges that are already initialised; the IAP bridge is not
        // among them.
        noUnitySDK.Init(this, noStatUMengSDK, noStatTapDBSDK, noAdjustSDK, noAfSDK, noAdsSDK, noReviewApiSDK);
    }
}
