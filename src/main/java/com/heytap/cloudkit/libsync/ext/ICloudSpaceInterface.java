/*
 * Implementers receive the queried space details as one CloudSpaceInfo.
 */
package com.heytap.cloudkit.libsync.ext;

import com.heytap.cloudkit.libsync.service.CloudSpaceInfo;

/**
 * 用于查询云空间信息的回调接口。
 */
public interface ICloudSpaceInterface {
    void onResult(CloudSpaceInfo result);
}
