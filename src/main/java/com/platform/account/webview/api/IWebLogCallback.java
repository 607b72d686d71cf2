/*
 * Receives web log entries, each with a category, content, start and end values and a related
 * flag.
 */
package com.platform.account.webview.api;

import androidx.annotation.Keep;

/**
 * web 日志上报通道。
 */
@Keep
public interface IWebLogCallback {

    void addWebLog(String category, String content, long start, long end, boolean related);
}
