/*
 * Contract for one step in a chain that resolves a domain.
 */
package com.jalrovik.dns2

import com.jalrovik.dnsmodel.InterceptorResult
import java.net.UnknownHostException

interface Interceptor {

    @Throws(UnknownHostException::class)
    fun lookup(chain: Chain): InterceptorResult
}
