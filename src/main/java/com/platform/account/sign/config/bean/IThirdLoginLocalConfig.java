/*
 * Describes the local settings a third-party login option supplies: a drawable and a string
 * resource for its main-page button, its ThirdOauthType, and an app id looked up with a Context.
 */
package com.platform.account.sign.config.bean;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.platform.account.third.api.ThirdOauthType;

public interface IThirdLoginLocalConfig {

    /**
     * 获取第三方登录主页icon
     */
    @DrawableRes
    int getMainLoginBtnIcon();

    /**
     * 获取第三方登录主页按钮文本
     */
    @StringRes
    int getMainLoginBtnText();

    /**
     * 获取第三方类型
     */
    ThirdOauthType getThirdOauthType();

    String getThirdAppId(Context context);

}
