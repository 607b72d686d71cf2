/*
 * Converts a parsed AcLoginRegisterConfigResponse into the form the login flow uses: the title
 * info is shared as is, and the main config and each second config are wrapped in
 * LoginRegisterTypeConfig. The wrappers carry no local config yet, so until setLocalConfig is
 * called on them their button and fragment queries return only null, 0 or false.
 */
package com.platform.account.sign.config.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class GetLoginRegisterConfigData {

    @SerializedName("mainValidationConfig")
    private LoginRegisterTypeConfig mainLoginRegisterTypeConfig;

    @SerializedName("secondValidationConfigs")
    private List<LoginRegisterTypeConfig> secondLoginRegisterTypeConfigs;

    @SerializedName("titleConfig")
    private AcLoginRegisterTitleInfo loginRegisterTitleInfo;

    /**
     * The response, its main config and its second-config list must all be non-null, or this
     * constructor throws a NullPointerException; an empty second list gives an empty result list.
     */
    public GetLoginRegisterConfigData(AcLoginRegisterConfigResponse acLoginRegisterConfig) {
        this.loginRegisterTitleInfo = acLoginRegisterConfig.loginRegisterTitleInfo;
        this.mainLoginRegisterTypeConfig = new LoginRegisterTypeConfig(acLoginRegisterConfig.mainLoginRegisterTypeConfig);
        secondLoginRegisterTypeConfigs = new ArrayList<>();
        for (AcRemoteLoginRegisterTypeConfig config:acLoginRegisterConfig.secondLoginRegisterTypeConfigs) {
            secondLoginRegisterTypeConfigs.add(new LoginRegisterTypeConfig(config));
        }
    }

    public AcLoginRegisterTitleInfo getLoginTitleInfo() {
        return loginRegisterTitleInfo;
    }

    public LoginRegisterTypeConfig getMainLoginTypeConfig() {
        return mainLoginRegisterTypeConfig;

    }

    /**
     * Falls back to a new empty list only when the setter stored null.
     */
    public List<LoginRegisterTypeConfig> getSecondLoginTypeConfigs() {
        return secondLoginRegisterTypeConfigs == null ? new ArrayList<>() : secondLoginRegisterTypeConfigs;
    }

    public void setLoginTitleInfo(AcLoginRegisterTitleInfo loginRegisterTitleInfo) {
        this.loginRegisterTitleInfo = loginRegisterTitleInfo;
    }

    public void setMainLoginTypeConfig(LoginRegisterTypeConfig mainLoginRegisterTypeConfig) {
        this.mainLoginRegisterTypeConfig = mainLoginRegisterTypeConfig;
    }

    public void setSecondLoginTypeConfigs(List<LoginRegisterTypeConfig> secondLoginRegisterTypeConfigs) {
        this.secondLoginRegisterTypeConfigs = secondLoginRegisterTypeConfigs;
    }
}
