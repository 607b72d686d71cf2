/*
 * Request body for fetching setting configuration; its constructor passes the new instance to the
 * inherited sign method.
 */
package com.platform.account.userinfo.api.bean;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

/**
 * @Keep 防止被混淆
 *
 */
@Keep
public class AcSettingConfigRequest extends BaseBizkRequestBean<AcSettingConfigRequest> {

    public AcSettingConfigRequest() {
        super.sign(this);
    }
}
