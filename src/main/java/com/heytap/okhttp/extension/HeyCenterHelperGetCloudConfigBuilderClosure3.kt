/*
 * Answers the cloud-config library's network check solely from the net-access permission, not from
 * actual connectivity.
 */
package com.heytap.okhttp.extension

import com.heytap.common.util.NetAccessPermission
import com.heytap.nearx.tangramconfig.net.INetworkCallback

/**
 * Description 以是否有网络访问权限作为网络是否可用
 */
class HeyCenterHelperGetCloudConfigBuilderClosure3 internal constructor() : INetworkCallback{
    override fun isNetworkAvailable(): Boolean {
        return NetAccessPermission.hasAccessNetPermission()
    }
}
