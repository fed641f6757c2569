/*
 * Runs a three-tier waterfall of full-screen video ads over three platform ad objects held by one
 * shared instance. loadFullVideo copies the server list into adInfoList and loads the entry whose
 * sort is 1. If that platform reports an error, its callback searches adInfoList for sort 2, and a
 * tier-2 error searches for sort 3. The tier travels along as the string tag, and a tier-3 error
 * goes to the caller's listener. The platform that reports ready stores its number in currentType;
 * hasCache and showFullVideo read it to pick the object, and showFullVideo sets it back to -1.
 */
package com.tendcloud.wd.admix.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.tendcloud.admix.MixAdSDK;
import com.tendcloud.wd.admix.bean.AdInfoBean;
import com.tendcloud.wd.admix.bean.MixAdBean;
import com.tendcloud.admix.PlatformFullVideoAd;
import com.tendcloud.wd.admix.listener.out.OutFullVideoInitListener;
import com.tendcloud.admix.FullVideoAdListener;
import com.tendcloud.wd.admix.utils.LogUtils;
import com.tendcloud.admix.PlatformOneFullVideoAd;
import com.tendcloud.admix.PlatformThreeFullVideoAd;
import com.tendcloud.admix.PlatformTwoFullVideoAd;

import java.util.ArrayList;
import java.util.List;

public class MixFullVideoAd {

    /**
     * One slot per platform id. Loading a platform destroys and replaces its slot, so at most one
     * object per platform exists here at a time.
     */
    public PlatformFullVideoAd platform1Ad, platform2Ad, platform3Ad;

    /**
     * Snapshot from the last loadFullVideo. The error callbacks read it later to find the next
     * tier, so if destroyFullVideo clears it mid-waterfall, a later error finds no entry and
     * reports the "did not find" message.
     */
    public List<AdInfoBean> adInfoList = new ArrayList<>();

    /**
     * -1 means no ready ad. 1, 2 or 3 is the platform whose onAdReady fired most recently;
     * starting a load does not set it, only the ready callback does.
     */
    public int currentType = -1;

    private MixFullVideoAd() {
    }

    public static MixFullVideoAd getInstance() {
        // SingletonHolder is initialised on the first getInstance call, and JVM class
        // initialisation creates INSTANCE exactly once, even when threads race.
        return SingletonHolder.INSTANCE;
    }

    public void destroyFullVideo() {
        if (platform1Ad != null) {
            platform1Ad.destroy();
            LogUtils.e("MixFullVideoAd", "---destroyFullVideo---MixFullVideo_1 destroy");
        }
        if (platform2Ad != null) {
            platform2Ad.destroy();
            LogUtils.e("MixFullVideoAd", "---destroyFullVideo---MixFullVideo_2 destroy");
        }
        if (platform3Ad != null) {
            platform3Ad.destroy();
            LogUtils.e("MixFullVideoAd", "---destroyFullVideo---MixFullVideo_3 destroy");
        }
        // After the objects are destroyed, the list, slots and currentType are reset, so hasCache
        // returns false and showFullVideo does nothing until the next loadFullVideo.
        adInfoList.clear();
        platform1Ad = null;
        platform2Ad = null;
        platform3Ad = null;
        currentType = -1;
        LogUtils.e("MixFullVideoAd", "---destroyFullVideo---complete");
    }

    public boolean hasCache() {

        boolean isCache = false;
        LogUtils.e("MixFullVideoAd", "---hasCache---mType:" + currentType);
        // Only the platform recorded as ready is queried. For example, currentType 2 with
        // platform2Ad present returns platform2Ad.isCached(); a null slot or any other value keeps
        // the false default.
        if (currentType != -1) {
            if (currentType == 1) {
                if (platform1Ad != null) {
                    LogUtils.e("MixFullVideoAd", "---hasCache---isCache:" + platform1Ad.isCached());
                    isCache = platform1Ad.isCached();
                }
            } else if (currentType == 2) {
                if (platform2Ad != null) {
                    LogUtils.e("MixFullVideoAd", "---hasCache---isCache:" + platform2Ad.isCached());
                    isCache = platform2Ad.isCached();
                }
            } else if (currentType == 3) {
                if (platform3Ad != null) {
                    LogUtils.e("MixFullVideoAd", "---hasCache---isCache:" + platform3Ad.isCached());
                    isCache = platform3Ad.isCached();
                }
            }
        }

        return isCache;
    }

    /**
     * 加载全屏视频
     *
     * @param activity 上下文对象
     * @param listener 广告状态监听
     */
    public void loadFullVideo(Activity activity, final OutFullVideoInitListener listener) {

        LogUtils.e("MixFullVideoAd", "---loadFullVideo---start");

        // The listener is checked first because every later outcome, including fallbacks inside
        // platform callbacks, is reported through it.
        if (listener == null) {
            throw new NullPointerException("OutFullVideoInitListener can not be null");
        }

        // A missing bean or a missing full-video list ends the call with onAdError, before
        // currentType or adInfoList are touched.
        MixAdBean mixAdBean = MixAdSDK.getInstance().getMixAdBean();
        if (mixAdBean == null) {
            LogUtils.e("MixFullVideoAd", "---loadFullVideo---MixAdBean data wrong. mixAdBean is null");
            listener.onAdError("MixFullVideoAd---loadFullVideo---MixAdBean data wrong. mixAdBean is null");
            return;
        }

        List<AdInfoBean> fullList = mixAdBean.getFullVideoList();
        if (fullList == null) {
            LogUtils.e("MixFullVideoAd", "---loadFullVideo---FullVideo data wrong. fullList is null");
            listener.onAdError("MixFullVideoAd---loadFullVideo---FullVideo data wrong. fullList is null");
            return;
        }

        //先置空
        currentType = -1;

        adInfoList.clear();
        // The entries are copied into this instance's own list, and the tier-2 and tier-3
        // fallbacks later read this copy, not the bean's list.
        adInfoList.addAll(fullList);

        // The first non-null entry with sort 1 and platform id 1, 2 or 3 is loaded with tag "1",
        // and the method returns. Entries with other platform ids are skipped. Example: [{sort 2,
        // platform 1}, {sort 1, platform 3}] loads platform 3.
        for (int i = 0; i < fullList.size(); i++) {
            AdInfoBean adInfoBean = fullList.get(i);
            if (adInfoBean != null) {
                int platformId = adInfoBean.getPlatformId();
                int sort = adInfoBean.getSort(); // 优先级
                if (sort == 1) {
                    LogUtils.e("MixFullVideoAd", "---loadFullVideo---adInfoBean---sort:" + sort + ", platformId:" + platformId);
                    if (platformId == 1) {
                        loadPlatform1(activity, "1", adInfoBean, listener);
                        return;
                    } else if (platformId == 2) {
                        loadPlatform2(activity, "1", adInfoBean, listener);
                        return;
                    } else if (platformId == 3) {
                        loadPlatform3(activity, "1", adInfoBean, listener);
                        return;
                    }
                }
            }
        }

        // Reached when the list is empty, holds only nulls, or has no sort-1 entry with platform
        // 1, 2 or 3; the caller gets onAdError and no load starts.
        LogUtils.e("MixFullVideoAd", "---loadFullVideo---listener.onAdError, did not find the Ad data which sort is 1, check the Ad data on the server");
        listener.onAdError("MixFullVideoAd---loadFullVideo---listener.onAdError, did not find the Ad data which sort is 1, check the Ad data on the server");

    }

    /**
     * 展示全屏视频
     */
    public void showFullVideo() {

        LogUtils.e("MixFullVideoAd", "---showFullVideo---start---mType:" + currentType);

        // Showing needs an earlier onAdReady. When currentType is -1, or the recorded platform's
        // slot is null, nothing is shown and only the logs are written.
        if (currentType != -1) {
            if (currentType == 1) {
                if (platform1Ad != null) {
                    platform1Ad.show();
                    // Reset after show, so a second call without a new load shows nothing, and
                    // hasCache reports false from then on.
                    currentType = -1;
                    LogUtils.e("MixFullVideoAd", "---showFullVideo---MixFullVideo_1 show");
                }
            } else if (currentType == 2) {
                if (platform2Ad != null) {
                    platform2Ad.show();
                    currentType = -1;
                    LogUtils.e("MixFullVideoAd", "---showFullVideo---MixFullVideo_2 show");
                }
            } else if (currentType == 3) {
                if (platform3Ad != null) {
                    platform3Ad.show();
                    currentType = -1;
                    LogUtils.e("MixFullVideoAd", "---showFullVideo---MixFullVideo_3 show");
                }
            }
        }

        LogUtils.e("MixFullVideoAd", "---showFullVideo---complete");

    }

    /**
     * The tag is the tier as a string: "1", "2" or "3". This call destroys the current platform1Ad
     * and replaces it with a new object built from the app id and ad id.
     */
    public final void loadPlatform1(Activity activity, final String tag, final AdInfoBean adInfoBean, final OutFullVideoInitListener listener) {
        LogUtils.e("MixFullVideoAd", "---load_MixFullVideo_1---label:" + tag);
        if (platform1Ad != null) {
            platform1Ad.destroy();
        }
        platform1Ad = new PlatformOneFullVideoAd(activity, adInfoBean.getAppId(), adInfoBean.getAdId());
        // The anonymous listener captures tag, activity and the caller's listener, so each
        // callback knows its tier. onAdError and onAdReady add logic; the other callbacks forward
        // to the caller without the platform's ad id.
        platform1Ad.load(new FullVideoAdListener() {
            @Override
            public void onAdShow(String adId) {
                LogUtils.e("MixFullVideoAd", "---load_MixFullVideo_1---onAdShow");
                listener.onAdShow();
            }

            @Override
            public void onAdError(String msg) {
                LogUtils.e("MixFullVideoAd", "---load_MixFullVideo_1---onAdError, msg:" + msg);
                // Tag "3" is the last tier, so the platform's own message goes to the caller. With
                // a tag other than "1", "2" or "3", nothing happens beyond the log above.
                if (TextUtils.equals(tag, "3")) {
                    // 最后一个
                    LogUtils.e("MixFullVideoAd", "---load_MixFullVideo_1---listener.onAdError, msg:" + msg);
                    listener.onAdError(msg);
                } else if (TextUtils.equals(tag, "1")) {
                    //tag=1，是第一层，走第2层
                    for (int i = 0; i < adInfoList.size(); i++) {
                        // Takes the first non-null entry with sort 2 and platform 1–3 and loads it
                        // with tag "2". The platform may be the one that just failed; choosing
                        // platform 1 again calls this method from its own callback and destroys
                        // the failed object before building the next.
                        AdInfoBean adInfoBean1 = adInfoList.get(i);
                        if (adInfoBean1 != null) {
                            int platformId = adInfoBean1.getPlatformId();
                            int sort = adInfoBean1.getSort();
                            if (sort == 2) {
                                LogUtils.e("MixFullVideoAd", "---load_MixFullVideo_1---adInfoBean---sort:" + sort + ", platformId:" + platformId);
                                if (platformId == 1) {
                                    loadPlatform1(activity, "2", adInfoBean1, listener);
                                    return;
                                } else if (platformId == 2) {
                                    loadPlatform2(activity, "2", adInfoBean1, listener);
                                    return;
                                } else if (platformId == 3) {
                                    loadPlatform3(activity, "2", adInfoBean1, listener);
                                    return;
                                }
                            }
                        }
                    }
                    // With no usable sort-2 entry the chain stops here with an error. Tier 3 is
                    // not tried, because only a failing tier 2 searches for sort 3.
                    LogUtils.e("MixFullVideoAd", "---load_MixFullVideo_1---listener.onAdError, did not find the Ad data which sort is 2, check the Ad data on the server");
                    listener.onAdError("MixFullVideoAd---load_MixFullVideo_1---listener.onAdError, did not find the Ad data which sort is 2, check the Ad data on the server");
                } else if (TextUtils.equals(tag, "2")) {
                    //tag=2，是第2层，走第3层
                    for (int i = 0; i < adInfoList.size(); i++) {
                        // From tier 2 the search moves to sort 3 and passes tag "3", so that
                        // tier's own error ends the chain at the branch above.
                        AdInfoBean adInfoBean1 = adInfoList.get(i);
                        if (adInfoBean1 != null) {
                            int platformId = adInfoBean1.getPlatformId();
                            int sort = adInfoBean1.getSort();
                            if (sort == 3) {
                                LogUtils.e("MixFullVideoAd", "---load_MixFullVideo_1---adInfoBean---sort:" + sort + ", platformId:" + platformId);
                                if (platformId == 1) {
                                    loadPlatform1(activity, "3", adInfoBean1, listener);
                                    return;
                                } else if (platformId == 2) {
                                    loadPlatform2(activity, "3", adInfoBean1, listener);
                                    return;
                                } else if (platformId == 3) {
                                    loadPlatform3(activity, "3", adInfoBean1, listener);
                                    return;
                                }
                            }
                        }
                    }
                    // No usable sort-3 entry: the caller gets this fixed message instead of the
                    // tier-2 platform's message.
                    LogUtils.e("MixFullVideoAd", "---load_MixFullVideo_1---listener.onAdError, did not find the Ad data which sort is 3, check the Ad data on the server");
                    listener.onAdError("MixFullVideoAd---load_MixFullVideo_1---listener.onAdError, did not find the Ad data which sort is 3, check the Ad data on the server");
                }
            }

            @Override
            public void onAdClose(String adId) {
                LogUtils.e("MixFullVideoAd", "---load_MixFullVideo_1---onAdClose");
                // Close, show and complete are passed on unchanged, whichever tier served the ad,
                // so the caller sees one ad lifecycle for the whole waterfall.
                listener.onAdClose();
            }

            @Override
            public void onAdReady(String adId) {
                // Marks platform 1 as the ad that showFullVideo and hasCache use. A later ready
                // from another platform's object overwrites the mark.
                currentType = 1; //记录已加载完成的平台
                LogUtils.e("MixFullVideoAd", "---load_MixFullVideo_1---onAdReady");
                listener.onAdReady();
            }

            @Override
            public void onAdComplete(String adId) {
                LogUtils.e("MixFullVideoAd", "---load_MixFullVideo_1---onAdComplete");
                listener.onAdComplete();
            }
        });
    }

    /**
     * Same waterfall as loadPlatform1. Platform 2 is built from the ad id alone, and platform2Ad
     * is destroyed and replaced.
     */
    public final void loadPlatform2(Activity activity, final String tag, final AdInfoBean adInfoBean, final OutFullVideoInitListener listener) {
        LogUtils.e("MixFullVideoAd", "---load_MixFullVideo_2---label:" + tag);
        if (platform2Ad != null) {
            platform2Ad.destroy();
        }
        // Unlike platform 1, this constructor takes only the ad id, so the entry's app id plays no
        // part for platform 2.
        platform2Ad = new PlatformTwoFullVideoAd(activity, adInfoBean.getAdId());
        platform2Ad.load(new FullVideoAdListener() {
            @Override
            public void onAdShow(String adId) {
                LogUtils.e("MixFullVideoAd", "---load_MixFullVideo_2---onAdShow");
                listener.onAdShow();
            }

            @Override
            public void onAdError(String msg) {
                LogUtils.e("MixFullVideoAd", "---load_MixFullVideo_2---onAdError, msg:" + msg);

                // The tier rules match loadPlatform1: tag "3" passes the message to the caller,
                // "1" searches for sort 2 and "2" searches for sort 3.
                if (TextUtils.equals(tag, "3")) {
                    // 最后一个
                    LogUtils.e("MixFullVideoAd", "---load_MixFullVideo_2---listener.onAdError, msg:" + msg);
                    listener.onAdError(msg);
                } else if (TextUtils.equals(tag, "1")) {
                    //tag=1，是第一层，走第2层
                    for (int i = 0; i < adInfoList.size(); i++) {
                        // Same sort-2 search. If a platform-2 entry is chosen again, this method
                        // recurses from its own callback and destroys the failed platform2Ad
                        // before building the tier-2 one.
                        AdInfoBean adInfoBean1 = adInfoList.get(i);
                        if (adInfoBean1 != null) {
                            int platformId = adInfoBean1.getPlatformId();
                            int sort = adInfoBean1.getSort();
                            if (sort == 2) {
                                LogUtils.e("MixFullVideoAd", "---load_MixFullVideo_2---adInfoBean---sort:" + sort + ", platformId:" + platformId);
                                if (platformId == 1) {
                                    loadPlatform1(activity, "2", adInfoBean1, listener);
                                    return;
                                } else if (platformId == 2) {
                                    loadPlatform2(activity, "2", adInfoBean1, listener);
                                    return;
                                } else if (platformId == 3) {
                                    loadPlatform3(activity, "2", adInfoBean1, listener);
                                    return;
                                }
                            }
                        }
                    }
                    // The chain stops with this message when the snapshot has no sort-2 entry on
                    // platform 1, 2 or 3.
                    LogUtils.e("MixFullVideoAd", "---load_MixFullVideo_2---listener.onAdError, did not find the Ad data which sort is 2, check the Ad data on the server");
                    listener.onAdError("MixFullVideoAd---load_MixFullVideo_2---listener.onAdError, did not find the Ad data which sort is 2, check the Ad data on the server");
                } else if (TextUtils.equals(tag, "2")) {
                    //tag=2，是第2层，走第3层
                    for (int i = 0; i < adInfoList.size(); i++) {
                        // Same sort-3 search; the entry it finds is loaded with tag "3".
                        AdInfoBean adInfoBean1 = adInfoList.get(i);
                        if (adInfoBean1 != null) {
                            int platformId = adInfoBean1.getPlatformId();
                            int sort = adInfoBean1.getSort();
                            if (sort == 3) {
                                LogUtils.e("MixFullVideoAd", "---load_MixFullVideo_2---adInfoBean---sort:" + sort + ", platformId:" + platformId);
                                if (platformId == 1) {
                                    loadPlatform1(activity, "3", adInfoBean1, listener);
                                    return;
                                } else if (platformId == 2) {
                                    loadPlatform2(activity, "3", adInfoBean1, listener);
                                    return;
                                } else if (platformId == 3) {
                                    loadPlatform3(activity, "3", adInfoBean1, listener);
                                    return;
                                }
                            }
                        }
                    }
                    LogUtils.e("MixFullVideoAd", "---load_MixFullVideo_2---listener.onAdError, did not find the Ad data which sort is 3, check the Ad data on the server");
                    listener.onAdError("MixFullVideoAd---load_MixFullVideo_2---listener.onAdError, did not find the Ad data which sort is 3, check the Ad data on the server");
                }

            }

            @Override
            public void onAdClose(String adId) {
                LogUtils.e("MixFullVideoAd", "---load_MixFullVideo_2---onAdClose");
                listener.onAdClose();
            }

            @Override
            public void onAdReady(String adId) {
                // Marks platform 2 as ready, so showFullVideo calls platform2Ad.show().
                currentType = 2; //记录已加载完成的平台
                LogUtils.e("MixFullVideoAd", "---load_MixFullVideo_2---onAdReady");
                listener.onAdReady();
            }

            @Override
            public void onAdComplete(String adId) {
                LogUtils.e("MixFullVideoAd", "---load_MixFullVideo_2---onAdComplete");
                listener.onAdComplete();
            }
        });
    }

    /**
     * Same waterfall as loadPlatform1. Platform 3 is built from the ad id alone, and platform3Ad
     * is destroyed and replaced.
     */
    public final void loadPlatform3(Activity activity, final String tag, final AdInfoBean adInfoBean, final OutFullVideoInitListener listener) {
        LogUtils.e("MixFullVideoAd", "---load_MixFullVideo_3---label:" + tag);
        if (platform3Ad != null) {
            platform3Ad.destroy();
        }
        // Like platform 2, platform 3 is built from the ad id alone.
        platform3Ad = new PlatformThreeFullVideoAd(activity, adInfoBean.getAdId());
        platform3Ad.load(new FullVideoAdListener() {
            @Override
            public void onAdShow(String adId) {
                LogUtils.e("MixFullVideoAd", "---load_MixFullVideo_3---onAdShow");
                listener.onAdShow();
            }

            @Override
            public void onAdError(String msg) {
                LogUtils.e("MixFullVideoAd", "---load_MixFullVideo_3---onAdError, msg:" + msg);
                // Same three-way tier split as the other two platforms. Only the platform id and
                // log text differ.
                if (TextUtils.equals(tag, "3")) {
                    // 最后一个
                    LogUtils.e("MixFullVideoAd", "---load_MixFullVideo_3---listener.onAdError, msg:" + msg);
                    listener.onAdError(msg);
                } else if (TextUtils.equals(tag, "1")) {
                    //tag=1，是第一层，走第2层
                    for (int i = 0; i < adInfoList.size(); i++) {
                        // First non-null sort-2 entry with platform 1–3 is loaded with tag "2". A
                        // platform-3 match replaces platform3Ad from inside its own error
                        // callback.
                        AdInfoBean adInfoBean1 = adInfoList.get(i);
                        if (adInfoBean1 != null) {
                            int platformId = adInfoBean1.getPlatformId();
                            int sort = adInfoBean1.getSort();
                            if (sort == 2) {
                                LogUtils.e("MixFullVideoAd", "---load_MixFullVideo_3---adInfoBean---sort:" + sort + ", platformId:" + platformId);
                                if (platformId == 1) {
                                    loadPlatform1(activity, "2", adInfoBean1, listener);
                                    return;
                                } else if (platformId == 2) {
                                    loadPlatform2(activity, "2", adInfoBean1, listener);
                                    return;
                                } else if (platformId == 3) {
                                    loadPlatform3(activity, "2", adInfoBean1, listener);
                                    return;
                                }
                            }
                        }
                    }
                    LogUtils.e("MixFullVideoAd", "---load_MixFullVideo_3---listener.onAdError, did not find the Ad data which sort is 2, check the Ad data on the server");
                    listener.onAdError("MixFullVideoAd---load_MixFullVideo_3---listener.onAdError, did not find the Ad data which sort is 2, check the Ad data on the server");
                } else if (TextUtils.equals(tag, "2")) {
                    //tag=2，是第2层，走第3层
                    for (int i = 0; i < adInfoList.size(); i++) {
                        // First sort-3 entry is loaded with tag "3", which makes its error the end
                        // of the chain.
                        AdInfoBean adInfoBean1 = adInfoList.get(i);
                        if (adInfoBean1 != null) {
                            int platformId = adInfoBean1.getPlatformId();
                            int sort = adInfoBean1.getSort();
                            if (sort == 3) {
                                LogUtils.e("MixFullVideoAd", "---load_MixFullVideo_3---adInfoBean---sort:" + sort + ", platformId:" + platformId);
                                if (platformId == 1) {
                                    loadPlatform1(activity, "3", adInfoBean1, listener);
                                    return;
                                } else if (platformId == 2) {
                                    loadPlatform2(activity, "3", adInfoBean1, listener);
                                    return;
                                } else if (platformId == 3) {
                                    loadPlatform3(activity, "3", adInfoBean1, listener);
                                    return;
                                }
                            }
                        }
                    }
                    // No usable sort-3 entry: the caller gets the fixed "did not find" message.
                    LogUtils.e("MixFullVideoAd", "---load_MixFullVideo_3---listener.onAdError, did not find the Ad data which sort is 3, check the Ad data on the server");
                    listener.onAdError("MixFullVideoAd---load_MixFullVideo_3---listener.onAdError, did not find the Ad data which sort is 3, check the Ad data on the server");
                }
            }

            @Override
            public void onAdClose(String adId) {
                LogUtils.e("MixFullVideoAd", "---load_MixFullVideo_3---onAdClose");
                listener.onAdClose();
            }

            @Override
            public void onAdReady(String adId) {
                // Marks platform 3 as ready, so showFullVideo and hasCache use platform3Ad.
                currentType = 3;
                LogUtils.e("MixFullVideoAd", "---load_MixFullVideo_3---onAdReady");
                listener.onAdReady();
            }

            @Override
            public void onAdComplete(String adId) {
                LogUtils.e("MixFullVideoAd", "---load_MixFullVideo_3---onAdComplete");
                listener.onAdComplete();
            }
        });
    }

    private static class SingletonHolder {
        /**
         * Built when SingletonHolder is first referenced, which happens only inside getInstance.
         */
        public static final MixFullVideoAd INSTANCE = new MixFullVideoAd();
    }

}
