/*
 * A retry policy for the config controller: attach supplies the controller, context and statistics
 * fields, then failures, network changes and successes are reported.
 */
package com.heytap.nearx.tangramconfig.retry

import android.content.Context
import com.heytap.nearx.tangramconfig.TangramConfigCtrl

/**
 * Both shown implementations return getRetryTime in milliseconds.
 */
interface IRetryPolicy {

    /**
     * 内部初始化操作，数据注入
     * */
    fun attach(cloudConfigCtrl: TangramConfigCtrl, context: Context, map: Map<String, String>)

    /**
     * 获取更新延迟时间
     * */
    fun getRetryTime(): Long

    /**
     * 当前拉取失败策略
     */
    fun onCheckUpdateFailed(tag: String)

    /**
     * 网络变化影响的操作
     * */
    fun onNetChanged()

    /**
     * success and clear something
     * */
    fun onRetrySuccess()
}
