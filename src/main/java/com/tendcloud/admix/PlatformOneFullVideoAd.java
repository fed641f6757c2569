/*
 * Adapts the reward-video network to PlatformFullVideoAd and relays its callbacks to the
 * FullVideoAdListener passed to load. Each callback carries this object's ad id, except a failure,
 * which carries the error's message. cached is raised only by onVideoCached and lowered by load,
 * show and destroy, so a successful load lets show play the ad at most once.
 */
package com.tendcloud.admix;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

/**
 * Platform 1: the full-screen video played through the reward-video network, which needs an app id
 * and an ad id.
 */
public class PlatformOneFullVideoAd implements PlatformFullVideoAd, RewardVideoADListener {

    private final Activity activity;

    private final String appId;

    private final String adId;

    private RewardVideoAD rewardVideoAD;

    private FullVideoAdListener listener;

    private boolean cached;

    public PlatformOneFullVideoAd(Activity activity, String appId, String adId) {
        this.activity = activity;
        this.appId = appId;
        this.adId = adId;
    }

    @Override
    public void load(FullVideoAdListener listener) {
        this.listener = listener;
        cached = false;
        // A new RewardVideoAD is built on every load because it takes its listener, this object,
        // in its constructor.
        rewardVideoAD = new RewardVideoAD(activity, appId, adId, this);
        rewardVideoAD.loadAD();
    }

    @Override
    public boolean isCached() {
        return cached;
    }

    @Override
    public void show() {
        if (cached) {
            // Cleared before showAD, so a second show, or isCached, sees no ad while this one
            // plays.
            cached = false;
            rewardVideoAD.showAD();
        }
    }

    @Override
    public void destroy() {
        // Because cached is now false, a later show never reaches the nulled ad.
        cached = false;
        rewardVideoAD = null;
    }

    @Override
    public void onADLoad() {
    }

    @Override
    public void onVideoCached() {
        cached = true;
        listener.onAdReady(adId);
    }

    @Override
    public void onADShow() {
        listener.onAdShow(adId);
    }

    @Override
    public void onADExpose() {
    }

    @Override
    public void onReward() {
    }

    @Override
    public void onADClick() {
    }

    @Override
    public void onVideoComplete() {
        listener.onAdComplete(adId);
    }

    @Override
    public void onADClose() {
        listener.onAdClose(adId);
    }

    @Override
    public void onError(AdError error) {
        listener.onAdError(error.getErrorMsg());
    }
}
