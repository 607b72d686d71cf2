package com.platform.usercenter.account.api.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

/**
 * Shared extension capabilities exposed through ARouter.
 */
public interface ICommonExtProvider extends IProvider {

    /**
     * 获取业务区域码
     */
    String getBuzRegion();

    /**
     * 判断当前是否是欧盟
     *
     * @return true 欧盟；false 非欧盟
     */
    boolean isEU();

    /**
     * 运营版本
     *
     * @return InstantVersion
     */
    String instantVerson();

    /**
     * 获取开关
     *
     * @return 开关状态
     */
    boolean getSwitchStatus(String key);

    /**
     * 获取wifi ssid
     *
     * @return ssid
     */
    String getWifiSsid();

    /**
     * 日志上传
     *
     * @param extras 上传的参数
     */
    void upload(Map<String, String> extras);

    /**
     * 刷新白名单
     */
    void refreshWhiteList();

    /**
     * 获取 push 注册ID
     */
    String getRegisterID();

    /**
     * 获取账户中心服务地址
     *
     * @return Host
     */
    String getAccountBaseUrl();
}
