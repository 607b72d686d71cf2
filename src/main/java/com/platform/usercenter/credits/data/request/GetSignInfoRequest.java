package com.platform.usercenter.credits.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.credits.data.base.BaseCreditRequest;

/**
 * Asks for the sign-in state of the user.
 */
@Keep
public class GetSignInfoRequest extends BaseCreditRequest {

    public GetSignInfoRequest() {
        generateSign();
    }
}
