/*
 * Maps the two range flags NOT and YES to integer codes 0 and 1 through getType.
 */
package com.heytap.cloudkit.libsync.service;

public enum CloudUrlRangeType {
    NOT(0),
    YES(1);

    private final int type;

    CloudUrlRangeType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
