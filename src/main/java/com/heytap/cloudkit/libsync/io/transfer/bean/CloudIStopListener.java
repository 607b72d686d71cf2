/*
 * Callback told the stop type and limit code when a transfer stops.
 */
package com.heytap.cloudkit.libsync.io.transfer.bean;

/**
 * <p>
 * 主动停止的监听器
 * </p>
 */
public interface CloudIStopListener {
    void onStop(int stopType, int limitErrorCode);
}
