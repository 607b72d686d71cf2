/*
 * Column names that CursorMigrateHelper drops from every row; matching is exact and
 * case-sensitive.
 */
package com.platform.usercenter.account.storage.datahandle;

public final class CursorMigrateHelperKt {
    static final String[] NO_SAVE_FIELD =
            {"nearmeName", "keBi", "isDefault", "firstName", "lastName"};
}
