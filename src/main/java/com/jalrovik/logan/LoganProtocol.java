package com.jalrovik.logan;

/**
 * 描述：日志协议接口
 */
public interface LoganProtocol {
    /**
     * 初始化日志系统
     */
    void logan_init(String path_cache, String path_dir, int maxFileSize, String prefix, String publicKey);

    /**
     * 日志写入
     */
    void logan_write(int logLevel, String message, long time, String threadName, long threadId);

    /**
     * 将日志缓存立即写入文件并清空缓存
     */
    void logan_flush();

    /**
     * 打开日志
     */
    void logan_open(String date);

    /**
     * 状态回调
     */
    void setOnLoganProtocolStatus(ProtocolStatusListener listener);

    /**
     * debug设置
     *
     * @param logEnabled 是否打印调试日志
     */
    void logan_debug(boolean logEnabled);
}
