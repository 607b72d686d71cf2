/*
 * Retrofit interface with one POST call that requests a block-store authentication ticket. Callers
 * pass request headers and an AcBlockStoreRequest body and get back a Call that wraps an
 * AcNetResponse carrying AcBlockStoreResponse data. The extra annotations mark the request for
 * encryption, retry and policy handling, which the networking layer reads.
 */
package com.platform.account.backup.restore.api;

import androidx.annotation.Keep;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.Call;
import com.jalrovik.netconfig.RequestBody;
import com.jalrovik.netconfig.RequestFeature;
import com.jalrovik.netconfig.RequestOption;
import com.jalrovik.netconfig.RequestPolicy;
import com.jalrovik.netconfig.RetryOnFailure;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.backup.restore.api.beans.AcBlockStoreRequest;
import com.platform.account.backup.restore.api.beans.AcBlockStoreResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

@Keep
public interface AcBackupApiService {

    /**
     * 获取取票
     *
     * @param req 请求体
     * @return 响应体
     */
    @POST("/identity/v1/block-store/generate-authn-ticket")
    @RequestBody
    @RequestPolicy
    @RequestFeature
    @RetryOnFailure
    @RequestOption
    @AcNeedEncrypt
    Call<AcNetResponse<AcBlockStoreResponse, Object>> requestBlockStoreTicket(@HeaderMap Map<String, String> headers, @Body AcBlockStoreRequest req);
}
