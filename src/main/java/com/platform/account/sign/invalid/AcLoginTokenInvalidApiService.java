package com.platform.account.sign.invalid;

import com.platform.account.support.net.bean.AcApiResponse;

import ph.a;
import ph.o_2;

import retrofit2.b_2;

/**
 * Response comes back as the older AcApiResponse wrapper, not AcNetResponse.
 */
public interface AcLoginTokenInvalidApiService {
    @o_2("api/v8.32/common-check/get-business-url")
    b_2<AcApiResponse<GetFreezeUrlBean.Response>> queryBusinessUrl(@a GetFreezeUrlBean.Request data);
}
