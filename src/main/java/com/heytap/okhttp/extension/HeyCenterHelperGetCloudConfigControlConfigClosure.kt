/*
 * Maps a cloud-config service class to the pair of config name and version the library should use
 * for it. HostService and SettingUpdate take their names from the injected IPv6Config and
 * AppTraceConfig, while RetryUpdate and GslbUpdate use HeyCenterHelper constants.
 */
package com.heytap.okhttp.extension

import com.jalrovik.hostservice.HostService
import com.heytap.nearx.tangramconfig.api.ConfigParser
import com.jalrovik.ipv6.IPv6Config
import com.heytap.okhttp.extension.gslbconfig.GslbUpdate
import com.heytap.okhttp.extension.retry.RetryUpdate
import com.heytap.okhttp.trace.SettingUpdate
import com.jalrovik.dispatch3.AppTraceConfig

import kotlin.Pair

/**
 * Description 根据云控服务类返回对应的配置码
 */

class HeyCenterHelperGetCloudConfigControlConfigClosure internal constructor(private val iPv6Config: IPv6Config,
                               private val  appTraceConfig: AppTraceConfig)
    : ConfigParser{
    override fun configInfo(service:  Class<*>): Pair<String , Int> {

        val hostService = service
        if (hostService == HostService::class.java){
            return Pair(iPv6Config.configName,-1)
        } else if (hostService == SettingUpdate::class.java){
            return Pair(appTraceConfig.configName , -1)
        } else if (hostService == RetryUpdate::class.java){
            return Pair(HeyCenterHelper.RETRY_URL , -1)
        } else if(hostService == GslbUpdate::class.java){
            return Pair(HeyCenterHelper.GSLB ,-1)
        }
        // Any other class gets an empty name, and every branch, this one included, reports version
        // -1.
        return Pair("" ,-1)
    }
}
