/*
 * Immutable triple of app id, type id and OAuth type, set once in the constructor. It implements
 * Serializable with no serialVersionUID, so Java derives the id from the class shape. Changing
 * fields therefore breaks reading earlier serialized instances.
 */
package com.platform.account.sign.third.bean;

import androidx.annotation.Keep;

import com.platform.account.third.api.ThirdOauthType;

import java.io.Serializable;

/**
 * Pre-auth 所需的参数封装
 */
@Keep
public class ThirdPreAuthBean implements Serializable {

    private String thirdAppId;
    private String thirdTypeId;
    private ThirdOauthType thirdOauthType;

    public ThirdPreAuthBean(String thirdAppId, String thirdTypeId, ThirdOauthType thirdOauthType) {
        this.thirdAppId = thirdAppId;
        this.thirdTypeId = thirdTypeId;
        this.thirdOauthType = thirdOauthType;
    }

    public String getThirdAppId() {
        return thirdAppId;
    }

    public ThirdOauthType getThirdOauthType() {
        return thirdOauthType;
    }

    public String getThirdTypeId() {
        return thirdTypeId;
    }
}
