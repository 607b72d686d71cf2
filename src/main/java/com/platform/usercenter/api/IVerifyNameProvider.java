package com.platform.usercenter.api;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 账号中心 实名认证
 *
 */

public interface IVerifyNameProvider extends IProvider {

    //是否已经实名认证
    boolean isNameVerified(Context context);

}
