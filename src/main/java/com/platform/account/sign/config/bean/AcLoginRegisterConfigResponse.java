package com.platform.account.sign.config.bean;

import androidx.annotation.Keep;

import com.jalrovik.json.JsonName;

import java.util.List;

/**
 * Wire shape of the login/register config; JSON keys differ from field names, so keep the JsonName
 * values when renaming fields.
 */
@Keep
public class AcLoginRegisterConfigResponse {

    @JsonName("mainValidationConfig")
    public AcRemoteLoginRegisterTypeConfig mainLoginRegisterTypeConfig;

    @JsonName("secondValidationConfigs")
    public List<AcRemoteLoginRegisterTypeConfig> secondLoginRegisterTypeConfigs;

    @JsonName("titleConfig")
    public AcLoginRegisterTitleInfo loginRegisterTitleInfo;

}
