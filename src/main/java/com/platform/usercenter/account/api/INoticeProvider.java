/*
 * ARouter provider contract with one method returning a device identifier.
 */
package com.platform.usercenter.account.api;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface INoticeProvider extends IProvider {

    /**
     * @return 设备id
     */
    String deviceId();
}
