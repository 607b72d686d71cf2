package com.heytap.nearx.track.internal.storage

/**
 * Key-value store of the track SDK (see SharePreHelper): typed writes through apply, typed reads
 * with a default for a missing key, and removal of a key.
 */
internal interface ISharePreIO {

    fun apply(key: String, value: Int)

    fun apply(key: String, value: Long)

    fun apply(key: String, value: String?)

    fun apply(key: String, value: Boolean)

    fun apply(key: String, value: Float)

    fun apply(key: String, value: Set<String>?)

    fun getBoolean(key: String, defValue: Boolean): Boolean

    fun getFloat(key: String, defValue: Float): Float

    fun getInt(key: String, defValue: Int): Int

    fun getLong(key: String, defValue: Long): Long

    fun getString(key: String, defValue: String?): String?

    fun getStringSet(key: String, defValue: MutableSet<String>?): MutableSet<String>?

    fun removeKey(key: String)
}
