package com.platform.usercenter.account.ams.ipc;

import androidx.annotation.Keep;

/**
 * An authorisation request of an SDK caller, parsed from the request JSON: the business app id and
 * key, whether the caller is in the foreground, whether a page may be shown, and the OAuth state
 * and scope.
 */
@Keep
public class AcAuthRequestBean {
    private String appId;
    private String appKey;
    private boolean isForeground;
    private boolean isShowPage;
    private String state;
    private String scope;

    public AcAuthRequestBean() {
    }

    public AcAuthRequestBean(String appId, String appKey, boolean isForeground, boolean isShowPage) {
        this.appId = appId;
        this.appKey = appKey;
        this.isForeground = isForeground;
        this.isShowPage = isShowPage;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public boolean isForeground() {
        return isForeground;
    }

    public void setForeground(boolean foreground) {
        isForeground = foreground;
    }

    public boolean isShowPage() {
        return isShowPage;
    }

    public void setShowPage(boolean showPage) {
        isShowPage = showPage;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{appId='" + appId + "', isForeground=" + isForeground
                + ", isShowPage=" + isShowPage + ", scope='" + scope + "'}";
    }
}
