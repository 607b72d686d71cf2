/*
 * Mutable record for one settings entry, combining display text, a target url or link info, login
 * and type flags, and a list position. Each getter and setter reads or writes its field with no
 * checks or conversion.
 */
package com.platform.account.settings.entity;

import androidx.annotation.Keep;

import com.platform.account.linkinfo.AcLinkInfoResponse;

@Keep
public class AccountSettingInfoEntity {
    private int settingsId;
    private String title;
    private String content;
    private String url;
    private boolean showArrow;
    private AcLinkInfoResponse linkInfo;
    private boolean needLogin;
    private String agreementType;
    private String swipingType;
    /**
     * Public and also reachable through isObsolete and setObsolete, so either route changes the
     * same value.
     */
    public boolean obsolete;

    public int getSettingsId() {
        return settingsId;
    }

    public void setSettingsId(int settingsId) {
        this.settingsId = settingsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    public AcLinkInfoResponse getLinkInfo() {
        return linkInfo;
    }

    public void setLinkInfo(AcLinkInfoResponse linkInfo) {
        this.linkInfo = linkInfo;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public String getAgreementType() {
        return agreementType;
    }

    public void setAgreementType(String agreementType) {
        this.agreementType = agreementType;
    }

    public String getSwipingType() {
        return swipingType;
    }

    public void setSwipingType(String swipingType) {
        this.swipingType = swipingType;
    }

    public boolean isObsolete() {
        return obsolete;
    }

    public void setObsolete(boolean obsolete) {
        this.obsolete = obsolete;
    }

    /**
     * Starts as POSITION_TYPE_NORMAL (0) until setPositionType changes it.
     */
    private int positionType = POSITION_TYPE_NORMAL;

    public int getPositionType() {
        return positionType;
    }

    /**
     * Accepts any int; only 0 through 3 have named constants below.
     */
    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    /**
     * These constants are declared after the field that uses one as its initializer; this compiles
     * because static constants are initialized before any instance field.
     */
    public static final int POSITION_TYPE_NORMAL = 0;
    public static final int POSITION_TYPE_FIRST = 1;
    public static final int POSITION_TYPE_LAST = 2;
    public static final int POSITION_TYPE_SINGLE = 3;
}
