/*
 * Device kinds, each tied to an integer code (PHONE 1 to SMALL_FOLD 4), with a lookup from a code
 * back to its constant.
 */
package com.heytap.cloudkit.libsync.bean;

public enum CloudDeviceType {
    /**
     * phone
     */
    PHONE(1),
    /**
     * pad
     */
    PAD(2),
    /**
     * large fold
     */
    LARGE_FOLD( 3),
    /**
     * small fold
     */
    SMALL_FOLD( 4);


    private final int type;

    CloudDeviceType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Scans all constants for a matching code. Any code outside 1 to 4, such as 0 or 7, falls back
     * to PHONE and never fails.
     */
    public static CloudDeviceType getDeviceType(int type) {
        for (CloudDeviceType deviceType : CloudDeviceType.values()) {
            if (type == deviceType.type) {
                return deviceType;
            }
        }
        return PHONE;
    }
}
