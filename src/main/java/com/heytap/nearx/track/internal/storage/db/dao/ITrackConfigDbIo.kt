/*
 * Declares callback-based access to stored module configurations and to the set of known module
 * ids. Each read or write reports completion or its result through the callback, not as a return
 * value.
 */
package com.heytap.nearx.track.internal.storage.db.dao

import com.heytap.nearx.track.internal.storage.data.ModuleConfig
import com.heytap.nearx.track.internal.storage.data.ModuleIdData

internal interface ITrackConfigDbIo {

  /**
   * 查询模块配置
   */
  fun queryModuleConfig(moduleId: Long, callBack: ((ModuleConfig?) -> Unit)?)

  /**
   * 插入或更新模块配置
   */
  fun insertOrUpdateModuleConfig(moduleConfig: ModuleConfig, callBack: (() -> Unit)?)

  /**
   * 查询模块id合集
   */
  fun queryModuleIds(callBack: (Set<Long>?) -> Unit)

  /**
   * 插入或更新moduleId
   */
  fun insertOrUpdateModuleIdData(moduleIdData: ModuleIdData, callBack: (() -> Unit)? = null)
}
