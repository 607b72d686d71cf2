package com.heytap.nearx.cloudconfig.api

import android.content.Context

/**
 * Description: 埋点接口
 */
interface StatHandler {

  /**
   * 记录事件
   * @param context
   * @param event_id
   * @param label
   * @param params
   */
  fun recordCustomEvent(
    context: Context, event_id: String, label: String,
    params: Map<String, String>?
  )
}
