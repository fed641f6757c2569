package com.bytedance.bdtracker;

/**
 * 通知的配置信息: the notification id and the title.
 */
public class ps {

    private final int a;

    private final String b;

    public ps(int notificationId, String title) {
        this.a = notificationId;
        this.b = title;
    }

    /**
     * @return 通知的id
     */
    public int g() {
        return a;
    }

    /**
     * @return 标题
     */
    public String i() {
        return b;
    }
}
