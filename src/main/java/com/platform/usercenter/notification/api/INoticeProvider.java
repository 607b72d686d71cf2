/*
 * Provider interface, resolved through ARouter, that exposes a device identifier string.
 */
package com.platform.usercenter.notification.api;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @Description: 通知的Provider
 */
public interface INoticeProvider extends IProvider {

    public String deviceId();
}
