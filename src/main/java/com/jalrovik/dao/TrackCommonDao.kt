/*
 * Declares the save and query operations for tracked app ids and per-app configuration, so callers
 * don't depend on the backing store. RemoteTrackCommonDao routes them to a content provider.
 */
package com.jalrovik.dao

import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds

interface TrackCommonDao {
    /**
     * 保存appId
     * @param appIds = [AppIds]
     */
    fun saveAppIds(appIds: AppIds)
    /**
     * 查询appId
     */
    fun queryAppIds(): Array<Long>?

    /**
     * 保存app的定制头value值
     *
     */
    fun saveCustomHead(appConfig: AppConfig)

    /**
     * 保存app的配置信息
     */
    fun saveAppConfig(appConfig: AppConfig)
    /**
     * 根据appId查询响应的app配置信息
     */
    fun queryAppConfig(appId: Long): AppConfig?
}
