/*
 * Request body for the nickname update, holding the old and the new name.
 */
package com.platform.account.userinfo.manager.api.bean;

import androidx.annotation.Keep;

import com.jalrovik.annotation.FieldMarker;

@Keep
public class AcUserNickNameRequest {
    /**
     * Being transient, oldUserName is left out by serialization that honors the modifier, so only
     * userName is sent.
     */
    @FieldMarker
    private transient String oldUserName;
    private String userName;

    public AcUserNickNameRequest(String oldUserName, String userName) {
        this.oldUserName = oldUserName;
        this.userName = userName;
    }
}
