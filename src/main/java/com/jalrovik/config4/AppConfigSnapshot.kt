package com.jalrovik.config4

import com.heytap.nearx.tangramconfig.AreaHostEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigFlexibleEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity

/**
 * App 级配置的内部快照。
 *
 * <p>各字段缺省为 null。</p>
 */
class AppConfigSnapshot(
    /** 应用 ID */
    var appId: String? = null,
    /** 地区码 */
    var regionCode: String? = null,
    /** 区域主机列表 */
    var areaHosts: List<AreaHostEntity>? = null,
    /** 事件规则 */
    var eventRules: Map<String, EventRuleEntity?>? = null,
    /** 应用灵活配置 */
    var flexibleConfig: AppConfigFlexibleEntity? = null,
    /** 应用基础配置 */
    var appConfig: AppConfigEntity? = null,
    /** 事件黑名单 */
    var eventBlacklist: Map<String, EventBlackEntity?>? = null
)
