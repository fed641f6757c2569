/*
 * Tests AbstractDownloadNotification against Robolectric's notification manager. A recording
 * subclass logs each onStatusChanged call, then posts a notification built from the current title
 * and byte counts. The tests check which callbacks happen and what gets posted under which id.
 */
package com.ss.android.socialbase.downloader.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.bytedance.bdtracker.DownloadInfo;
import com.bytedance.bdtracker.NotificationConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AbstractDownloadNotificationTest {

    private Application context;
    /**
     * Robolectric's view of the system NotificationManager, which holds every notification posted
     * during the test.
     */
    private ShadowNotificationManager posted;

    /** Records each callback as "status/downloadInfo/showNotification" and posts a notification. */
    private class Recorded extends AbstractDownloadNotification {
        final List<String> calls = new ArrayList<>();

        Recorded(int notificationId, String title) {
            super(notificationId, title);
        }

        @Override
        protected void onStatusChanged(DownloadInfo downloadInfo, boolean showNotification) {
            calls.add(getStatus() + "/" + downloadInfo + "/" + showNotification);
            show(new Notification.Builder(context, "download").setContentTitle(getTitle())
                    .setContentText(getCurrentBytes() + "/" + getTotalBytes()).build());
        }
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The manager is a singleton whose context is null until init, and showNotification calls
        // getSystemService on that context, so each test first hands it the fresh Application.
        DownloadNotificationManager.getInstance().init(context);
        posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void progressPostsUnderTheConfigsId() {
        Recorded notification = new Recorded(1, "old");
        // The config replaces both constructor values, so the post goes under id 7 with title
        // file.apk, and its text 50/100 comes from setProgress.
        notification.updateFrom(new NotificationConfig(7, "file.apk"));

        notification.setProgress(50, 100);

        assertEquals(1, posted.size());
        Notification shown = posted.getNotification(7);
        assertEquals("file.apk", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("50/100", shown.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void statusCallsBackOnChangeOnlyAndProgressAlways() {
        Recorded notification = new Recorded(1, "file.apk");
        DownloadInfo info = new DownloadInfo();

        notification.setStatus(0, info, true);
        notification.setStatus(2, info, true);
        notification.setStatus(2, info, false);
        notification.setProgress(10, 100);
        notification.setProgress(20, 100);

        // Of the five calls, the first setStatus(2) and both setProgress calls make callbacks,
        // while setStatus(0) and the repeated status 2 make none. Each progress callback reports
        // status 4, null info and false.
        assertEquals(3, notification.calls.size());
        assertEquals("2/" + info + "/true", notification.calls.get(0));
        assertEquals("4/null/false", notification.calls.get(2));
    }

    @Test
    public void updateFromNullKeepsIdAndTitle() {
        Recorded notification = new Recorded(3, "file.apk");

        notification.updateFrom(null);

        assertEquals(3, notification.getNotificationId());
        assertEquals("file.apk", notification.getTitle());
    }

    @Test
    public void showPostsNothingForIdZeroOrNullNotification() {
        // DownloadNotificationManager.showNotification posts whatever it receives, so id 0 and a
        // null notification must be dropped before that call for the count to stay zero.
        new Recorded(0, "file.apk").setProgress(1, 2);
        new Recorded(5, "file.apk").show(null);

        assertEquals(0, posted.size());
    }
}
