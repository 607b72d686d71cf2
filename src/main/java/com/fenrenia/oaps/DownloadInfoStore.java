package com.fenrenia.oaps;

import com.fenrenia.oaps.api.download.DownloadInfo;

import java.util.Map;

/**
 * 存取删 已安装和下载的app信息
 */
public interface DownloadInfoStore {

    /**
     * 获取全部 Download 状态数据
     */
    Map<String, DownloadInfo> getAll();

    /**
     * 获取指定资源Id的下载状态
     */
    Map<String, DownloadInfo> getAllByKeys(String... keys);

    /**
     * 获取指定资源Id的下载状态
     */
    DownloadInfo get(String keyId);

    /**
     * 添加指定资源Id的下载状态
     */
    void put(String keyId, DownloadInfo downloadInfo);

    /**
     * 批量添加新的状态数据
     */
    void putAll(Map<String, DownloadInfo> downloadInfoList);

    /**
     * 更新指定资源Id的下载状态
     */
    void replace(String keyId, DownloadInfo downloadInfo);

    /**
     * 批量更新已存在的状态数据
     */
    void replaceAll(Map<String, DownloadInfo> downloadInfoList);

    /**
     * 删除指定资源Id的下载状态
     */
    DownloadInfo remove(String keyId);

    /**
     * 根据 key 删除数据
     */
    Map<String, DownloadInfo> removeAllByKeys(String... keys);
}
