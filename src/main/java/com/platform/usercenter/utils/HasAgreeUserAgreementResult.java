/*
 * A mutable holder for two flags: whether the user agreed to the user agreement and whether the
 * app was granted its permissions. Both default to false until a setter runs.
 */
package com.platform.usercenter.utils;

public class HasAgreeUserAgreementResult {

    /**
     * 表示用户是否同意协议：true同意，false未同意.
     */
    private boolean hasUserAgreement;
    /**
     * 表示用户是否授予app相关权限：true同意，false未同意.
     */
    private boolean hasAppPermission;

    public boolean isHasAppPermission() {
        return hasAppPermission;
    }

    public boolean isHasUserAgreement() {
        return hasUserAgreement;
    }


    public void setHasAppPermission(boolean hasAppPermission) {
        this.hasAppPermission = hasAppPermission;
    }

    public void setHasUserAgreement(boolean hasUserAgreement) {
        this.hasUserAgreement = hasUserAgreement;
    }

    @Override
    public String toString() {
        // Prints both flags, for example HasAgreeUserAgreementResult{hasUserAgreement=true,
        // hasAppPermission=false}.
        return "HasAgreeUserAgreementResult{" +
                "hasUserAgreement=" + hasUserAgreement +
                ", hasAppPermission=" + hasAppPermission +
                '}';
    }
}
