/*
 * Public constants naming the user table and the secondary table.
 */
package com.platform.usercenter.account.storage.datahandle;

public final class OtaEntityKt {
    public static final String SECOND_TB = "second_tb";
    public static final String USER_TB = "user_tb";
}
