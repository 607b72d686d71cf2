/*
 * Gives tracking code a key-value store kept in the app-private SharedPreferences file named by
 * TABLE_NAME_TRACK, gated on whether the user is unlocked. Callers read trackSp on each access.
 * When the user is unlocked, it yields one lazily built SharePreIO over that file. Otherwise it
 * yields the shared EmptySharePreIO, whose writes do nothing and whose reads return the caller's
 * default. Both implement ISharePreIO, so callers need no branch of their own.
 */
package com.heytap.nearx.track.internal.storage

import android.content.Context
import android.content.SharedPreferences
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import com.heytap.nearx.track.internal.extension.isUserUnlocked


internal object SharePreHelper {

    private const val TABLE_NAME_TRACK = "track_sp"

    /**
     * Built on first use only, so the preferences file is not opened until trackSp is read while
     * the user is unlocked; later reads reuse this instance.
     */
    private val trackSpIO by lazy {
        SharePreIO(GlobalConfigHelper.application, TABLE_NAME_TRACK)
    }

    /**
     * Checked on every access, not cached. A caller that re-reads trackSp after unlock gets the
     * real store, while a reference kept from before unlock stays on the empty one.
     */
    internal val trackSp: ISharePreIO
        get() = if (isUserUnlocked()) trackSpIO else {
            EmptySharePreIO.instance
        }

    internal class SharePreIO(context: Context, tableName: String) :
        ISharePreIO {

        private val sharedPreference: SharedPreferences =
            context.getSharedPreferences(tableName, Context.MODE_PRIVATE)
        /**
         * One editor is shared by all setters of this instance; each setter puts a single change
         * and applies it at once, so nothing is left pending between calls.
         */
        private val editor: SharedPreferences.Editor = sharedPreference.edit()

        override fun apply(key: String, value: Int) {
            // apply() updates the in-memory values at once and writes to disk in the background,
            // so a following getInt already sees the value.
            editor.putInt(key, value).apply()
        }

        override fun apply(key: String, value: Long) {
            editor.putLong(key, value).apply()
        }

        override fun apply(key: String, value: String?) {
            editor.putString(key, value).apply()
        }

        override fun apply(key: String, value: Boolean) {
            editor.putBoolean(key, value).apply()
        }

        override fun apply(key: String, value: Float) {
            editor.putFloat(key, value).apply()
        }

        override fun apply(key: String, value: Set<String>?) {
            editor.putStringSet(key, value).apply()
        }

        override fun getBoolean(key: String, defValue: Boolean): Boolean {
            return sharedPreference.getBoolean(key, defValue)
        }

        override fun getFloat(key: String, defValue: Float): Float {
            return sharedPreference.getFloat(key, defValue)
        }

        override fun getInt(key: String, defValue: Int): Int {
            return sharedPreference.getInt(key, defValue)
        }

        override fun getLong(key: String, defValue: Long): Long {
            return sharedPreference.getLong(key, defValue)
        }

        override fun getString(key: String, defValue: String?): String? {
            return sharedPreference.getString(key, defValue)
        }

        override fun getStringSet(key: String, defValue: MutableSet<String>?): MutableSet<String>? {
            return sharedPreference.getStringSet(key, defValue)
        }

        override fun removeKey(key: String) {
            // Unlike the setters, this uses commit(), which writes synchronously on the calling
            // thread.
            editor.remove(key)
            editor.commit()
        }
    }

    /**
     * Used before the user unlocks: it stores nothing, and every getter returns defValue. For
     * example, getInt("k", 3) gives 3 even after apply("k", 7).
     */
    internal class EmptySharePreIO : ISharePreIO {

        companion object {
            val instance: EmptySharePreIO by lazy { EmptySharePreIO() }
        }

        override fun apply(key: String, value: Int) {
        }

        override fun apply(key: String, value: Long) {
        }

        override fun apply(key: String, value: String?) {
        }

        override fun apply(key: String, value: Boolean) {
        }

        override fun apply(key: String, value: Float) {
        }

        override fun apply(key: String, value: Set<String>?) {
        }

        override fun getBoolean(key: String, defValue: Boolean): Boolean {
            return defValue
        }

        override fun getFloat(key: String, defValue: Float): Float {
            return defValue
        }

        override fun getInt(key: String, defValue: Int): Int {
            return defValue
        }

        override fun getLong(key: String, defValue: Long): Long {
            return defValue
        }

        override fun getString(key: String, defValue: String?): String? {
            return defValue
        }

        override fun getStringSet(key: String, defValue: MutableSet<String>?): MutableSet<String>? {
            return defValue
        }

        override fun removeKey(key: String) {
        }
    }


}
