package com.heytap.cloudkit.libcommon.db;

import com.jalrovik.imagequeue.ImageFrameQueue;
import com.jalrovik.widget.DismissRunnable;

/**
 * Public database contract that exposes the config provider and the settings accessors.
 */
public abstract class CloudPublicBase extends CloudDataBase {
    public abstract ImageFrameQueue getCloudConfigProvider();
    public abstract DismissRunnable getCloudSettings();
}
