/*
 * Maps secondary_token_tb for Room; the composite key pkg plus pkgSign gives one row per package
 * and signature pair, so the same package under another signature gets its own row. userId links a
 * row to user_tb.ssoid. All six fields are final and set only by the constructor, which Room calls
 * with columns matched by name.
 */
package com.platform.usercenter.account.storage.table;

import androidx.annotation.NonNull;
import androidx.room.Entity;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * The secondary token an app (package and signature) holds for the account userId
 * (table secondary_token_tb).
 */
@Keep
@Entity(tableName = "secondary_token_tb", primaryKeys = {"pkg", "pkgSign"})
public class SecondaryTokenInfo {

    /**
     * Columns that SecurityCursor hands out as stored, without encrypting them.
     */
    public static String[] ignoreEncrypt = {"userId", "pkg", "pkgSign", "secondaryToken", "userTime", "json"};

    // Every column of this table, this one included, is listed in ignoreEncrypt.
    private final String userId;
    // Both key parts are NonNull, as Room requires for primary key columns.
    @NonNull
    private final String pkg;
    @NonNull
    private final String pkgSign;
    private final String secondaryToken;
    private final String userTime;
    private final String json;

    // pkg and pkgSign must not be null; inserting the same pair again conflicts with the stored
    // row.
    public SecondaryTokenInfo(String userId, @NonNull String pkg, @NonNull String pkgSign, String secondaryToken,
                              String userTime, String json) {
        this.userId = userId;
        this.pkg = pkg;
        this.pkgSign = pkgSign;
        this.secondaryToken = secondaryToken;
        this.userTime = userTime;
        this.json = json;
    }

    public String getUserId() {
        return userId;
    }

    @NonNull
    public String getPkg() {
        return pkg;
    }

    @NonNull
    public String getPkgSign() {
        return pkgSign;
    }

    public String getSecondaryToken() {
        return secondaryToken;
    }

    public String getUserTime() {
        return userTime;
    }

    public String getJson() {
        return json;
    }

    // Prints only userId and pkg; signature, token, time and json stay out of logs.
    @Override
    public String toString() {
        return "SecondaryTokenInfo{userId='" + userId + "', pkg='" + pkg + "'}";
    }
}
