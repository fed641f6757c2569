/*
 * Drives an anonymous AbstractDownloadNotification through a config, two progress steps and a
 * status change. Each callback posts a notification showing the title, byte counts and status. The
 * test then prints every notification the system manager still holds.
 */
package com.ss.android.socialbase.downloader.notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;

import com.bytedance.bdtracker.DownloadInfo;
import com.bytedance.bdtracker.NotificationConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The caller's part: a download notification that posts itself on each change, then what
 * Android's NotificationManager holds. Run it with: mvn -B -q test -Dtest=DownloadNotificationExample
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadNotificationExample {

    @Test
    public void run() {
        final Application context = RuntimeEnvironment.getApplication();
        // Without init, the singleton manager has no context to post through.
        DownloadNotificationManager.getInstance().init(context);
        AbstractDownloadNotification download = new AbstractDownloadNotification(1, "download") {
            @Override
            protected void onStatusChanged(DownloadInfo downloadInfo, boolean showNotification) {
                show(new Notification.Builder(context, "download").setContentTitle(getTitle())
                        .setContentText(getCurrentBytes() + " of " + getTotalBytes() + " bytes, status " + getStatus())
                        .build());
            }
        };

        // From here on, posts go under id 42 with title game-update.apk.
        download.updateFrom(new NotificationConfig(42, "game-update.apk"));
        download.setProgress(1024, 4096);
        download.setProgress(4096, 4096);
        // Progress leaves the status at 4, so moving to 2 is a change and posts again.
        download.setStatus(2, new DownloadInfo(), true);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each notify under id 42 replaces the one before, so this prints a single line, whose
        // text comes from the status-2 post.
        for (StatusBarNotification posted : manager.getActiveNotifications()) {
            Notification notification = posted.getNotification();
            System.out.println("notification " + posted.getId() + ": "
                    + notification.extras.getString(Notification.EXTRA_TITLE) + " - "
                    + notification.extras.getString(Notification.EXTRA_TEXT));
        }
    }
}
