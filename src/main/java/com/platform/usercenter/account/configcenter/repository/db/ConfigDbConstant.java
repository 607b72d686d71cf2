/*
 * Holds the database file name used by ConfigDatabase and two version numbers, both set to 1.
 */
package com.platform.usercenter.account.configcenter.repository.db;

public class ConfigDbConstant
{
    public static int AREA_EXTRA_VERSION_CODE;
    public static String DATABASE_NAME = "uc-config-db";
    public static final int DB_VERSION_CODE = 1;

    static {
        AREA_EXTRA_VERSION_CODE = 1;
    }
}
