/*
 * Tests the MixFullVideoAd singleton's waterfall against the configuration held by the MixAdSDK
 * singleton. Each test stores tiers, loads with a listener that records callbacks as strings, and
 * runs the main looper. It then checks the events, hasCache and the package-visible fields. The
 * tests expect tiers to be tried by sort from 1, with only the last tried tier's error reaching
 * the listener.
 */
package com.tendcloud.wd.admix.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tendcloud.admix.MixAdSDK;
import com.tendcloud.wd.admix.bean.AdInfoBean;
import com.tendcloud.wd.admix.bean.MixAdBean;
import com.tendcloud.wd.admix.listener.out.OutFullVideoInitListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MixFullVideoAdTest {

    private final MixFullVideoAd ad = MixFullVideoAd.getInstance();
    private final List<String> events = new ArrayList<>();
    private final OutFullVideoInitListener listener = new OutFullVideoInitListener() {
        public void onAdReady() { events.add("ready"); }
        public void onAdShow() { events.add("show"); }
        public void onAdComplete() { events.add("complete"); }
        public void onAdClose() { events.add("close"); }
        public void onAdError(String msg) { events.add("error: " + msg); }
    };
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both singletons outlive a test, so the previous test's ad is destroyed and the
        // configuration cleared first.
        ad.destroyFullVideo();
        MixAdSDK.getInstance().setMixAdBean(null);
    }

    /** One tier of the configuration; FullVideoExample builds its tiers with it too. */
    public static AdInfoBean tier(int sort, int platformId, String appId, String adId) {
        AdInfoBean bean = new AdInfoBean();
        bean.setSort(sort);
        bean.setPlatformId(platformId);
        bean.setAppId(appId);
        bean.setAdId(adId);
        return bean;
    }

    private void load(AdInfoBean... tiers) {
        MixAdBean mixAdBean = new MixAdBean();
        mixAdBean.setFullVideoList(Arrays.asList(tiers));
        MixAdSDK.getInstance().setMixAdBean(mixAdBean);
        ad.loadFullVideo(activity, listener);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Asserts exactly one event, which is an error, and returns it for finer checks.
     */
    private String onlyError() {
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("error: "));
        return events.get(0);
    }

    @Test
    public void loadsShowsAndIsNoLongerCached() {
        load(tier(1, 1, "appId", "adId"));
        assertEquals(Arrays.asList("ready"), events);
        assertTrue(ad.hasCache());

        ad.showFullVideo();
        idle();

        // RewardVideoAD plays show, expose, reward, complete and close, but platform 1 relays only
        // show, complete and close.
        assertEquals(Arrays.asList("ready", "show", "complete", "close"), events);
        assertFalse(ad.hasCache());
    }

    @Test
    public void destroyClearsTheReadyAd() {
        load(tier(1, 2, null, "adId"));
        assertTrue(ad.hasCache());

        ad.destroyFullVideo();

        assertFalse(ad.hasCache());
        assertEquals(-1, ad.currentType);
        assertTrue(ad.adInfoList.isEmpty());
    }

    @Test
    public void failuresFallThroughToTheLastPlatformsOwnError() {
        // Sort 1 (platform 2, empty ad id) and sort 2 (platform 3, empty ad id) get no fill. Sort
        // 3 (platform 1, empty app id) fails last, and only its RewardVideoAD message reaches the
        // listener.
        load(tier(3, 1, "", "adId"), tier(2, 3, null, ""), tier(1, 2, null, ""));

        assertNotNull(ad.platform2Ad);
        assertNotNull(ad.platform3Ad);
        assertEquals("error: no ad: appId and adId must not be empty", onlyError());
    }

    @Test
    public void failureWithNoSecondTierStops() {
        // Sort 1 fails and no tier has sort 2, so the load stops with an error naming sort 2, and
        // the sort-3 platform 1 ad is never built.
        load(tier(1, 2, null, ""), tier(3, 1, "appId", "adId"));

        assertTrue(onlyError().contains("which sort is 2"));
        assertNull(ad.platform1Ad);
    }

    @Test
    public void missingConfigurationIsReported() {
        // These first two errors arrive without idle, so they are reported during loadFullVideo
        // itself.
        ad.loadFullVideo(activity, listener);
        assertTrue(onlyError().endsWith("mixAdBean is null"));

        events.clear();
        MixAdSDK.getInstance().setMixAdBean(new MixAdBean());
        ad.loadFullVideo(activity, listener);
        assertTrue(onlyError().endsWith("fullList is null"));

        events.clear();
        // A list without sort 1 fails even though its one tier could load.
        load(tier(2, 1, "appId", "adId"));
        assertTrue(onlyError().contains("which sort is 1"));
    }

    @Test(expected = NullPointerException.class)
    public void nullListenerThrows() {
        ad.loadFullVideo(activity, null);
    }
}
