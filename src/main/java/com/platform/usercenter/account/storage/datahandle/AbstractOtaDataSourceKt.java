/*
 * Holds the file name of the shared migration database as a private constant.
 */
package com.platform.usercenter.account.storage.datahandle;

public final class AbstractOtaDataSourceKt {
    private static final String DB_NAME = "usercenter.db";
}
