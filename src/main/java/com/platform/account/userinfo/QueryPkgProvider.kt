/*
 * String constants for reading a content provider of removable apps: its URI and matching
 * authority, a table name, the column names of each app row, and member package names.
 */
package com.platform.account.userinfo

private const val TAG = "QueryPkgProvider"
private const val RECOVERY_PROVIDER = "content://com.oplus.provider.removableapp"
private const val RECOVERY_PKG = "recoveryPkg"
private const val AUTHORITY = "com.oplus.provider.removableapp"
private const val COL_PACKAGE_NAME = "package_name"
private const val COL_LABEL = "label"
private const val COL_VERSION_NAME = "version_name"
private const val COL_VERSION_CODE = "version_code"
private const val COL_FILE_SIZE = "file_size"
private const val COL_LOCALE = "locale"
private const val COL_CODE_PATH = "code_path"
private const val COL_BASE_CODE_PATH = "base_code_path"
private const val COL_ICON = "icon"
private const val TABLE_NAME_REMOVABLE_APP = "removableapp"
const val MEMBER = "member"
/**
 * One string of three package names joined by semicolons; callers must split on ';' to get each
 * entry.
 */
val MEMBER_ARRAY = "com.oplus.member;com.heytap.member;com.oneplus.member"
