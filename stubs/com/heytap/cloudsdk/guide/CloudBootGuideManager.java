package com.heytap.cloudsdk.guide;

import com.heytap.cloudsdk.bootguide.net.bean.CloudDefaultSwitch;

/**
 * Stand-in for the cloud SDK's boot-guide data source: the default switch states and the backup
 * card and list that the cloud server gives. The cloud server is not reachable from this build, so
 * no defaults are known and the backup data stays empty.
 */
public class CloudBootGuideManager {

    public static final class Holder {
        public static final CloudBootGuideManager INSTANCE = new CloudBootGuideManager();

        private Holder() {
        }
    }

    public volatile String backupCardJson = "";
    public volatile String backupListJson = "";
    private volatile CloudDefaultSwitch switchConfig;

    /** The default switch states of the guide; null when none were given. */
    public CloudDefaultSwitch getSwitchConfig() {
        return switchConfig;
    }

    /** Asks the cloud server for the backup card and list; without the server nothing arrives. */
    public void requestBackupData() {
    }
}
