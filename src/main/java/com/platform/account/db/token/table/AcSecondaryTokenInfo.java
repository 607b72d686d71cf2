/*
 * Holds one secondary token tied to a user and an app package, along with a signature string for
 * that package. Gson writes userId and pkg under those names and on reading also accepts ssoid and
 * pkgName for them. All six fields appear in the static ignoreEncrypt list.
 */
package com.platform.account.db.token.table;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class AcSecondaryTokenInfo {

    public static String[] ignoreEncrypt = { "userId", "pkg", "pkgSign", "secondaryToken", "userTime", "json"};

    /**
     * 用户Id
     */
    @SerializedName(value = "userId", alternate = "ssoid")
    private String  userId;
    /**
     * TOKEN 对应的包名
     */
    @SerializedName(value = "pkg", alternate = "pkgName")
    private String  pkg;
    /**
     * 包名对应的签名字符串
     */
    private String pkgSign;
    /**
     * 辅token
     */
    private String secondaryToken ;

    private String userTime ;

    private String json ;

    /**
     * Values are stored as given with no checks, and the arguments are positional Strings, so
     * order matters.
     */
    public AcSecondaryTokenInfo(String userId, String pkg, String pkgSign, String secondaryToken, String userTime, String json) {
        this.userId = userId;
        this.pkg = pkg;
        this.pkgSign = pkgSign;
        this.secondaryToken = secondaryToken;
        this.userTime = userTime;
        this.json = json;
    }

    public String getJson() {
        return json;
    }

    public String getPkg() {
        return pkg;
    }

    public String getPkgSign() {
        return pkgSign;
    }

    public String getSecondaryToken() {
        return secondaryToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserTime() {
        return userTime;
    }


    public void setJson(String json) {
        this.json = json;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setPkgSign(String pkgSign) {
        this.pkgSign = pkgSign;
    }

    public void setSecondaryToken(String secondaryToken) {
        this.secondaryToken = secondaryToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserTime(String userTime) {
        this.userTime = userTime;
    }
}
