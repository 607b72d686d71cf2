/*
 * Private strings for a private-file backup source: a log tag, a title and display name for the
 * backup entry, and query result markers.
 */
package com.platform.usercenter.account.storage.datahandle;

public final class PrivateFileDataSourceKt {
    private static final String TAG = "PrivateFileDataSource";

    private static final String TITLE = "heytap_backup";

    private static final String DISPLAY_NAME = "heytap_backup";

    private static final String QUERY_SUCCESS = "query_success";

    private static final String QUERY_FAIL = "query_fail";
}
