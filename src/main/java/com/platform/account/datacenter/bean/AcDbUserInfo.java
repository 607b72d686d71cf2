package com.platform.account.datacenter.bean;

import androidx.annotation.Keep;

/**
 * This is UserInfo of Datacenter.
 */
@Keep
public class AcDbUserInfo {
    /**
     * ssoid of user
     */
    public String ssoid;

    /**
     * account name of user
     */
    public String accountName;

    /**
     * Not documented like its neighbours; kept as given.
     */
    public String userName;

    /**
     * avatar of user
     */
    public String avatar;

    /**
     * The value is an int flag, not a boolean; its meaning is not defined here.
     */
    public int isNeed2Bind;

    /**
     * Also an int flag, left as the source sends it.
     */
    public int isNameModified;

    /**
     * country of user
     */
    public String country;
}
