package com.heytap.cloud.sdk.cloudstorage.internal;

/**
 * Stores resume records by key. get may return null for a key that was set once its record has
 * expired.
 */
public interface IRecorder {

    /**
     * @param fileKey    本地缓存文件key。
     * @param fileData   本地缓存文件内容。
     */
    void set(String fileKey, byte[] fileData);

    /**
     * @param fileKey 本地缓存文件key。
     */
    void del(String fileKey);

    /**
     * @param fileKey 本地缓存文件key。
     * @return 本地缓存文件信息fileData。
     */
    byte[] get(String fileKey);

    void delAll();

    void removeServerRecord(String fileKey, String fileLocalPath, String aesSecretKey, String accessToken);

    void checkAllRecord();
}
