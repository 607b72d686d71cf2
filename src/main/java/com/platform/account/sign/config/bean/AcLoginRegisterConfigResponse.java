package com.platform.account.sign.config.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wire shape of the login/register config; JSON keys differ from field names, so keep the SerializedName
 * values when renaming fields.
 */
@Keep
public class AcLoginRegisterConfigResponse {

    @SerializedName("mainValidationConfig")
    public AcRemoteLoginRegisterTypeConfig mainLoginRegisterTypeConfig;

    @SerializedName("secondValidationConfigs")
    public List<AcRemoteLoginRegisterTypeConfig> secondLoginRegisterTypeConfigs;

    @SerializedName("titleConfig")
    public AcLoginRegisterTitleInfo loginRegisterTitleInfo;

}
