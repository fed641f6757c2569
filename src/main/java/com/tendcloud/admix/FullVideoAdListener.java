package com.tendcloud.admix;

/**
 * What a platform's full-screen video tells MixFullVideoAd. Each callback carries the ad id, but
 * onAdError, which carries the error's message.
 */
public interface FullVideoAdListener {

    void onAdReady(String adId);

    void onAdShow(String adId);

    void onAdComplete(String adId);

    void onAdClose(String adId);

    /**
     * Carries the message alone, so the listener cannot tell which ad id failed.
     */
    void onAdError(String msg);
}
