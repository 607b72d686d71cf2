/*
 * Path, length and numeric type; only type 4 is a folder, and only 8 is a file.
 */
package com.oplus.backup.sdk.common.bean

data class FileWrapper (
    var type: Int = 0,
    var path: String? = null,
    var length: Long = 0
) {
    val isFolder: Boolean
        get() = type == 4

    val isFile: Boolean
        get() = type == 8
}
