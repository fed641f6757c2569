/*
 * Adapts one FullScreenVideoAd, built once from the ad id, to PlatformFullVideoAd. load passes
 * this object as the listener, and each callback is relayed to the FullVideoAdListener with the ad
 * id, or with the network's message on failure. cached is true only from onLoaded until the next
 * load, show or destroy.
 */
package com.tendcloud.admix;

import android.app.Activity;

import adnetwork.FullScreenVideoAd;

/**
 * Platform 2: the full-screen video of a network that needs the ad id alone.
 */
public class PlatformTwoFullVideoAd implements PlatformFullVideoAd, FullScreenVideoAd.Listener {

    private final String adId;

    private final FullScreenVideoAd fullScreenVideoAd;

    private FullVideoAdListener listener;

    private boolean cached;

    public PlatformTwoFullVideoAd(Activity activity, String adId) {
        this.adId = adId;
        this.fullScreenVideoAd = new FullScreenVideoAd(activity, adId);
    }

    @Override
    public void load(FullVideoAdListener listener) {
        this.listener = listener;
        cached = false;
        fullScreenVideoAd.load(this);
    }

    @Override
    public boolean isCached() {
        return cached;
    }

    @Override
    public void show() {
        // Cleared first, so a repeated show does nothing until another load succeeds.
        if (cached) {
            cached = false;
            fullScreenVideoAd.show();
        }
    }

    @Override
    public void destroy() {
        cached = false;
        // The ad object is kept in a final field, so load can run again after destroy.
        fullScreenVideoAd.destroy();
    }

    @Override
    public void onLoaded() {
        cached = true;
        listener.onAdReady(adId);
    }

    @Override
    public void onFailed(String message) {
        listener.onAdError(message);
    }

    @Override
    public void onShown() {
        listener.onAdShow(adId);
    }

    @Override
    public void onCompleted() {
        listener.onAdComplete(adId);
    }

    @Override
    public void onClosed() {
        listener.onAdClose(adId);
    }
}
