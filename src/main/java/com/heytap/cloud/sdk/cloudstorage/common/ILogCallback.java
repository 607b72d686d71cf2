package com.heytap.cloud.sdk.cloudstorage.common;

/**
 * 日志回调
 */
public interface ILogCallback {

    /** debug日志
     *
     * @param tag tag
     * @param msg 消息
     */
    void d(String tag, String msg);

    /** error日志
     *
     * @param tag tag
     * @param msg 消息
     */
    void e(String tag, String msg);

    /** info 日志
     *
     * @param tag tag
     * @param msg 消息
     */
    void i(String tag, String msg);

    /** verbose 日志
     *
     * @param tag tag
     * @param msg 消息
     */
    void v(String tag, String msg);

    /** warn 日志
     *
     * @param tag tag
     * @param msg 消息
     */
    void w(String tag, String msg);
}
