package com.platform.usercenter.account.storage.datahandle;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The account tables carried over an OTA update, as JSON: the account rows ("user_tb") and the
 * secondary token rows ("second_tb").
 */
@Keep
public class OtaEntity {

    @SerializedName(OtaEntityKt.USER_TB)
    private List<OldDbAccountEntity> userTb;

    @SerializedName(OtaEntityKt.SECOND_TB)
    private List<OldSecondary> secondTb;

    public List<OldDbAccountEntity> getUserTb() {
        return userTb;
    }

    public List<OldSecondary> getSecondTb() {
        return secondTb;
    }
}
