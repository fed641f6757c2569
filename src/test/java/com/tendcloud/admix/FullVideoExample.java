/*
 * Plays the app's side of MixFullVideoAd. It stores a three-tier configuration in MixAdSDK, then
 * loads with a listener that prints each callback. It then shows and destroys the ad, running
 * queued main-thread callbacks between steps.
 */
package com.tendcloud.admix;

import static com.tendcloud.wd.admix.ad.MixFullVideoAdTest.tier;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tendcloud.wd.admix.ad.MixFullVideoAd;
import com.tendcloud.wd.admix.bean.MixAdBean;
import com.tendcloud.wd.admix.listener.out.OutFullVideoInitListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/**
 * The app's part: hands over three tiers (sort 1 fails), then loads, shows and destroys a
 * full-screen video and prints what it hears. Run it with: mvn -B -q test -Dtest=FullVideoExample
 */
@RunWith(RobolectricTestRunner.class)
public class FullVideoExample {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MixAdBean mixAdBean = new MixAdBean();
        // Sort 1 names platform 2 with an empty ad id, which FullScreenVideoAd refuses. The
        // waterfall then moves to sort 2, platform 1, whose two non-empty ids let RewardVideoAD
        // fill.
        mixAdBean.setFullVideoList(Arrays.asList(tier(1, 2, null, ""), tier(2, 1, "demoAppId", "demoAdId1"),
                tier(3, 3, null, "demoAdId3")));
        MixAdSDK.getInstance().setMixAdBean(mixAdBean);
        MixFullVideoAd ad = MixFullVideoAd.getInstance();

        // Robolectric copies android.util.Log output to this stream; it is reset to null after the
        // load, so only load-time logs print.
        ShadowLog.stream = System.out; // shows the waterfall as MixFullVideoAd logs it
        ad.loadFullVideo(activity, new OutFullVideoInitListener() {
            public void onAdReady() { System.out.println("listener: onAdReady"); }
            public void onAdShow() { System.out.println("listener: onAdShow"); }
            public void onAdComplete() { System.out.println("listener: onAdComplete"); }
            public void onAdClose() { System.out.println("listener: onAdClose"); }
            public void onAdError(String msg) { System.out.println("listener: onAdError " + msg); }
        });
        idle();
        ShadowLog.stream = null;

        System.out.println("hasCache: " + ad.hasCache());
        ad.showFullVideo();
        idle();
        ad.destroyFullVideo();
        System.out.println("hasCache after destroyFullVideo: " + ad.hasCache());
    }

    /**
     * Ad callbacks are posted to the main looper, so nothing reaches the listener until this runs
     * them.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
