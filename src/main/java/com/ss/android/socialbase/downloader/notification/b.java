package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Posts download notifications through Android's NotificationManager.
 */
public class b {

    private static final b c = new b();

    private Context d;

    public static b a() {
        return c;
    }

    /**
     * Called once by the app with its Context.
     */
    public void a(Context context) {
        this.d = context.getApplicationContext();
    }

    /**
     * 显示通知
     *
     * @param id           通知的id
     * @param status       下载状态
     * @param notification 通知
     */
    public void a(int id, int status, Notification notification) {
        NotificationManager manager = (NotificationManager) d.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, notification);
    }
}
