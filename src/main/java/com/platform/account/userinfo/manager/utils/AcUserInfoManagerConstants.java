/*
 * Holds trace table name constants, one for the user info table and one for the primary token
 * table.
 */
package com.platform.account.userinfo.manager.utils;

public class AcUserInfoManagerConstants {
    public static class Trace {
        public static final String TABLE_USERINFO = "userinfo";
        /**
         * 主token表名
         */
        public static final String TABLE_PRIMARY = "primaryToken";
    }

}
