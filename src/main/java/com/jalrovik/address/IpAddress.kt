@file:JvmName("IpAddress")

package com.jalrovik.address

import com.jalrovik.utils.IpPatterns

/** Whether this text is a literal IPv4 or IPv6 address. */
fun String?.isPhoneOrEmail(): Boolean = isPhoneNumber() || isEmailAddress()

/** Whether this text is a literal dotted IPv4 address. */
fun String?.isPhoneNumber(): Boolean = this != null && IpPatterns.IPV4.matcher(this).matches()

/** Whether this text is a literal IPv6 address. */
fun String?.isEmailAddress(): Boolean = this != null && IpPatterns.IPV6.matcher(this).matches()

/** The four bytes of a dotted IPv4 address, for InetAddress.getByAddress. */
fun String.parseIpv4Address(): ByteArray {
    val parts = split(".")
    require(parts.size == 4) { "not an IPv4 address: $this" }
    return ByteArray(4) { parts[it].toInt().toByte() }
}
