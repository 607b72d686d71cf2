/*
 * Describes one setting entry. It holds a title and content, a url or link info to open, an
 * agreement type and a swiping type, flags for the arrow, for obsolescence and for needing login,
 * a settings id, and a position type. The position type takes one of the four POSITION_TYPE
 * constants and says where the entry sits in its group.
 */
package com.platform.account.userinfo.api.bean;

import androidx.annotation.Keep;

import com.platform.account.linkinfo.AcLinkInfoResponse;

/**
 * @Keep 防止被混淆
 *
 */
@Keep
public class AcSettingConfigResponse {

    /**
     * These are the values for positionType: 0 normal, 1 first, 2 last and 3 single.
     * setPositionType stores any int without checking it against these.
     */
    public static final int POSITION_TYPE_NORMAL = 0;
    public static final int POSITION_TYPE_FIRST = 1;
    public static final int POSITION_TYPE_LAST = 2;
    public static final int POSITION_TYPE_SINGLE = 3;

    private String title;
    private String content;
    /**
     * Starts at POSITION_TYPE_NORMAL, so a new instance reports 0 until setPositionType is called.
     */
    private int positionType = POSITION_TYPE_NORMAL;

    private String url;

    private int settingsId;

    private String agreementType;

    private boolean showArrow;

    /**
     * Package-private rather than private, so classes in this package can read or write it
     * directly as well as through isObsolete and setObsolete.
     */
    boolean obsolete;

    private String swipingType;

    private boolean needLogin;

    private AcLinkInfoResponse linkInfo;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    public void setSettingsId(int settingsId) {
        this.settingsId = settingsId;
    }

    public void setAgreementType(String agreementType) {
        this.agreementType = agreementType;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    public boolean isObsolete() {
        return obsolete;
    }

    public void setObsolete(boolean obsolete) {
        this.obsolete = obsolete;
    }

    public void setSwipingType(String swipingType) {
        this.swipingType = swipingType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getSettingsId() {
        return settingsId;
    }

    public int getPositionType() {
        return positionType;
    }

    public String getAgreementType() {
        return agreementType;
    }

    public String getSwipingType() {
        return swipingType;
    }

    public String getUrl() {
        return url;
    }

    /**
     * May return null, because no default link info is assigned in this class.
     */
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
}
