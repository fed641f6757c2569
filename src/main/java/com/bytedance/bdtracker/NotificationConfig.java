package com.bytedance.bdtracker;

/**
 * 通知的配置信息: the notification id and the title.
 */
public class NotificationConfig {

    /**
     * Both fields are final and nothing checks them, so a null title is kept as given.
     */
    private final int notificationId;

    private final String title;

    public NotificationConfig(int notificationId, String title) {
        this.notificationId = notificationId;
        this.title = title;
    }

    /**
     * @return 通知的id
     */
    public int getNotificationId() {
        return notificationId;
    }

    /**
     * @return 标题
     */
    public String getTitle() {
        return title;
    }
}
