package com.heytap.common.util

/**
 * Whether the network library may access the network.
 */
object NetAccessPermission {

    @JvmStatic
    fun hasAccessNetPermission(): Boolean = true
}
