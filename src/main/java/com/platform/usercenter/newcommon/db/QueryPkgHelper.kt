/*
 * Looks up app metadata through a content provider and decides which package names may be offered
 * for recovery. queryAppInfo builds a parameterised selection over the removableapp path and turns
 * one matching row into a Bundle. resolvePackageNames filters a semicolon-separated list against a
 * configured allow-list and the installed state, then returns either package names or a single
 * result code as text.
 */
package com.platform.usercenter.newcommon.db

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.jalrovik.text.StringUtils2
import com.jalrovik.log.Logger2
import com.jalrovik.acutil.AppInfoUtil2
import com.jalrovik.module.AccountModule.AccountModuleHolder
import com.jalrovik.constant.QueryPkgResultCodes
import java.util.Collections

class QueryPkgHelper {

    val authorityUri: Uri by lazy {
        Uri.parse("content://com.oplus.provider.removableapp")
    }

    val removableAppUri: Uri by lazy {
        Uri.withAppendedPath(authorityUri, "removableapp")
    }

    fun queryAppInfo(context: Context, packageNames: Array<String>, fromPkg: String): Bundle? {
        Logger2.i("QueryPkgProvider", "queryAppInfo")
        // One name uses a plain equality test; more names get one "?" placeholder each, so three
        // names give "package_name IN ( ?,?,? )".
        val selection = if (packageNames.size == 1) {
            "package_name = ?"
        } else {
            "package_name IN ( " + TextUtils.join(",", Collections.nCopies(packageNames.size, "?")) + " )"
        }
        // Placeholder count always equals the argument count, because both branches come from the
        // size of packageNames.
        val selectionArgs = if (packageNames.size == 1) {
            arrayOf(packageNames[0])
        } else {
            packageNames
        }
        val columns = arrayOf(
            "package_name",
            "version_code",
            "version_name",
            "code_path",
            "base_code_path",
            "locale",
            "label",
            "icon",
            "file_size"
        )
        // A null cursor, or one with no rows, makes the method return null.
        context.contentResolver.query(removableAppUri, columns, selection, selectionArgs, null)?.use { cursor ->
            if (cursor.count == 0) return null
            while (cursor.moveToNext()) {
                val packageName = cursor.getString(cursor.getColumnIndexOrThrow("package_name"))
                val versionCode = cursor.getLong(cursor.getColumnIndexOrThrow("version_code"))
                val versionName = cursor.getString(cursor.getColumnIndexOrThrow("version_name"))
                val appLabel = cursor.getString(cursor.getColumnIndexOrThrow("label"))
                val icon = cursor.getBlob(cursor.getColumnIndexOrThrow("icon"))
                // Returns inside the loop, so only the first row that comes back reaches the
                // caller, even when several names were asked for.
                return Bundle().apply {
                    putString("packageName", packageName)
                    putLong("versionCode", versionCode)
                    putString("versionName", versionName)
                    putString("label", appLabel)
                    putByteArray("icon", icon)
                }
            }
        }
        return null
    }

    companion object {

        /**
         * 获取需要拉起的包名
         *
         * @param context           Context
         * @param member_end_dialog 分号分割的包名
         * @return String[]
         */
        @JvmStatic
        fun resolvePackageNames(context: Context, member_end_dialog: String): Array<String> {
            var packages = ""
            // The allow-list comes from the "recoveryPkg" config entry, with the built-in
            // semicolon list as its default.
            var pkgList: String? = AccountModuleHolder.instance.getConfig(String::class.java, "com.oplus.member;com.heytap.member;com.oneplus.member", "recoveryPkg")
            // The keyword "member" expands to the built-in list; any other value is treated as a
            // semicolon-separated list of package names.
            val str = if (member_end_dialog == "member")
                "com.oplus.member;com.heytap.member;com.oneplus.member"
            else
                member_end_dialog

            str.split(";").toTypedArray().forEach {
                // Empty entries and names missing from the allow-list are skipped.
                if (it.isNotEmpty() && pkgList!!.split(";").contains(it)) {
                    if (AppInfoUtil2.isPackageInstalled(context, it)) {
                        // Stops at the first allowed package that is already installed and returns
                        // only the PKG_NOT_ALLOWED code.
                        return arrayOf(QueryPkgResultCodes.PKG_NOT_ALLOWED.first.toString())
                    } else {
                        if (!StringUtils2.isEmpty(packages)) {
                            packages += ";"
                        }
                        packages += it
                    }
                }
            }
            // If input "a;b" is allowed and neither package is installed, the result is ["a","b"];
            // if nothing qualifies, it is the PKG_NOT_FOUND code.
            return if (!StringUtils2.isEmpty(packages)) {
                packages.split(";").toTypedArray()
            } else {
                arrayOf(QueryPkgResultCodes.PKG_NOT_FOUND.first.toString())
            }
        }
    }
}
