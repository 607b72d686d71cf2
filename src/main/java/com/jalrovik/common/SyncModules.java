package com.jalrovik.common;

import com.heytap.cloud.sdk.base.CloudSdkConstants;

/**
 * Cloud modules that have a sync switch, by the module ids the cloud app's status provider uses.
 */
public final class SyncModules {

    public static final String[] MODULES = {
            CloudSdkConstants.Module.GALLERY,
            CloudSdkConstants.Module.CONTACT,
            CloudSdkConstants.Module.MSG,
            CloudSdkConstants.Module.CALLLOGS,
            CloudSdkConstants.Module.CALENDAR,
            CloudSdkConstants.Module.NOTE,
            CloudSdkConstants.Module.BOOKMARK,
            CloudSdkConstants.Module.WIFI,
            CloudSdkConstants.Module.RECORD
    };

    private SyncModules() {
    }
}
