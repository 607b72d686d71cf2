/*
 * Immutable pair of two flags fixed by the constructor in the order logout, then clean.
 */
package com.platform.usercenter.data;

public class LogoutResultConfirm {

    public final boolean mIsLogout;//用户是否注销
    public final boolean mIsClean;//用户是否清除旧数据

    public LogoutResultConfirm(boolean isLogout, boolean isClean) {
        mIsLogout = isLogout;
        mIsClean = isClean;
    }

}
