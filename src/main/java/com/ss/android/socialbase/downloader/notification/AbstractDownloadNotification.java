/*
 * Keeps the notification state of one download: its id, title, byte counts, status and a creation
 * time that is stamped lazily. Subclasses react through onStatusChanged. setStatus calls it only
 * when the status value changes, while setProgress calls it on every update after setting status
 * 4. show hands a built Notification to the DownloadNotificationManager singleton, together with
 * the id and the current status.
 */
package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;

import com.bytedance.bdtracker.DownloadInfo;
import com.bytedance.bdtracker.NotificationConfig;

public abstract class AbstractDownloadNotification {
    /**
     * 通知的id
     */
    private int notificationId;
    /**
     * 当前进度
     */
    private long currentBytes;
    /**
     * 总大小
     */
    private long totalBytes;
    /**
     * 标题
     */
    private String title;
    /**
     * 当前下载状态
     */
    private int status = 0;
    /**
     * 创建时间
     */
    private long createTime;

    /**
     * @param notificationId 通知的id
     * @param title 标题
     */
    public AbstractDownloadNotification(int notificationId, String title) {
        this.notificationId = notificationId;
        this.title = title;
    }

    /**
     * 用配置信息更新当前通知信息
     */
    public void updateFrom(NotificationConfig config) {
        // A null config is ignored and keeps the old id and title; otherwise both fields are
        // overwritten from the config.
        if (config != null) {
            this.notificationId = config.getNotificationId();
            this.title = config.getTitle();
        }
    }

    public int getNotificationId() {
        return this.notificationId;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public void setCurrentBytes(long currentBytes) {
        this.currentBytes = currentBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 获取当前下载状态
     *
     * @return 下载状态
     */
    public int getStatus() {
        return status;
    }

    /**
     * 设置下载状态
     *
     * @param status     下载状态
     * @param downloadInfo  下载信息
     * @param showNotification 是否显示通知
     */
    public void setStatus(int status, DownloadInfo downloadInfo, boolean showNotification) {
        // Passing the status already held changes nothing and fires no callback, so repeated calls
        // with one value notify the subclass once.
        if (this.status != status) {
            this.status = status;
            onStatusChanged(downloadInfo, showNotification);
        }
    }

    public long getCreateTime() {
        // Zero marks "not yet set": the first call stores the current wall-clock time and later
        // calls return that same value.
        if (createTime == 0) {
            createTime = System.currentTimeMillis();
        }
        return createTime;
    }

    public void setProgress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
        // 不论状态是否变化都回调
        this.status = 4;
        // The progress path passes null download info and false, so onStatusChanged
        // implementations must accept a null DownloadInfo.
        onStatusChanged(null, false);
    }

    public void show(Notification notification) {
        // An id of 0 or a null notification posts nothing; otherwise the manager gets the current
        // status along with the notification.
        if ((this.notificationId != 0) && notification != null) {
            DownloadNotificationManager.getInstance().showNotification(this.notificationId, this.status, notification);
        }
    }

    protected abstract void onStatusChanged(DownloadInfo downloadInfo, boolean showNotification);
}
