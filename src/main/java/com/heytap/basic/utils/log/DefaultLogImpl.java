/*
 * Writes entries to android.util.Log. An empty or null tag is replaced with a fixed default, an
 * empty or null message is replaced with an empty string, and only the first Throwable of the
 * varargs is passed, or null when none is given.
 */
package com.heytap.basic.utils.log;

import android.text.TextUtils;
import android.util.Log;

/**
 * 默认日志实现，出现异常会对tag与msg进行修正输出。
 */
class DefaultLogImpl implements ILog {

    /**
     * 默认tag标识。
     */
    private static final String TAG = "WebPro";

    /**
     * 获取日志标识，如果tag为空或者null则返回TAG默认值。
     *
     * @param tag 日志标识
     * @return 日志标识
     */
    private String getLogTag(String tag) {
        // TextUtils.isEmpty is true for both null and "", so either one falls back to TAG.
        return TextUtils.isEmpty(tag) ? TAG : tag;
    }

    /**
     * 获取日志内容，如果msg为空或者null则使用空字符串代替。
     *
     * @param msg msg
     * @return 日志内容
     */
    private String getMsg(String msg) {
        return TextUtils.isEmpty(msg) ? "" : msg;
    }

    /**
     * 获取Throwable参数，如果array为空或length为0则返回null。
     *
     * @param array Throwable
     * @return 若array为空，则返回null
     */
    private Throwable getException(Throwable[] array) {
        // Only array[0] is logged and any further Throwables are dropped; a call with no Throwable
        // gives an empty array, so null is passed.
        return array != null && array.length != 0 ? array[0] : null;
    }

    @Override
    public void v(String tag, String msg, Throwable... array) {
        Log.v(getLogTag(tag), getMsg(msg), getException(array));
    }

    @Override
    public void d(String tag, String msg, Throwable... tr) {
        Log.d(getLogTag(tag), getMsg(msg), getException(tr));
    }

    @Override
    public void i(String tag, String msg, Throwable... tr) {
        Log.i(getLogTag(tag), getMsg(msg), getException(tr));
    }

    @Override
    public void w(String tag, String msg, Throwable... tr) {
        Log.w(getLogTag(tag), getMsg(msg), getException(tr));
    }

    @Override
    public void e(String tag, String msg, Throwable... tr) {
        Log.e(getLogTag(tag), getMsg(msg), getException(tr));
    }
}
