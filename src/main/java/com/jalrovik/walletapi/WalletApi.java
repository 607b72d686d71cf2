package com.jalrovik.walletapi;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.wallet.api.bean.AcNameVerifyInfoRequest;
import com.platform.account.wallet.api.bean.AcNameVerifyInfoResponse;
import com.platform.account.wallet.api.bean.AcPerVerifyRequest;
import com.platform.account.wallet.api.bean.AcPerVerifyResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Real-name verification through the wallet: perVerify gets the server's signature for the wallet
 * authorisation request, getNameVerifyInfo sends the wallet's auth code back for the name check.
 */
public interface WalletApi {

    @POST("/api/v8.29/third-real-name/third-sdk-sign")
    @AcNeedEncrypt(version = "V1")
    @AcNeedAccessToken
    Call<AcNetResponse<AcPerVerifyResponse, Object>> perVerify(@Body AcPerVerifyRequest request);

    @POST("/api/v8.29/third-real-name/real-name-authorize")
    @AcNeedEncrypt(version = "V1")
    @AcNeedAccessToken
    Call<AcNetResponse<AcNameVerifyInfoResponse, AcNameVerifyInfoResponse.VerifyNameStatusErrorData>> getNameVerifyInfo(
            @Body AcNameVerifyInfoRequest request);
}
