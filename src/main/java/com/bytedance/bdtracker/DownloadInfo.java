package com.bytedance.bdtracker;

/**
 * 下载信息, handed on to a notification's onStatusChanged.
 */
public class DownloadInfo {
}
