package com.platform.account.sign.ipc.oauth;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.sign.ipc.beans.AcBizOAuthUrlRequest;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Map;

import ph.a;
import ph.j_2;
import ph.o_2;

import retrofit2.Call;

public interface AcOAuthApiService {

    /**
     * The request is encrypted and carries the access token; the map is sent as headers and the
     * bean as the body.
     */
    @AcNeedEncrypt
    @AcNeedAccessToken
    @o_2("oauth/v1/oauth2/url")
    Call<AcNetResponse<String, Object>> getOAuthUrl(@j_2 Map<String, String> request, @a AcBizOAuthUrlRequest requestBean);
}
