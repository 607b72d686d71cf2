package com.heytap.cloudkit.libsync.metadata;

import androidx.annotation.NonNull;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.metadata.adapter.ICloudMetaDataBackupAction;
import com.heytap.cloudkit.libsync.metadata.adapter.ICloudMetaDataRecoveryAction;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudMetaDataServerCount;

/**
 * Entry point for metadata backup, recovery, cancellation and server-side counting, keyed by data
 * type, module and zone. The stop methods take the caller's uid and app id alongside the task
 * keys.
 */
public interface ICloudMetaDataSync {

    /**
     * 启动备份
     * @param module 备份的业务模块名
     * @param zone 备份的业务模块对应zone
     * @param source 请求的来源
     * @param cloudDataType 备份数据类型
     * @param version 备份的版本
     * @param backupCallback 备份监听器
     */
    void startBackup(@NonNull String module, @NonNull String zone, @NonNull String source,
    @NonNull CloudDataType cloudDataType, @NonNull int version, @NonNull ICloudMetaDataBackupAction backupCallback);

    /**
     * 启动恢复
     * @param module 恢复的业务模块名
     * @param zone 恢复的业务模块对应zone
     * @param source 请求的来源
     * @param cloudDataType 恢复数据类型
     * @param version 恢复的版本
     * @param recoveryCallback 恢复监听器
     */
    void startRecovery(String module, String zone, String source,
            CloudDataType cloudDataType, int version, ICloudMetaDataRecoveryAction recoveryCallback);

    /*
     * 停止备份
     * @param cloudDataType 备份数据类型
     * @param module 备份的业务模块名
     * @param zone 备份的业务模块对应zone
     * @param callingUid 调用者的uid
     * @param appId app id
     */
    void stopBackup(@NonNull CloudDataType cloudDataType, String module, String zone, int callingUid, int appId);

    /*
     * 停止备份
     * @param cloudDataType 备份数据类型
     * @param callingUid 调用者的uid
     * @param appId app id
     */
    void stopBackupByDataType(@NonNull CloudDataType cloudDataType, int callingUid, int appId);

    /*
     * 停止备份
     * @param cloudDataType 备份数据类型
     * @param module 备份的业务模块名
     * @param callingUid 调用者的uid
     * @param appId app id
     */
    void stopBackupByModule(@NonNull CloudDataType cloudDataType, String module, int callingUid, int appId);

    /*
     * 停止备份与恢复
     * @param callingUid 调用者的uid
     * @param appId app id
     */
    void stopAllBackupAndRecovery(int callingUid, int appId);

    /*
     * 停止备份
     * @param callingUid 调用者的uid
     * @param appId app id
     */
    void stopAllBackup(int callingUid, int appId);

    /*
     * 停止恢复
     * @param callingUid 调用者的uid
     * @param appId app id
     */
    void stopAllRecovery(int callingUid, int appId);

    /*
     * 停止恢复
     * @param cloudDataType 恢复数据类型
     * @param module 恢复的业务模块名
     * @param zone 恢复的业务模块对应zone
     * @param callingUid 调用者的uid
     * @param appId app id
     */
    void stopRecovery(@NonNull CloudDataType cloudDataType, String module, String zone, int callingUid, int appId);

    /*
     * 停止恢复
     * @param cloudDataType 恢复数据类型
     * @param callingUid 调用者的uid
     * @param appId app id
     */
    void stopRecoveryByDataType(@NonNull CloudDataType cloudDataType, int callingUid, int appId);

    /*
     * 停止恢复
     * @param cloudDataType 恢复数据类型
     * @param module 恢复的业务模块名
     * @param callingUid 调用者的uid
     * @param appId app id
     */
    void stopRecoveryByModule(@NonNull CloudDataType cloudDataType, String module, int callingUid, int appId);
    /**
     * 通知完成恢复任务
     *
     * @param module 通知恢复完成的主分区名字
     * @param zone   通知恢复的子分区名字
     */
    void completeRecovery(@NonNull String module, @NonNull String zone, boolean result , CloudDataType cloudDataType, long totalRecoveryCount);

    /**
     * 获取云端备份的元数据条目个数
     * @param module 备份的业务模块名
     * @param zone 备份的业务模块对应zone
     * @param source 请求的来源
     * @param cloudDataType 备份数据类型
     * @param version 备份的版本
     * @return server count结果
     */
    CloudMetaDataServerCount getServerCount(@NonNull String module, @NonNull String zone, @NonNull String source,
            @NonNull CloudDataType cloudDataType, @NonNull int version);

    /**
     * clearSysVersionByDataType
     * @param cloudDataType 备份数据类型
     */
    void clearSysVersionByDataType(CloudDataType cloudDataType);

    /**
     * clearSysVersionByModule
     * @param module 主分区
     * @param cloudDataType 备份数据类型
     */
    void clearSysVersionByModule(String module, CloudDataType cloudDataType);

    /**
     * clearSysVersion
     */
    CloudKitError clearSysVersion(String callingPackageName, String module, CloudDataType cloudDataType);
}
