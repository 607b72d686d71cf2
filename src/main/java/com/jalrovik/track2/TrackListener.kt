package com.jalrovik.track2

import com.oplus.nearx.track.internal.record.TrackBean

/**
 * Describe: 事件采集监听器
 */
interface TrackListener {

    // 上传任务启动
    fun onStart()

    // 上传任务暂停
    fun onPause()

    // 采集任务终止
    fun onStop()

    // 上传存在重试
    fun onRetryScheduled(failedBeans: Int, remainBeans: Int)

    // 当前事件采集完成
    fun onTrackRecorded(trackBean: TrackBean)

    // 事件上传进度
    fun onUploadProgress(successBeans: Int, exceptionBeans: Int, failureBeans: Int)

    // 事件采集失败
    fun onTrackFailed(trackBean: TrackBean)
}
