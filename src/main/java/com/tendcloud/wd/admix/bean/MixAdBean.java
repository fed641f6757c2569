/*
 * Holds the list of full-screen video tiers that the app hands to MixAdSDK; the list stays null
 * until it is set.
 */
package com.tendcloud.wd.admix.bean;

import java.util.List;

/**
 * The ad configuration: the full-screen video tiers.
 */
public class MixAdBean {

    private List<AdInfoBean> fullVideoList;

    public List<AdInfoBean> getFullVideoList() {
        return fullVideoList;
    }

    public void setFullVideoList(List<AdInfoBean> fullVideoList) {
        this.fullVideoList = fullVideoList;
    }
}
