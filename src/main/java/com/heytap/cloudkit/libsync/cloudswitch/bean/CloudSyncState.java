/*
 * Maps the integer sync progress codes 0, 1 and 2 to DEFAULT, START and FINISH.
 */
package com.heytap.cloudkit.libsync.cloudswitch.bean;

/**
 * 云同步状态
 */
public enum CloudSyncState {

    /**
     * 默认状态
     */
    DEFAULT(0),

    /**
     * 开始
     */
    START(1),

    /**
     * 完成
     */
    FINISH(2);

    public final int state;

    CloudSyncState(int state) {
        this.state = state;
    }

    /**
     * 根据同步状态获取对应的枚举，未匹配时返回 DEFAULT
     */
    public static CloudSyncState getCloudSyncState(int syncState) {
        for (CloudSyncState cloudSyncState : CloudSyncState.values()) {
            if (cloudSyncState.state == syncState) {
                return cloudSyncState;
            }
        }
        return DEFAULT;
    }
}
