/*
 * Holds a private log tag string for the content-provider data source.
 */
package com.platform.usercenter.account.storage.datahandle;

public final class ContentProviderDataSourceKt {
    private static final String TAG = "ContentProviderDataSource";

}
