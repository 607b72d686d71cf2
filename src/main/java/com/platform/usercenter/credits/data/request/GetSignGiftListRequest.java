package com.platform.usercenter.credits.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.credits.data.base.BaseCreditRequest;

/**
 * Asks for one page of the sign-in gifts the user got.
 */
@Keep
public class GetSignGiftListRequest extends BaseCreditRequest {
    public String userName;

    /** 1-based page number. */
    public int pageNo;
    public int pageSize;

    public GetSignGiftListRequest(String userName, int pageNo, int pageSize) {
        this.userName = userName;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        generateSign();
    }
}
