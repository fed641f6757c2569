package com.tendcloud.admix;

import android.app.Activity;

/**
 * Platform 3: the same kind of network as platform 2, with an ad id of its own.
 */
public class PlatformThreeFullVideoAd extends PlatformTwoFullVideoAd {

    /**
     * Behaves exactly as platform 2; only the configured ad id differs.
     */
    public PlatformThreeFullVideoAd(Activity activity, String adId) {
        super(activity, adId);
    }
}
