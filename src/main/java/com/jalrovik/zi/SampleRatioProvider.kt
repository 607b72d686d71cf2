package com.jalrovik.zi

import com.heytap.nearx.tangramconfig.observable.Observable
import com.heytap.okhttp.trace.SampleRatioEntity

/**
 * 采样比例监听接口
 */
interface SampleRatioProvider {
    /**
     * 监听采样比例
     * @return Observable
     */
    fun observeSampleRatio(): Observable<SampleRatioEntity>

    /**
     * 获取当前采样比例
     * @return SampleRatioEntity
     */
    val currentSampleRatio: SampleRatioEntity
}
