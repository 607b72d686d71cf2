/*
 * Builds DnsServerHostGet objects whose host lookups are lambdas held in a ServerHostCallbacks
 * bag. dnsServerHost takes host lists from a ServerHostManager and uses the full URL for both the
 * preset and last host. extDnsServerHost has no host list, uses the base URL and an empty last
 * host, and gates its ext host list on two config flags.
 */
package com.heytap.httpdns.serverHost

import com.jalrovik.config5.HttpDnsServerConfig
import com.jalrovik.request.HttpDnsUrlBuilder

internal class DnsServerHostGet private constructor(
    private val env: HttpDnsServerConfig,
    internal val hooks: ServerHostCallbacks
) {
    companion object {
        fun dnsServerHost(env: HttpDnsServerConfig, serverHostManager: ServerHostManager?): DnsServerHostGet {
            return DnsServerHostGet(
                env,
                ServerHostCallbacks().apply {
                    // A null manager or a null result both become an empty list through orEmpty.
                    hostListCall = {
                        serverHostManager?.getServerHostList(it).orEmpty()
                    }
                    extPresetHost = { HttpDnsUrlBuilder.getUrl(env) }
                    lastHost = { HttpDnsUrlBuilder.getUrl(env) }
                }
            )
        }

        fun extDnsServerHost(env: HttpDnsServerConfig): DnsServerHostGet {
            return DnsServerHostGet(
                env,
                ServerHostCallbacks().apply {
                    hostListCall = { emptyList() }
                    extPresetHost = { HttpDnsUrlBuilder.getBaseUrl(env) }
                    lastHost = { "" }
                    extHostList = {
                        // Comma-separated ext host list, used only when both flags are set
                        if (env.extHostEnabled && env.enabled) {
                            try {
                                "".split(",")
                            } catch (e: Throwable) {
                                ArrayList<String>()
                            }
                        } else {
                            ArrayList<String>()
                        }
                    }
                }
            )
        }
    }

    /**
     * Computed on first access, then reused.
     */
    internal val presetHost by lazy {
        HttpDnsUrlBuilder.getUrl(env)
    }

    /**
     * Every callback starts null, and dnsServerHost leaves extHostList unset, so callers must
     * null-check each one.
     */
    internal class ServerHostCallbacks {
        var hostListCall: ((String?) -> List<ServerHostInfo>?)? = null
        var extPresetHost: (() -> String)? = null
        var extHostList: (() -> List<String>)? = null
        var lastHost: (() -> String)? = null
    }
}
