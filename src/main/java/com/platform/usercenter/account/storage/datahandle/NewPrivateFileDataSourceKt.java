/*
 * Private strings for a private-file backup source: a log tag, a title and display name for the
 * backup entry, and markers for query success and failure.
 */
package com.platform.usercenter.account.storage.datahandle;

public final class NewPrivateFileDataSourceKt {
    private static final String TAG = "NewPrivateFileDataSource";

    private static final String TITLE = "new_heytap_backup";

    private static final String DISPLAY_NAME = "new_heytap_backup";

    private static final String QUERY_SUCCESS = "query_success";

    private static final String QUERY_FAIL = "query_fail";
}
