package com.heytap.cloudkit.libsync.metadata.helper;

/**
 * Metadata pull-up request source start type
 *
 */
public enum CloudRecoveryRequestSource {

    /**
     * Triggered by push
     */
    PUSH("push"),
    /**
     * Manual trigger
     */
    MANUAL("manual"),
    /**
     * Triggered by App start
     */
    START_APP("startApp"),
    /**
     * Triggered when a fetch is needed
     */
    NEED_FETCH("needFetch"),
    /**
     * Full recovery triggered by push
     */
    PUSH_FULL_RECOVERY("pushFullRecovery"),
    /**
     * Other sources
     */
    OTHERS("others");

    /**
     * start type
     */
    private String type;

    /**
     * The type string is what getType returns, so changing it changes every value derived from it.
     */
    CloudRecoveryRequestSource(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "CloudRecoveryRequestSource{" +
            "type='" + type + '\'' +
            '}';
    }
}
