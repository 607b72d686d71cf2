package com.heytap.cloudkit.libsync.metadata.helper;

/**
 * Request source of the server metadata count query
 */
public enum CloudGetMetaDataServerCountRequestSource {
    HAS_DATA("hasData");

    private final String type;

    CloudGetMetaDataServerCountRequestSource(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "CloudGetMetaDataServerCountRequestSource{" +
            "type='" + type + '\'' +
            '}';
    }
}
