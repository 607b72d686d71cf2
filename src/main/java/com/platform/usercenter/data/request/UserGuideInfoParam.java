package com.platform.usercenter.data.request;

public class UserGuideInfoParam extends BaseBizkRequestBean<UserGuideInfoParam> {

    private String userToken;

    public UserGuideInfoParam(String userToken) {
        this.userToken = userToken;
        super.sign(this);
    }
}
