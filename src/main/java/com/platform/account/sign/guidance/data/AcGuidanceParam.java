package com.platform.account.sign.guidance.data;

import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginGuidanceTypeId;

/**
 * Everything the guide pages shown after sign-in need: the account and its tokens, the package
 * that asked for the sign-in, the source of the flow, and which guide chain (boot, quick
 * register, or after a normal sign-in) runs.
 */
public class AcGuidanceParam implements com.platform.account.sign.chain.component.IChainStartParam {
    public final String ssoid;
    public final String accessToken;
    public final String secondaryToken;
    public final String primaryToken;
    public final String reqPackageName;
    public final String accountName;
    public final LoginRegisterSourceInfo sourceInfo;
    /** Type id of the guide chain, one of LoginGuidanceTypeId. */
    public final String chainType;
    /** Set for the quick register chain only. */
    public final AcRegisterGuidanceParam registerGuidanceParam;
    private final String loginRegisterTypeId;
    private boolean loginProcess;
    private boolean passBiometricPresenter;

    private AcGuidanceParam(String ssoid, String accessToken, String secondaryToken, String primaryToken,
                            String reqPackageName, String accountName, LoginRegisterSourceInfo sourceInfo,
                            String chainType, AcRegisterGuidanceParam registerGuidanceParam,
                            String loginRegisterTypeId) {
        this.ssoid = ssoid;
        this.accessToken = accessToken;
        this.secondaryToken = secondaryToken;
        this.primaryToken = primaryToken;
        this.reqPackageName = reqPackageName;
        this.accountName = accountName;
        this.sourceInfo = sourceInfo;
        this.chainType = chainType;
        this.registerGuidanceParam = registerGuidanceParam;
        this.loginRegisterTypeId = loginRegisterTypeId;
    }

    /** Guides of a sign-in made from the boot wizard. */
    public static AcGuidanceParam getBootParam(String ssoid, String accessToken, String secondaryToken,
                                               String primaryToken, String reqPackageName, String accountName,
                                               LoginRegisterSourceInfo sourceInfo, String loginRegisterTypeId) {
        return new AcGuidanceParam(ssoid, accessToken, secondaryToken, primaryToken, reqPackageName, accountName,
                sourceInfo, LoginGuidanceTypeId.BOOT.getType(), null, loginRegisterTypeId);
    }

    /** Guides of a quick registration started by another app. */
    public static AcGuidanceParam getRegisterParam(String ssoid, String accessToken, String secondaryToken,
                                                   String primaryToken, String reqPackageName, String accountName,
                                                   AcRegisterGuidanceParam registerGuidanceParam,
                                                   LoginRegisterSourceInfo sourceInfo, String loginRegisterTypeId) {
        return new AcGuidanceParam(ssoid, accessToken, secondaryToken, primaryToken, reqPackageName, accountName,
                sourceInfo, LoginGuidanceTypeId.QUICK_REGISTER.getType(), registerGuidanceParam, loginRegisterTypeId);
    }

    /** Guides after an ordinary sign-in or registration. */
    public static AcGuidanceParam getNormalParam(String ssoid, String accessToken, String secondaryToken,
                                                 String primaryToken, String reqPackageName, String accountName,
                                                 LoginRegisterSourceInfo sourceInfo, String loginRegisterTypeId) {
        return new AcGuidanceParam(ssoid, accessToken, secondaryToken, primaryToken, reqPackageName, accountName,
                sourceInfo, LoginGuidanceTypeId.LOGIN_SUCCESS.getType(), null, loginRegisterTypeId);
    }

    /** Type id of the way the user signed in, e.g. biometric. */
    public String getLoginRegisterTypeId() {
        return loginRegisterTypeId;
    }

    /** True when the guides follow a sign-in, false after a registration. */
    public boolean isLoginProcess() {
        return loginProcess;
    }

    public void setLoginProcess(boolean loginProcess) {
        this.loginProcess = loginProcess;
    }

    /** True once the biometric guide has been passed over, so it is not offered again. */
    public boolean isPassBiometricPresenter() {
        return passBiometricPresenter;
    }

    public void setPassBiometricPresenter(boolean passBiometricPresenter) {
        this.passBiometricPresenter = passBiometricPresenter;
    }
}
