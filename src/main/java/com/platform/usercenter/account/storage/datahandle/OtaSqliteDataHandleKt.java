/*
 * Holds a single private string used as a log tag.
 */
package com.platform.usercenter.account.storage.datahandle;

public final class OtaSqliteDataHandleKt {
    private static final String TAG = "OtaSqliteDataHandle";
}
