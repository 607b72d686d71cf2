/*
 * Describes a single service entry as public fields with no behaviour, alongside string constants
 * for positions and service marks. Of the boolean fields, isUserEnable starts true, while
 * needLogin and localControl start false. The constants are plain literals, so their exact values,
 * including their spelling and letter case, are what any string comparison sees.
 */
package com.platform.usercenter.vip.data.entity;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.account.proxy.entity.LinkDataAccount;

/**
 * 单个服务信息
 */
@Keep
public class ServiceInfo {
    public static final String OPERATING_POSITION = "OPERATING_POSITION";
    public static final String MINE_SERVICE = "mine_service";
    public static final String MINE_MYORDER = "mine_myorder";
    public static final String MINE_HELP = "mine_help";
    /**
     * ORDER 代表我的订单
     */
    public static final String MARK_ORDER = "ORDER";
    /**
     * The constant's name and its value both use the spelling FAIMLY, so any string matched
     * against it must use the same letters.
     */
    public static final String MARK_FAIMLY_SHARING = "FAIMLY_SHARING";
    public static final String MARK_CLOUD_SERVICE = "cloudStatus";
    public static final String MARK_FIND_MY_MOBILE = "findPhoneStatus";
    public static final String MARK_NAMEPLATE = "identificationStatus";

    /**
     * 节点id
     */
    public String nodeId;

    /**
     * 该Bean对应的服务是否可用
     */
    public boolean isUserEnable = true;

    /**
     * 图片地址
     */
    public String imgUrl;
    /**
     * 类型
     */
    public String type;

    /**
     * 名称
     */
    public String serviceName;

    /**
     * 详细信息
     */
    public String serviceDetail;

    public LinkDataAccount linkInfo;

    /**
     * 是否需要登录
     */
    public boolean needLogin;

    /**
     * 服务标记
     */
    public String serviceMark;

    /**
     * Defaults to false, the same as needLogin; only isUserEnable starts out true.
     */
    public boolean localControl;

    /**
     * 标签文案
     */
    public String labelContent;
    /**
     * 标签类型
     */
    public String labelType;
}
