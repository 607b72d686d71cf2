package com.heytap.cloudkit.libsync.metadata.helper;

/**
 * File name prefixes; the key built by Utils is appended to form the full name under the app files
 * directory.
 */
public class Constants {

    private Constants() {

    }

    // metadata backup response file name
    public static final String BACKUP_RESPONSE_FILE_NAME_PREFIX = "metadata_backup_response_";

    // metadata backup request file name
    public static final String BACKUP_REQUEST_FILE_NAME_PREFIX = "metadata_backup_request_";

    // Metadata recovery response file name
    public static final String RECOVERY_RESPONSE_FILE_NAME_PREFIX = "metadata_recovery_response_";
}
