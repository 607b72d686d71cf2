/*
 * Read-only after construction, this holds one login result. The twelve-argument constructor fills
 * every field except userFullName, lastName and firstName, and the getters read the values back.
 * @Keep stops shrinking from renaming or removing the fields, so Gson reflection can still map
 * them to JSON keys by their names.
 */
package com.platform.account.support.broadcast.beans;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * @Description 广播登录实体
 */
@Keep
public class AcBroadcastLoginResult {
    private String secondaryToken;
    private String userName;
    private String userToken;
    private String primaryToken;
    private String refreshTicket;
    private String country;
    private String ssoid;
    private String deviceId;
    private boolean needBind;
    private boolean nameModified;
    private String accountName;
    private String avatarUrl;

    /**
     * Gson reads and writes this field under the JSON key realName instead of its own name. The
     * constructor does not set it, so it stays null unless the object comes from JSON.
     */
    @SerializedName("realName")
    private String userFullName;
    private String lastName;
    private String firstName;

    /**
     * Arguments are positional and several share a type. accountName comes after refreshTicket,
     * and nameModified precedes needBind, the reverse of the field order. Swapping the two
     * booleans still compiles but stores them crosswise.
     */
    public AcBroadcastLoginResult(String secondaryToken, String userName, String userToken,
                                  String primaryToken, String refreshTicket, String accountName, String ssoid, String deviceId,
                                  boolean nameModified, boolean needBind, String avatarUrl,
                                  String country) {
        this.secondaryToken = secondaryToken;
        this.userName = userName;
        this.userToken = userToken;
        this.primaryToken = primaryToken;
        this.refreshTicket = refreshTicket;
        this.accountName = accountName;
        this.ssoid = ssoid;
        this.deviceId = deviceId;
        this.nameModified = nameModified;
        this.needBind = needBind;
        this.avatarUrl = avatarUrl;
        this.country = country;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCountry() {
        return country;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPrimaryToken() {
        return primaryToken;
    }

    public String getRefreshTicket() {
        return refreshTicket;
    }

    public String getSecondaryToken() {
        return secondaryToken;
    }

    public String getSsoid() {
        return ssoid;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserToken() {
        return userToken;
    }

    public boolean isNameModified() {
        return nameModified;
    }

    public boolean isNeedBind() {
        return needBind;
    }
}
