/*
 * Adapts a remote login/register type config for use on the device. It copies the remote id,
 * requireSsoid and valid types, then delegates most getters to a local config attached later
 * through setLocalConfig. Until that is set, or after it is set to null, the delegating getters
 * return null, 0 or false instead of failing. Third-login getters pick their source by the local
 * config's runtime type: the provider class first, then the third-login interface, otherwise the
 * default.
 */
package com.platform.account.sign.config.bean;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.jalrovik.thirdlogin.ThirdOauthProvider;
import com.platform.account.third.api.ThirdOauthType;

@Keep
public class LoginRegisterTypeConfig extends AcRemoteLoginRegisterTypeConfig{

    /**
     * Only set through setLastLogin and read through isLastLogin; nothing else in this class reads
     * it, and it starts false.
     */
    private boolean isLastLogin = false;

    /**
     * 本地支持行为配置。
     */
    private ILoginRegisterLocalConfig localSupportTypeConfig;

    /**
     * The remote config is read only in this super call and is not stored, so it must be non-null
     * here.
     */
    public LoginRegisterTypeConfig(AcRemoteLoginRegisterTypeConfig remoteLoginRegisterTypeConfig) {
        super(remoteLoginRegisterTypeConfig.getId(), remoteLoginRegisterTypeConfig.getRequireSsoid(),
            remoteLoginRegisterTypeConfig.getValidTypes());
    }

    public LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
        return localSupportTypeConfig == null ? null : localSupportTypeConfig.getLocalSupportValidTypeConfig();
    }

    @Override
    public String getRequireSsoid() {
        // Returns the inherited field, which setRequireSsoid can overwrite after construction, so
        // the value may differ from the one copied from the remote config.
        return requireSsoid;
    }

    public void setRequireSsoid(String requireSsoid) {
        this.requireSsoid = requireSsoid;
    }

    /**
     * Passes validateType to the local config unchanged; gives null when no local config is
     * attached.
     */
    public Class<? extends Fragment> getMainLoginFragment(String validateType) {
        return localSupportTypeConfig == null ? null : localSupportTypeConfig.getMainFragment(validateType);
    }

    /**
     * The icon of a third-login config (ThirdOauthProvider keeps it in getOrder); 0 for any other
     * local config.
     */
    public int getMainThirdLoginIcon() {
        // The provider check comes before the interface check, so an object of both types takes
        // the provider's value; instanceof is false for null, so a missing local config falls
        // through to 0.
        if (this.localSupportTypeConfig instanceof ThirdOauthProvider) {
            return ((ThirdOauthProvider) localSupportTypeConfig).getOrder();
        }
        if (this.localSupportTypeConfig instanceof IThirdLoginLocalConfig) {
            return ((IThirdLoginLocalConfig) localSupportTypeConfig).getMainLoginBtnIcon();
        }
        return 0;
    }

    /**
     * Text resource id, resolved in the same order as the icon: the provider's label first, then
     * the interface's button text, else 0.
     */
    public int getMainThirdLoginText() {
        if (this.localSupportTypeConfig instanceof ThirdOauthProvider) {
            return ((ThirdOauthProvider) localSupportTypeConfig).getLabelRes();
        }
        if (this.localSupportTypeConfig instanceof IThirdLoginLocalConfig) {
            return ((IThirdLoginLocalConfig) localSupportTypeConfig).getMainLoginBtnText();
        }
        return 0;
    }

    /**
     * get validateType's text
     *
     * @param typeId id
     * @return text
     */
    public int getValidTypeText(String typeId) {
        return localSupportTypeConfig == null ? 0 : localSupportTypeConfig.getValidTypeText(typeId);
    }


    /**
     * 是否支持主按钮
     *
     * @return true、false
     */
    public boolean isSupportMain() {
        return localSupportTypeConfig != null && localSupportTypeConfig.isSupportMain();
    }

    /**
     * 是否支持备按钮
     *
     * @return true、false
     */
    public boolean isSupportSecond() {
        return localSupportTypeConfig != null && localSupportTypeConfig.isSupportSecond();
    }

    /**
     * 替补按钮的图标
     */
    public int getSecondLoginIcon() {
        return localSupportTypeConfig == null ? 0 : localSupportTypeConfig.getSecondLoginIcon();
    }

    /**
     * 替补按钮的文案
     */
    public int getSecondTextString() {
        return localSupportTypeConfig == null ? 0 : localSupportTypeConfig.getSecondTextString();
    }

    /**
     * Passing null resets every delegating getter to its null, 0 or false default.
     */
    public void setLocalConfig(ILoginRegisterLocalConfig localSupportTypeConfig) {
        this.localSupportTypeConfig = localSupportTypeConfig;
    }

    /**
     * 对应 {@link LoginRegisterTypeId}
     */
    public String getThirdTypeId() {
        if (localSupportTypeConfig == null) {
            return null;
        } else {
            return localSupportTypeConfig.loginRegisterTypeId();
        }
    }

    public boolean isThirdLoginType() {
        if (localSupportTypeConfig == null) {
            return false;
        } else {
            return localSupportTypeConfig.isThirdAppAuthType();
        }
    }

    /**
     * Only third-login configs (ThirdOauthProvider or IThirdLoginLocalConfig) have an app id; any other config gives null.
     */
    public String getThirdAppId(Context context) {
        if (localSupportTypeConfig == null) {
            return null;
        } else {
            // Same precedence as the icon and text getters: the provider is checked before the
            // interface.
            if (localSupportTypeConfig instanceof ThirdOauthProvider) {
                return ((ThirdOauthProvider) localSupportTypeConfig).getAppId(context);
            }
            if (localSupportTypeConfig instanceof IThirdLoginLocalConfig) {
                return ((IThirdLoginLocalConfig) localSupportTypeConfig).getThirdAppId(context);
            }
            return null;
        }
    }

    /**
     * Uses the same type dispatch as getThirdAppId, so it gives null both with no local config and
     * with a local config of neither third-login type.
     */
    public ThirdOauthType getThirdOauthType() {
        if (localSupportTypeConfig == null) {
            return null;
        } else {
            if (localSupportTypeConfig instanceof ThirdOauthProvider) {
                return ((ThirdOauthProvider) localSupportTypeConfig).getOauthType();
            }
            if (localSupportTypeConfig instanceof IThirdLoginLocalConfig) {
                return ((IThirdLoginLocalConfig) localSupportTypeConfig).getThirdOauthType();
            }
            return null;
        }
    }

    public boolean isLastLogin() {
        return isLastLogin;
    }

    public void setLastLogin(boolean lastLogin) {
        isLastLogin = lastLogin;
    }

    /**
     * equals is called on the constant's string, so a null id from the local config yields false
     * rather than throwing.
     */
    public boolean isGGPasskeyType() {
        return localSupportTypeConfig != null &&
                LoginRegisterTypeId.GOOGLE_PASSKEY.getType().equals(localSupportTypeConfig.loginRegisterTypeId());
    }

    /**
     * Matches only the PASSKEY type string, so for a given id at most one of the two passkey
     * checks is true.
     */
    public boolean isPasskeyType() {
        return localSupportTypeConfig != null &&
            LoginRegisterTypeId.PASSKEY.getType().equals(localSupportTypeConfig.loginRegisterTypeId());
    }
}
