package com.heytap.usercenter.accountsdk.model;

/**
 * What the account app reports about the signed-in account's profile: the account name, the
 * user name shown to the user, the avatar, and whether the account still has to bind a phone or
 * e-mail and whether its name was changed. All fields are empty when no account is signed in.
 */
public class AccountResult {

    private final String accountName;
    private final String oldUserName;
    private final String avatar;
    private final boolean needBind;
    private final boolean nameModified;

    public AccountResult(String accountName, String oldUserName, String avatar, boolean needBind,
                         boolean nameModified) {
        this.accountName = accountName;
        this.oldUserName = oldUserName;
        this.avatar = avatar;
        this.needBind = needBind;
        this.nameModified = nameModified;
    }

    public String getAccountName() {
        return accountName;
    }

    /** The user name shown to the user. */
    public String getOldUserName() {
        return oldUserName;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isNeedBind() {
        return needBind;
    }

    public boolean isNameModified() {
        return nameModified;
    }
}
