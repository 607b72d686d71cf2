/*
 * Holds a single private string used as a log tag.
 */
package com.platform.usercenter.account.storage.datahandle;

public final class OtaRoomDataSourceKt {
    private static final String TAG = "OtaRoomDataSource";
}
