/*
 * Declares two abstract accessors that any concrete subclass of CloudDataBase here must implement.
 */
package com.heytap.cloudkit.libcommon.db;

import com.jalrovik.cloudslice.CloudSliceRuleDao;
import com.jalrovik.trackdb.TrackDaoImpl;

public abstract class CloudPublicBase extends CloudDataBase {
    public abstract TrackDaoImpl getCloudConfigProvider();
    public abstract CloudSliceRuleDao getCloudSettings();
}
