/*
 * Stand-in for the Unity engine's UnityPlayer, which is not rebuilt here. It holds the game's
 * Activity and writes each message that the game would get to android.util.Log.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    public static final String TAG = "UnityPlayer";

    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Unity calls the method on the named game object; this stub only logs it.
        Log.i(TAG, gameObject + "." + method + "(" + message + ")");
    }
}
