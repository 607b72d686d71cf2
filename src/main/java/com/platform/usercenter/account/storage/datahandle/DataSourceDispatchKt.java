/*
 * Status prefixes, messages and log tags shared by the dispatcher and its sources. The prefixes
 * ending in a colon are followed directly by a source's own message. A source's clean must return
 * CLEAN_SUCCESS exactly for the dispatcher to count it as a success.
 */
package com.platform.usercenter.account.storage.datahandle;

public final class DataSourceDispatchKt {
    private static final String TAG = "DataSourceDispatch";
    public static final String DO_NOT_BACK_UP = "do not backup";
    public static final String DO_NOT_CLEAN = "do not clean";
    public static final String BACK_UP_SUCCESS = "backup success:";
    public static final String BACK_UP_FAIL = "backup fail:";
    public static final String DECRYPT_FAIL = "decrypt fail:";
    public static final String RESTORE_FAIL = "restore fail:";
    public static final String CLEAN_SUCCESS = "clean success";
    public static final String CLEAN_FAIL = "clean fail:";
    public static final String RESTORE_SUCCESS = "restore success";
    public static final String BACK_UP_TAG = "dispatch_backup";
    public static final String CLEAN_TAG = "dispatch_clean";
    public static final String RESTORE_TAG = "dispatch_restore";
    public static final String DEFAULT_SSOID = "DEFAULT_SSOID";

}
