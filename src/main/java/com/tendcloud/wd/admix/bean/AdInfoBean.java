package com.tendcloud.wd.admix.bean;

/**
 * One tier of an ad waterfall: the platform (1 to 3), its sort (1 to 3) and the platform's ids.
 */
public class AdInfoBean {

    private int platformId;

    /**
     * Position in the waterfall: sort 1 is tried first, then 2, then 3.
     */
    private int sort; // 优先级

    /**
     * Only platform 1 uses the app id; platforms 2 and 3 take the ad id alone.
     */
    private String appId;

    private String adId;

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }
}
