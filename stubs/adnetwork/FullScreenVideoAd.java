/*
 * Stand-in for the ad network behind platforms 2 and 3 of the full-screen video waterfall, an ad
 * service that is not rebuilt here. A load fills an ad for a non-empty ad id and refuses an empty
 * one; a show plays the loaded ad through. Callbacks come on the main thread.
 */
package adnetwork;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class FullScreenVideoAd {

    public interface Listener {

        void onLoaded();

        void onFailed(String message);

        void onShown();

        void onCompleted();

        void onClosed();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String adId;
    private Listener listener;
    private boolean loaded;

    public FullScreenVideoAd(Context context, String adId) {
        this.adId = adId;
    }

    public void load(Listener listener) {
        this.listener = listener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adId)) {
                    listener.onFailed("no fill: the ad id is empty");
                    return;
                }
                loaded = true;
                listener.onLoaded();
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onShown();
                listener.onCompleted();
                listener.onClosed();
            }
        });
    }

    public void destroy() {
        loaded = false;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
