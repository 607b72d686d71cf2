/*
 * Ties each cloud data type string to a database file name and a Room subclass. CloudDataBase uses
 * these to name, build and cache its databases.
 */
package com.heytap.cloudkit.libcommon.db;

import com.heytap.cloudkit.libsync.service.CloudDataType;

public enum CloudDataBaseType {

    PRIVATE(CloudDataType.PRIVATE.getType(), "cloud_kit_private.db",
            CloudPrivateBase.class),
    PUBLIC(CloudDataType.PUBLIC.getType(), "cloud_kit_public.db",
            CloudPublicBase.class),
    SHARE(CloudDataType.SHARE.getType(), "cloud_kit_share.db",
            CloudShareBase.class),
    CK_SPECIAL(CloudDataType.CK_SPECIAL.getType(), "cloud_kit_ck_special.db",
            CloudCkSpecialBase.class);
    private final String type;
    private final String dbName;
    /**
     * Passed to Room.databaseBuilder as the concrete database class to generate.
     */
    protected Class<? extends CloudDataBase> cloudDataBaseClass;

    CloudDataBaseType(String type, String dbName, Class<? extends CloudDataBase> clazz) {
        this.type = type;
        this.dbName = dbName;
        this.cloudDataBaseClass = clazz;
    }

    /**
     * Compares type strings across all constants in declaration order. A data type that matches no
     * constant falls back to PRIVATE.
     */
    public static CloudDataBaseType getCloudDataBaseType(CloudDataType type) {
        for (CloudDataBaseType dataBaseType : values()) {
            if (dataBaseType.getType().equals(type.getType())) {
                return dataBaseType;
            }
        }
        return PRIVATE;
    }

    public String getDbName() {
        return dbName;
    }

    public String getType() {
        return type;
    }
}
