/*
 * Forwards token login, exchange, reset and refresh requests to the server through the shared
 * network client singleton. A service proxy is created once in the constructor. Each method builds
 * its call from that proxy and hands it, with the source info, to the client's execute, returning
 * the wrapped response.
 */
package com.platform.account.token.manager.repository;

import com.jalrovik.net.AcNetClient;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.api.AcTokenApiService;
import com.platform.account.token.manager.api.bean.AcLoginByTicketRequest;
import com.platform.account.token.manager.api.bean.AcOpTokenUpgradeRequest;
import com.platform.account.token.manager.api.bean.AcResetPdRefreshTokenRequest;
import com.platform.account.token.manager.api.bean.AcResetPdRefreshTokenResponse;
import com.platform.account.token.manager.api.bean.AcSilentlyLoginRequest;
import com.platform.account.token.manager.api.bean.AcTicket2TokenRequest;
import com.platform.account.token.manager.api.bean.AcTicket2TokenResponse;
import com.platform.account.token.manager.api.bean.AcTokenRefreshRequest;
import com.platform.account.token.manager.api.bean.AcTokenRefreshResponse;

import java.util.Map;

public class AcTokenRemoteRepository {
    /**
     * Proxy created once per repository instance; every method depends on the constructor having
     * set it.
     */
    private AcTokenApiService mAcTokenApi;

    public AcTokenRemoteRepository() {
        mAcTokenApi = AcNetClient.Holder.INSTANCE.createService(AcTokenApiService.class);
    }

    public AcNetResponse<AcTicket2TokenResponse, Object> loginByTicket(AcSourceInfo source, AcLoginByTicketRequest request) {
        return AcNetClient.Holder.INSTANCE.execute(mAcTokenApi.loginByTicket(request), source);
    }

    /**
     * Unlike the other methods, this one takes the request before the source info, so callers must
     * pass arguments in this order.
     */
    public AcNetResponse<AcTicket2TokenResponse, Object> opTokenUpgrade(AcOpTokenUpgradeRequest request, AcSourceInfo source) {
        return AcNetClient.Holder.INSTANCE.execute(mAcTokenApi.opTokenUpgrade(request), source);
    }

    /**
     * This is the only method whose response types its error payload as refresh-specific error
     * data instead of Object. The header map is passed to the API call alongside the request body.
     */
    public AcNetResponse<AcTokenRefreshResponse,
            AcTokenRefreshResponse.ErrorData> refresh(Map<String, String> header,
                    AcSourceInfo source, AcTokenRefreshRequest request) {
        return AcNetClient.Holder.INSTANCE.execute(mAcTokenApi.tokenRefreshAll(header, request), source);
    }

    public AcNetResponse<AcResetPdRefreshTokenResponse, Object> resetPdRefreshToken(AcSourceInfo source, AcResetPdRefreshTokenRequest request){
        return AcNetClient.Holder.INSTANCE.execute(mAcTokenApi.resetPdRefreshToken(request), source);
    }
    /**
     * Silent login and ticket exchange also accept a header map, which is handed to the API call
     * together with the request.
     */
    public AcNetResponse<AcTicket2TokenResponse, Object> silentlyLogin(Map<String, String> header, AcSourceInfo source, AcSilentlyLoginRequest request) {
        return AcNetClient.Holder.INSTANCE.execute(mAcTokenApi.silentlyLogin(header, request), source);
    }

    public AcNetResponse<AcTicket2TokenResponse, Object> ticket2Token(Map<String, String> header, AcSourceInfo source, AcTicket2TokenRequest request) {
        return AcNetClient.Holder.INSTANCE.execute(mAcTokenApi.ticket2Token(header, request), source);
    }
}
