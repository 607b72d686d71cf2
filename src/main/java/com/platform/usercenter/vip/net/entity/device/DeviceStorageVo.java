/*
 * Wraps a StorageUtils.StorageInfo snapshot for the storage card, next to an optimization link.
 */
package com.platform.usercenter.vip.net.entity.device;

import com.jalrovik.rs.StorageUtils;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.account.proxy.entity.LinkDataAccount;

@Keep
public class DeviceStorageVo {
    public StorageUtils.StorageInfo storageVo;
    /**
     * The constructor does not set this, so it stays null until assigned.
     */
    public LinkDataAccount optimizationLink;

    public DeviceStorageVo(StorageUtils.StorageInfo storageInfo) {
        this.storageVo = storageInfo;
    }
}
