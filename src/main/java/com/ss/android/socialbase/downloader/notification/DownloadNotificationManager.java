package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Posts download notifications through Android's NotificationManager.
 */
public class DownloadNotificationManager {

    private static final DownloadNotificationManager INSTANCE = new DownloadNotificationManager();

    private Context context;

    public static DownloadNotificationManager getInstance() {
        return INSTANCE;
    }

    /**
     * Called once by the app with its Context.
     */
    public void init(Context context) {
        // Keeps the application Context rather than the one passed in, so an Activity given here
        // is not held by this singleton.
        this.context = context.getApplicationContext();
    }

    /**
     * 显示通知
     *
     * @param id           通知的id
     * @param status       下载状态
     * @param notification 通知
     */
    public void showNotification(int id, int status, Notification notification) {
        // Needs init first, since context is null until then. A second post under the same id
        // replaces the earlier notification.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, notification);
    }
}
