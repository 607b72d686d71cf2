/*
 * One resolved DNS record: IP text, time-to-live, weight and port.
 */
package com.jalrovik.dns

data class DnsInfo(val ip: String, val ttl: Long, val weight: Int, val port: Int)
