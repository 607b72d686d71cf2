/*
 * Holds a private log tag string for the external data source wrapper.
 */
package com.platform.usercenter.account.storage.datahandle;

public final class ExternalDataSourceWrapperKt {
    private static final String TAG = "ExternalDataSourceWrapper";
}
