/*
 * ARouter service with a single call, uploadLog, which takes no arguments and returns nothing.
 */
package com.torlevex.usercenter.api.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @Description 日志服务
 */
public interface IPublicLogProvider extends IProvider {

    void uploadLog();

}
