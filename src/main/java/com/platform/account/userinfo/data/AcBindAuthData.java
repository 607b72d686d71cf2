/*
 * Describes one bindable third-party platform: its ThirdOauthType, an app id, string and icon
 * resource ids, and the scene type strings used when binding and unbinding. The constructor sets
 * every field, and since the fields are public, callers can still change them afterwards.
 */
package com.platform.account.userinfo.data;

import androidx.annotation.Keep;

import com.platform.account.third.api.ThirdOauthType;

/**
 * @Keep 防止被混淆
 *
 */
@Keep
public class AcBindAuthData {

    public AcBindAuthData(ThirdOauthType thirdOauthType,
                          String appId,
                          int nameResId,
                          int icon,
                          String bindSceneType,
                          String unBindSceneType) {
        this.thirdOauthType = thirdOauthType;
        this.appId = appId;
        this.nameResId = nameResId;
        this.icon = icon;
        this.bindSceneType = bindSceneType;
        this.unBindSceneType = unBindSceneType;
    }

    // 三方账户type
    public ThirdOauthType thirdOauthType;

    // app id
    public String appId;

    // 三方登录方标志名称id
    public int nameResId;

    // icon
    public int icon;

    // 绑定的场景类型
    public String bindSceneType;

    // 解绑的场景类型
    public String unBindSceneType;
}
