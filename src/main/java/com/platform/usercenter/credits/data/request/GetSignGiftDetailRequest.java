package com.platform.usercenter.credits.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.credits.data.base.BaseCreditRequest;

/**
 * Asks for the details of a sign-in gift.
 */
@Keep
public class GetSignGiftDetailRequest extends BaseCreditRequest {
    public String accountName;
    public String giftId;

    public GetSignGiftDetailRequest(String accountName, String giftId, String imei) {
        this.accountName = accountName;
        this.giftId = giftId;
        this.imei = imei;
        generateSign();
    }
}
