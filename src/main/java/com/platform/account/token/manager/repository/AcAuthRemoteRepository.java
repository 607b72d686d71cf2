/*
 * Forwards authorization and OAuth-code requests through the shared network client singleton. The
 * constructor builds one service proxy from the API interface. Each method turns its request into
 * a call on that proxy and passes it, with the caller's source info, to the client's execute. It
 * then returns the wrapped response that execute produces.
 */
package com.platform.account.token.manager.repository;

import com.jalrovik.net.AcNetClient;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.api.AcAuthApiService;
import com.platform.account.token.manager.api.bean.AcBizAuthRequest;
import com.platform.account.token.manager.api.bean.AcBizAuthResponse;
import com.platform.account.token.manager.api.bean.AcBizOAuthCodeRequest;
import com.platform.account.token.manager.api.bean.AcBizOAuthCodeResponse;

/**
 * 远程仓库处理
 */

public class AcAuthRemoteRepository {
    private AcAuthApiService mAcAuthApi;

    public AcAuthRemoteRepository() {
        mAcAuthApi = AcNetClient.Holder.INSTANCE.createService(AcAuthApiService.class);
    }

    public AcNetResponse<AcBizAuthResponse, Object> auth(AcSourceInfo info, AcBizAuthRequest request) {
        return AcNetClient.Holder.INSTANCE.execute(mAcAuthApi.authorize(request), info);
    }

    public AcNetResponse<AcBizOAuthCodeResponse, Object> oauthCode(AcSourceInfo info, AcBizOAuthCodeRequest request) {
        return AcNetClient.Holder.INSTANCE.execute(mAcAuthApi.oauthCode(request), info);
    }
}
