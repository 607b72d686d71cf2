package com.platform.usercenter.credits.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.credits.data.base.BaseCreditRequest;

/**
 * Asks for the member tip of the sign page.
 */
@Keep
public class GetVipTipRequest extends BaseCreditRequest {

    /** Whether the privacy statement allows the member offers. */
    public String vipMoreCta;

    public GetVipTipRequest(String vipMoreCta) {
        this.vipMoreCta = vipMoreCta;
        generateSign();
    }
}
