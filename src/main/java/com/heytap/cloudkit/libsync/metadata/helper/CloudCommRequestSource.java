package com.heytap.cloudkit.libsync.metadata.helper;

/**
 * Request source of the common metadata queries (record state by id)
 */
public enum CloudCommRequestSource {
    HAS_DATA("hasData");

    private final String type;

    CloudCommRequestSource(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "CloudCommRequestSource{" +
            "type='" + type + '\'' +
            '}';
    }
}
