package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * desc  :查询会员卡运营入口信息
 */
@Keep
public class VipCardOperationBean extends BaseRequestBean<VipCardOperationBean> {

    private String userToken;

    public VipCardOperationBean(String userToken) {
        this.userToken = userToken;
        super.sign(this);
    }
}
