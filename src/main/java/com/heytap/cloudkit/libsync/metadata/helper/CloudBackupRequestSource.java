package com.heytap.cloudkit.libsync.metadata.helper;

/**
 * Metadata backup request source start type
 */
public enum CloudBackupRequestSource {
    MANUAL("manual"),
    DATA_CHANGE("dataChange"),
    START_APP("startApp"),
    OTHERS("others");

    private final String type;

    CloudBackupRequestSource(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "CloudBackupRequestSource{" +
            "type='" + type + '\'' +
            '}';
    }
}
