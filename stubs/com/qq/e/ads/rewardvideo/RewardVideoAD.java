/*
 * Stand-in for the reward-video ad network's SDK, an ad service that is not rebuilt here. A load
 * fills an ad when both ids are non-empty; a show plays the loaded ad through. Callbacks come on
 * the main thread.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {

    /** How long a loaded ad may be shown. */
    private static final long VALID_MILLIS = 30 * 60 * 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String appId;
    private final String adId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;
    private long expireTimestamp;

    public RewardVideoAD(Context context, String appId, String adId, RewardVideoADListener listener) {
        this.appId = appId;
        this.adId = adId;
        this.listener = listener;
    }

    public void loadAD() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(adId)) {
                    listener.onError(new AdError("no ad: appId and adId must not be empty"));
                    return;
                }
                loaded = true;
                shown = false;
                expireTimestamp = SystemClock.elapsedRealtime() + VALID_MILLIS;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public void showAD() {
        if (!loaded || shown) {
            return;
        }
        shown = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
                listener.onReward();
                listener.onVideoComplete();
                listener.onADClose();
            }
        });
    }
}
