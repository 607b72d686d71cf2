/*
 * Mutable record of one login: the account name, plus the app code and package name it logged in
 * with. It also holds two integer fields, _nearmeid and _status, which start at 0. Plain getters
 * and setters expose every field, and nothing here validates them or ties them together.
 */
package com.platform.account.backup.restore.bean;

import androidx.annotation.Keep;

@Keep
public class AcLoginEntity {

    /**
     * 登录账户名
     */
    private String accountName;
    /**
     * 登录AppCode
     */
    private String loginAppCode;
    /**
     * 登录包名
     */
    private String loginPackageName;
    private int _nearmeid;
    private int _status;

    public AcLoginEntity(String accountName, String loginAppCode, String loginPackageName) {
        // Both integer fields start at 0 here; callers that need other values must set them
        // afterwards through the setters.
        _nearmeid = 0;
        _status = 0;
        this.accountName = accountName;
        this.loginAppCode = loginAppCode;
        this.loginPackageName = loginPackageName;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getLoginAppCode() {
        return loginAppCode;
    }

    public String getLoginPackageName() {
        return loginPackageName;
    }

    public int get_nearmeid() {
        return _nearmeid;
    }

    public int get_status() {
        return _status;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setLoginAppCode(String loginAppCode) {
        this.loginAppCode = loginAppCode;
    }

    public void setLoginPackageName(String loginPackageName) {
        this.loginPackageName = loginPackageName;
    }

    public void set_nearmeid(int _nearmeid) {
        this._nearmeid = _nearmeid;
    }

    public void set_status(int _status) {
        this._status = _status;
    }
}
