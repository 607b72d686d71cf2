/*
 * Flat description of one service entry; isUserEnable starts true, while the primitive
 * localControl and needLogin start false and, unlike the Boolean fields of
 * ServiceGroup.ServiceListBean, can never be null.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.account.proxy.entity.LinkDataAccount;
import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class ServiceInfo {
    public boolean isUserEnable = true;

    public String imgUrl;
    public String labelContent;

    public String labelType;
    public LinkDataAccount linkInfo;

    public boolean localControl;

    public boolean needLogin;

    public String serviceDetail;
    public String serviceMark;
    public String serviceName;
}
