package com.tendcloud.admix;

import com.tendcloud.wd.admix.bean.MixAdBean;

/**
 * Singleton that holds the ad configuration which the app hands to the SDK.
 */
public class MixAdSDK {

    private MixAdBean mixAdBean;

    private MixAdSDK() {
    }

    public static MixAdSDK getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * @return the configuration handed over by the app, or null before that
     */
    public MixAdBean getMixAdBean() {
        return mixAdBean;
    }

    public void setMixAdBean(MixAdBean mixAdBean) {
        this.mixAdBean = mixAdBean;
    }

    /**
     * The JVM creates INSTANCE only when getInstance first loads this holder, and class
     * initialisation is thread-safe.
     */
    private static class SingletonHolder {
        public static final MixAdSDK INSTANCE = new MixAdSDK();
    }
}
