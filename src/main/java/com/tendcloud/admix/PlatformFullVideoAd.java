package com.tendcloud.admix;

/**
 * One ad network's full-screen video, as the waterfall in MixFullVideoAd uses it.
 */
public interface PlatformFullVideoAd {

    /**
     * Loads an ad; the listener gets onAdReady once it is cached, or onAdError.
     */
    void load(FullVideoAdListener listener);

    /**
     * @return true from onAdReady until the ad is shown or destroyed
     */
    boolean isCached();

    /**
     * In both implementations here, does nothing unless isCached is true; a shown ad must be
     * loaded again.
     */
    void show();

    void destroy();
}
