/*
 * Token-only request for skipping password setup; it signs after assigning the final field.
 */
package com.platform.usercenter.data.request;

public class SkipSetPwd extends BaseRequestBean<SkipSetPwd> {

    private final String userToken;

    public SkipSetPwd(String userToken) {
        this.userToken = userToken;
        super.sign(this);
    }
}
