/*
 * Plain holder for the redirect details that RedirectCallback builds from a provider reply: app
 * and version ids, package, name, version code and name, package size, a redirect value and a
 * highlight value. The fields are public and also have getters and setters, and toString prints
 * them under shorter labels.
 */
package com.fenrenia.oaps.api.download;

import com.jalrovik.dialog.CallbackHelper;

@Deprecated
public class RedirectInfo {

    /**
     * Static value of 1 shared by all instances. The instance field redirect is separate and
     * starts at 0 until set.
     */
    public static int defaultRedirect = 1;
    public int redirect;
    public long appId;
    public long verId;
    public String pkgName;
    public String appName;
    public int versionCode;
    public String versionName;
    public long apkSize;
    public int highlight;

    public long getApkSize() {
        return this.apkSize;
    }

    public long getAppId() {
        return this.appId;
    }

    public String getAppName() {
        return this.appName;
    }

    public int getHighlight() {
        return this.highlight;
    }

    public String getPkgName() {
        return this.pkgName;
    }

    public int getRedirect() {
        return this.redirect;
    }

    public long getVerId() {
        return this.verId;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public void setApkSize(long apkSize) {
        this.apkSize = apkSize;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setHighlight(int highlight) {
        this.highlight = highlight;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setRedirect(int redirect) {
        this.redirect = redirect;
    }

    public void setVerId(long verId) {
        this.verId = verId;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String toString() {
        // Labels differ from the field names: the text starts with RedirectResultDto, verId prints
        // as vId and pkgName as pkg. The builder, highlight and '}' go to CallbackHelper.finish.
        return CallbackHelper.finish(new StringBuilder("RedirectResultDto{redirect=").append(this.redirect).append(", appId=").append(this.appId)
                .append(", vId=").append(this.verId).append(", pkg='").append(this.pkgName).append("', appName='").append(this.appName)
                .append("', versionCode=").append(this.versionCode).append(", versionName='").append(this.versionName).append("', apkSize=").append(this.apkSize)
                .append(", highlight="), this.highlight, '}');
    }
}
