package com.platform.usercenter.credits.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.credits.data.base.BaseCreditRequest;

/**
 * Asks whether the member service is offered in the current region.
 */
@Keep
public class GetVipEnableRequest extends BaseCreditRequest {

    public GetVipEnableRequest() {
        generateSign();
    }
}
