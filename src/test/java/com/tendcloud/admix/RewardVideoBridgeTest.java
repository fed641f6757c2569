/*
 * Tests RewardVideoBridge as the game drives it. Events go in through GetGameEvent, and the
 * messages the game would receive are read back from the log that UnityPlayer.UnitySendMessage
 * writes under its tag.
 */
package com.tendcloud.admix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoBridgeTest {

    /**
     * UnitySendMessage logs gameObject.method(message), so these are messages 2# and 3# sent to
     * GetSdkEvent on AppMain.
     */
    private static final String REWARD = "AppMain.GetSdkEvent(2#)";
    private static final String NO_AD = "AppMain.GetSdkEvent(3#)";

    private RewardVideoBridge bridge;

    @Before
    public void setUp() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        bridge = new RewardVideoBridge();
    }

    /** Sends an event as the game does and lets the ad network's callbacks run. */
    private void game(int type, String data) {
        bridge.GetGameEvent(type, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> received() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void initialiseAndShowRewardsTheGame() {
        game(2, "appId#adId");
        game(1, "");

        assertEquals(Arrays.asList(REWARD), received());
    }

    @Test
    public void showWithoutAdObjectTellsTheGameNoAd() {
        game(1, "");

        assertEquals(Arrays.asList(NO_AD), received());
    }

    @Test
    public void showOfAnAdShownAlreadyTellsNoAdAndReloads() {
        game(2, "appId#adId");
        // Both shows run before idle. The first marks the ad shown and queues its callbacks, so
        // the second meets an ad already shown and answers NO_AD at once, ahead of the first
        // show's REWARD.
        bridge.GetGameEvent(1, "");
        bridge.GetGameEvent(1, "");
        shadowOf(Looper.getMainLooper()).idle();
        game(1, "");

        assertEquals(Arrays.asList(NO_AD, REWARD, REWARD), received());
    }

    @Test
    public void showWithinOneSecondOfExpiryTellsNoAdAndReloads() {
        game(2, "appId#adId");
        // RewardVideoAD expires 30 minutes after its load, and 500 ms remain here, under the
        // one-second margin. The first show therefore gets NO_AD and a reload, and the reload's
        // fresh expiry lets the second show reward.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(30).minusMillis(500));
        game(1, "");
        game(1, "");

        assertEquals(Arrays.asList(NO_AD, REWARD), received());
    }
}
