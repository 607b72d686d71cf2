/*
 * Exposes the device ID through an ARouter provider registered at /acBusiness/notice. Each method
 * reports its call to ARouterProviderInjector with fixed tag strings. deviceId passes its result
 * and an empty argument list, while init passes a null result with the context as its only
 * argument.
 */
package com.platform.usercenter.account.notification;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.usercenter.account.api.INoticeProvider;
import com.platform.usercenter.account.util.NotificationDeviceIdUtil;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/acBusiness/notice", name = "通知模块，获取设备Id")
public class NoticeProvider implements INoticeProvider {

    @Override
    public String deviceId() {
        // The value is fetched on every call and returned unchanged after the injector is
        // notified.
        String deviceId = NotificationDeviceIdUtil.getDeviceId();
        List<Object> args = new ArrayList<Object>();
        ARouterProviderInjector.injectProviderApis(deviceId, "Account", "Common", "NoticeProvider", "deviceId",args);
        return deviceId;
    }

    @Override
    public void init(Context context) {
        List<Object> args = new ArrayList<Object>();
        args.add(context);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Common", "NoticeProvider", "init",args);
    }
}
