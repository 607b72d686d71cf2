package com.heytap.nearx.cloudconfig.api

import android.content.Context

/**
 * Description: 埋点接口
 */
interface StatisticHandler {

    /**
     * 记录事件
     * @param context
     * @param action
     * @param category
     * @param name
     * @param params
     */
    fun recordCustomEvent(context: Context, action:Int,category:String, name: String,
                          params: Map<String, String>?
    )
}
