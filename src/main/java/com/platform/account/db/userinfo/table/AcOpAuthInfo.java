/*
 * Plain holder for one app's operation-authorization record (id, account ssoid, package name and a
 * boolean status), read and written through getters and setters; @Keep stops code shrinking from
 * removing or renaming its members.
 */
package com.platform.account.db.userinfo.table;

import androidx.annotation.Keep;

/**
 * Description : 操作授权信息
 *
 */
@Keep
public class AcOpAuthInfo {
    private int id;

    private String ssoid;

    /**
     * 授权状态true为授权
     */
    private boolean status;

    /**
     * app包名
     */
    private String appPackage;

    /**
     * Only the package is set here; id starts at 0, ssoid at null and status at false until their
     * setters run.
     */
    public AcOpAuthInfo(String appPackage) {
        this.appPackage = appPackage;
    }


    public String getAppPackage() {
        return appPackage;
    }

    public int getId() {
        return id;
    }

    public String getSsoid() {
        return ssoid;
    }

    public boolean isStatus() {
        return status;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
