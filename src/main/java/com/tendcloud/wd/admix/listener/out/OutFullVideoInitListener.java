package com.tendcloud.wd.admix.listener.out;

/**
 * What the app hears of a full-screen video loaded through MixFullVideoAd.
 */
public interface OutFullVideoInitListener {

    /**
     * Unlike FullVideoAdListener, no ad id, so the app cannot tell which platform served.
     */
    void onAdReady();

    void onAdShow();

    void onAdComplete();

    void onAdClose();

    void onAdError(String msg);
}
