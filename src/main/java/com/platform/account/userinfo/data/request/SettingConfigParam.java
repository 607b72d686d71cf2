/*
 * A request bean with no fields of its own, handed to the inherited sign method as soon as it is
 * constructed.
 */
package com.platform.account.userinfo.data.request;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

@Keep
public class SettingConfigParam extends BaseBizkRequestBean<SettingConfigParam> {

    /**
     * 构造函数（初始化签名）
     */
    public SettingConfigParam() {
        sign(this);
    }
}
