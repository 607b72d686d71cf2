package com.heytap.okhttp.extension.util

import com.heytap.common.bean.NetworkType
import okhttp3.Address
import java.util.WeakHashMap

/**
 * The network an [Address] is bound to, kept beside the address for as long as it is referenced;
 * DEFAULT until one is set.
 */
object AddressExtFunc {

    private val networks = WeakHashMap<Address, NetworkType>()

    @JvmStatic
    var Address.network: NetworkType
        get() = synchronized(networks) { networks[this] ?: NetworkType.DEFAULT }
        set(value) {
            synchronized(networks) { networks[this] = value }
        }
}
