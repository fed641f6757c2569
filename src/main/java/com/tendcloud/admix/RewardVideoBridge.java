/*
 * Connects a Unity game to a rewarded video ad. The game calls GetGameEvent with a type and a
 * string, and the handler runs on the UI thread: type 1 tries to show the ad and type 2 builds and
 * loads it from "appId#adId". The ad's callbacks come back to this same object. onADLoad sets
 * adLoaded, a reward sends event 2 to the game, and a show that cannot happen sends event 3. After
 * a reward, close or exposure the ad is loaded again, so a later show has material.
 */
package com.tendcloud.admix;

import android.os.SystemClock;
import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.unity3d.player.UnityPlayer;

public class RewardVideoBridge implements RewardVideoADListener {

	private static RewardVideoBridge instance = new RewardVideoBridge();

	private boolean adLoaded; // 广告素材是否加载完成

	private RewardVideoAD rewardAd; // 激励视频广告对象

	public void GetGameEvent(final int type, final String data) {
		// 在主线程中处理游戏事件
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d("unity", "GetGameEvent  type=" + type + " data=" + data);
				// 激励广告
				switch (type) {
				// 展示广告
				case 1:
					ShowAd();
					break;
				// 初始化广告
				case 2:
					// Example: data "A#B" gives appId "A" and adId "B". Data with no "#" yields a
					// one-element array, and dataAry[1] throws ArrayIndexOutOfBoundsException.
					// Type values other than 1 and 2 match no case and do nothing.
					String[] dataAry = data.split("#");
					String appId = dataAry[0];
					String adId = dataAry[1];
					in(appId, adId);
					break;
				}
			}
		});
	}

	// 加载广告
	public void in(String appId, String adId) {
		// The listener is this object, so callbacks update the fields of the object the game called.
		rewardAd = new RewardVideoAD(UnityPlayer.currentActivity, appId, adId, this);
		// Cleared before the new load so ShowAd waits until onADLoad for this load sets it again.
		adLoaded = false;
		rewardAd.loadAD();

	}

	// 展示广告
	private void ShowAd() {
		// 广告对象尚未创建
		if (rewardAd == null) {
			// Event 3 tells the game that no ad was shown; here no type 2 event has created the ad
			// yet.
			ToGameEvent(3, "");
		} else {
			if (adLoaded && rewardAd != null && !rewardAd.hasShown()) {
				// Showing requires the elapsed-realtime clock to be below expiry minus this 1000
				// ms. Example: expiry 50,000 and now 49,500 fails, because 49,500 is not below
				// 49,000.
				long delta = 1000;// 过期时间前留出的缓冲
				// 比较当前时间和过期时间
				if (SystemClock.elapsedRealtime() < (rewardAd.getExpireTimestamp() - delta)) {
					rewardAd.showAD();// 展示广告
					return;
				}
			}
			// 重新加载
			rewardAd.loadAD();
			// Reached when the ad is not loaded, was already shown, or is close to expiry. A new
			// load starts and the game still gets event 3 for this attempt.
			ToGameEvent(3, "");
		}
	}

	// 向游戏发送事件
	public void ToGameEvent(final int type, final String data) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Sent to the object "AppMain", method GetSdkEvent, as "type#data"; for example a
				// reward arrives as "2#".
				UnityPlayer.UnitySendMessage("AppMain", "GetSdkEvent", type + "#" + data);
			}
		});
	}

	@Override
	public void onADClick() {

	}

	@Override
	public void onADClose() {
		// Closing, exposure and reward each request the next ad, so the object is loading again
		// before the game asks for another show.
		rewardAd.loadAD();
	}

	@Override
	public void onADExpose() {
		rewardAd.loadAD();
	}

	@Override
	public void onADLoad() {
		adLoaded = true;// 标识广告拉取完成
	}

	@Override
	public void onADShow() {
	}

	@Override
	public void onError(AdError error) {
	}

	@Override
	public void onReward() {
		// Event 2 reports the reward to the game before the next load is requested.
		ToGameEvent(2, "");
		rewardAd.loadAD();
	}

	@Override
	public void onVideoCached() {

	}

	@Override
	public void onVideoComplete() {

	}

}
