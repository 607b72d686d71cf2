/*
 * Validation content for the move-home login, carrying a cloned user's token and the clone
 * timestamp; both fields are set only by the constructor and have no getters.
 */
package com.platform.account.sign.login.movehome.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.chain.valid.bean.ILoginRegisterValidContent;

@Keep
public class AcMoveHomeValidateContent implements ILoginRegisterValidContent {

    // 克隆用户的token
    private String clonedUserToken;

    // 克隆时间戳
    private long clonedTimestamp;

    public AcMoveHomeValidateContent(String clonedUserToken, long clonedTimestamp) {
        this.clonedUserToken = clonedUserToken;
        this.clonedTimestamp = clonedTimestamp;
    }
}
