/*
 * Maps a cloud config service class to the config name the cloud config library uses for it. The
 * IPv6 and sample-ratio names come from the injected config objects, and the other known classes
 * get fixed names. Any class that is not matched gets an empty name.
 */
package com.jalrovik.httpext

import com.jalrovik.config.HubbleConfigSource
import com.jalrovik.config.ConnectionsConfig
import com.jalrovik.gslb.GslbConfig
import com.jalrovik.ipv6.IPv6Config
import com.jalrovik.hostservice.HostService as IPv6CloudConfig
import com.jalrovik.quic.QuicConfig
import com.jalrovik.retry.RetryUrlConfig
import com.jalrovik.config.CallTimeoutsConfig
import com.jalrovik.tlsreuse.TlsReuseConfigProvider
import com.jalrovik.dispatch3.AppTraceConfig
import com.jalrovik.zi.SampleRatioProvider
import com.jalrovik.weaknet.AppBackRunningDetectConfig
import com.jalrovik.weaknet.AppRunningDetectConfig
import com.heytap.nearx.tangramconfig.api.ConfigParser

/**
 * Two of the names are read from the constructor arguments when the lookup runs, so they follow
 * whatever configName those objects report.
 */
class ConfigInfoParser(
    private val iPv6Config: IPv6Config,
    private val appTraceConfig: AppTraceConfig
) : ConfigParser {
    /**
     * Matching is by exact Class identity, so a subclass of a listed class falls through to the
     * empty name.
     */
    override fun configInfo(service: Class<*>): Pair<String, Int> {
        var name: String
        when (service) {
            // IPv6CloudConfig is the import alias for HostService, so that class is the one
            // matched here.
            IPv6CloudConfig::class.java -> name = iPv6Config.configName
            SampleRatioProvider::class.java -> name = appTraceConfig.configName
            RetryUrlConfig::class.java -> name = "RetryUrl"
            GslbConfig::class.java -> name = "GSLB"
            CallTimeoutsConfig::class.java -> name = "CallTimeoutsConfig"
            ConnectionsConfig::class.java -> name = "ConnectionsConfig"
            QuicConfig::class.java -> name = "QuicConfig"
            HubbleConfigSource::class.java -> name = "HubbleConfig"
            AppRunningDetectConfig::class.java -> name = "WeakNetDetect_AppRunningDetect"
            AppBackRunningDetectConfig::class.java -> name = "WeakNetDetect_AppBackRunningDetect"
            TlsReuseConfigProvider::class.java -> name = "TlsReuseConfig"
            else -> name = ""
        }
        // Every result, including the empty name for an unmatched class, is paired with -1.
        return Pair(name, -1)
    }

}
