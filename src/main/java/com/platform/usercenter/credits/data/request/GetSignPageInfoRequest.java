package com.platform.usercenter.credits.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.credits.data.base.BaseCreditRequest;

/**
 * Asks for the sign page of the user.
 */
@Keep
public class GetSignPageInfoRequest extends BaseCreditRequest {
    public String uid;

    public GetSignPageInfoRequest(String uid) {
        this.uid = uid;
        generateSign();
    }
}
