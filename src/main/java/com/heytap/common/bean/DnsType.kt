package com.heytap.common.bean

/**
 * Where a resolved address came from: the system resolver, the HTTP DNS server, or the
 * all-network HTTP DNS service. value() is the code stored in the ip tables and on routes.
 */
enum class DnsType(private val code: Int) {
    TYPE_LOCAL(1),
    TYPE_HTTP(2),
    TYPE_HTTP_ALLNET(3);

    fun value(): Int = code

    companion object {
        /** The type with the given code; an unknown code counts as a local lookup. */
        fun typeOf(value: Int): DnsType = values().firstOrNull { it.code == value } ?: TYPE_LOCAL
    }
}
