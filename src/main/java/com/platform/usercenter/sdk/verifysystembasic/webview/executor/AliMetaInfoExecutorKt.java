/*
 * Private constants holding the log tag and the "meta_data" reply key that AliMetaInfoExecutor
 * writes.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.executor;

/**
 * AliMetaInfoExecutor 使用的常量
 */
public final class AliMetaInfoExecutorKt {
    private static final java.lang.String TAG = "AliMetaInfoExecutor";
    private static final java.lang.String KEY_META_DATA = "meta_data";
}
