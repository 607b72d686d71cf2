/*
 * Its fields parallel RecyclePhoneDto's titleName, desc, buttonDesc, futurePrice, pricePrefix and
 * linkInfo under shorter names.
 */
package com.platform.usercenter.vip.net.entity.device;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.account.proxy.entity.LinkDataAccount;

/**
 * @Description 回收手机实体类
 */
@Keep
public class DeviceRecyclePhoneVo {
    public String title;
    public String des;
    public String buttonDesc;
    /**
     * An int, so an unset price is 0.
     */
    public int price;
    public String pricePrefix;
    public LinkDataAccount dataLink;

}
