/*
 * Holds a lazily created concurrent map from string keys to weakly referenced HostConfigManager
 * instances.
 */
package com.heytap.ipswitcher.config

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

internal object HostConfigCache {
    private val cache by lazy { ConcurrentHashMap<String, WeakReference<HostConfigManager>>() }

}
