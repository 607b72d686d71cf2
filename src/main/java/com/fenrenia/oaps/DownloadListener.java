package com.fenrenia.oaps;

import com.fenrenia.oaps.api.download.DownloadInfo;

import java.util.Map;

/**
 * Told about changes of the download cache, by download key (the package name).
 */
public interface DownloadListener {

    void onAdded(String key, DownloadInfo downloadInfo);

    void onUpdated(String key, DownloadInfo downloadInfo);

    void onDeleted(String key, DownloadInfo downloadInfo);

    void onAllAdded(Map<String, DownloadInfo> map);

    void onAllUpdated(Map<String, DownloadInfo> map);

    void onAllDeleted(Map<String, DownloadInfo> map);
}
