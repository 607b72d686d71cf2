package com.fenrenia.oaps;

import com.fenrenia.oaps.api.download.DownloadInfo;

import java.util.Map;

/**
 * 下载状态事件回调
 */
public interface DownloadStateListener {

    /**
     * 下载状态添加
     */
    void onAdded(String downloadKey, DownloadInfo downloadInfo);

    /**
     * 下载状态更新
     */
    void onUpdated(String downloadKey, DownloadInfo downloadInfo);

    /**
     * 下载状态删除
     */
    void onRemoved(String downloadKey, DownloadInfo downloadInfo);

    /**
     * 通知最新的下载状态列表
     */
    void onAddedAll(Map<String, DownloadInfo> downloadInfoList);

    /**
     * 通知最新的下载状态列表
     */
    void onRemovedAll(Map<String, DownloadInfo> downloadInfoList);

    /**
     * 通知最新的下载状态列表
     */
    void onUpdatedAll(Map<String, DownloadInfo> downloadInfoList);
}
