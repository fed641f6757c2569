/*
 * Shows a reward video the way the game would: first before any initialise event, then after one.
 * After each event it prints the messages logged for the game.
 */
package com.tendcloud.admix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The game's part: shows too early, then initialises and shows, and prints what the game receives.
 * Run it with: mvn -B test -Dtest=RewardVideoExample
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoExample {

    @Test
    public void run() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardVideoBridge bridge = new RewardVideoBridge();

        send(bridge, 1, "");
        send(bridge, 2, "demoAppId#demoAdId");
        send(bridge, 1, "");
    }

    private static void send(RewardVideoBridge bridge, int type, String data) {
        // Cleared so each event lists only what it caused; per the tests, the early show receives
        // 3#, the initialise receives nothing and the last show receives 2#.
        ShadowLog.clear();
        bridge.GetGameEvent(type, data);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("game sends GetGameEvent(" + type + ", \"" + data + "\")");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            System.out.println("  game receives " + item.msg);
        }
    }
}
