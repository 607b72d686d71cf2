package com.platform.usercenter.credits.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.credits.data.base.BaseCreditRequest;

/**
 * Asks for the "spend credits" tab of the sign page.
 */
@Keep
public class CostCreditsTabRequest extends BaseCreditRequest {

    public CostCreditsTabRequest() {
        generateSign();
    }
}
