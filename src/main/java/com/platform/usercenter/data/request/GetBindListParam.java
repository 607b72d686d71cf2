/*
 * Signed request body carrying only the user token for the bind-list call.
 */
package com.platform.usercenter.data.request;

public class GetBindListParam extends BaseRequestBean<GetBindListParam> {

    private final String userToken;

    public GetBindListParam(String userToken) {
        this.userToken = userToken;
        sign(this);
    }
}
