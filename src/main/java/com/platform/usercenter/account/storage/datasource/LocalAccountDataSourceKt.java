/*
 * Holds a private log tag constant, readable only inside this class.
 */
package com.platform.usercenter.account.storage.datasource;

public final class LocalAccountDataSourceKt {
    private static final String TAG = "LocalAccountDataSource";
}
