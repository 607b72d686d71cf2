package com.platform.usercenter.account.storage.db;

/**
 * Process-wide state of the account database migrations: whether the token tables were already
 * created by a migration in this process, so that later migrations skip that step.
 */
public final class UserCenterDataBaseKt {

    private static volatile boolean mIsMigrated;

    private UserCenterDataBaseKt() {
    }

    public static boolean getMIsMigrated() {
        return mIsMigrated;
    }

    public static void setMIsMigrated(boolean isMigrated) {
        mIsMigrated = isMigrated;
    }
}
