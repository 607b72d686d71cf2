package com.heytap.cloudkit.libsync.metadata;

/**
 * Receives the outcome of a completeRecovery notification for one recovery task.
 */
public interface ICompleteRecoveryCallback {
    /**
     *  通知完成恢复任务的回调处理
     * @param resultSuccess 是否成功
     * @param isFinished 所有恢复任务是否都完成，包含失败的任务
     */
    void onSuccess(boolean resultSuccess, boolean isFinished);
}
