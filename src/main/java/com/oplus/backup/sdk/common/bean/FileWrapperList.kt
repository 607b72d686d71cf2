/*
 * One page of FileWrapper entries, with its index bounds and overall total.
 */
package com.oplus.backup.sdk.common.bean

data class FileWrapperList(
    val list: java.util.ArrayList<FileWrapper>?,
    val fromIndex: Int,
    val endIndex: Int,
    val totalCount: Int,
)
