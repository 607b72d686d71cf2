/*
 * Answers requests marked with AcLocalCheckTokenInValid without contacting the server when the
 * stored account state already shows the token as invalid. Each check that fails lets the request
 * through: no annotation, the base class's token-skip check, a request tagged as coming from the
 * token convert interceptor, no core provider, a login status other than "-1", an empty cause
 * code, or the reset-password cause. Otherwise it builds a local response and sends a
 * token-expired local broadcast.
 */
package com.platform.account.support.newnet.interceptor;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.datacenter.bean.AcInvalidInfo;
import com.platform.account.support.newnet.anno.AcLocalCheckTokenInValid;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import router.ServiceHub;
import com.platform.account.net.utils.CloudInterceptorUtils;

/**
 * 网络请求本地校验令牌拦截器
 * AcLocalCheckTokenInValid
 */
public class AcLocalCheckTokenInterceptor extends AcAppBaseInterceptor {
    private static final String TAG = "Net.IC.LocalCheckT";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        AcLocalCheckTokenInValid acLocalCheckTokenInValid = CloudInterceptorUtils.getAnnotation(request, AcLocalCheckTokenInValid.class);
        if (acLocalCheckTokenInValid == null) {
            AccountLogUtil.i(TAG, "not intercept! anno null");
            return chain.proceed(request);
        }

        if (isSkipTokenInterceptor(request, TAG)) {
            AccountLogUtil.i(TAG, "not intercept! because replace token header");
            return chain.proceed(request);
        }

        // Requests carrying this X-From-Source value, compared ignoring case, always go to the
        // network whatever the stored token state.
        if ("biz_token_convert_interceptor".equalsIgnoreCase(request.header("X-From-Source"))) {
            AccountLogUtil.i(TAG, "not intercept! isConvertRefresh request");
            return chain.proceed(request);
        }
        //2.get Provider
        ICoreProvider provider = ServiceHub.getInstance().getService(ICoreProvider.class);
        if (provider == null) {
            AccountLogUtil.i(TAG, "Provider is null, continue request! reqUrl:" + request.url());
            return chain.proceed(request);
        }

        //3.check local causeCode
        AcInvalidInfo localSave = provider.getInValidInfo();
        String causeCode = localSave.getExpiredCauseCode();
        String loginStatus = localSave.getLoginStatus();
        // Only a stored login status of "-1" keeps the check going; any other value, including
        // null, sends the request on.
        if (!"-1".equalsIgnoreCase(loginStatus)) {
            AccountLogUtil.i(TAG, "not intercept! login status is:" + loginStatus);
            return chain.proceed(request);
        }
        if (TextUtils.isEmpty(causeCode)) {
            AccountLogUtil.i(TAG, "not intercept! cause code is empty");
            return chain.proceed(request);
        }
        // The password-reset cause is exempt, so those requests still go out.
        if ("VIA_RESET_PASSWORD_REFRESH_TOKEN".equalsIgnoreCase(causeCode)) {
            AccountLogUtil.i(TAG, "not intercept! code is reset pwd:" + causeCode);
            return chain.proceed(request);
        }
        AccountLogUtil.i(TAG, "local Check confirm invalid create local invalid Response!");
        // The reply carries error code 4043 and the cause code in its message, with HTTP status
        // 200, so it passes status checks that accept only 200 and the error travels in the body.
        AcNetResponse netResponse = AcNetResponse.createError(4043, "Interceptor check Token invalid local causeCode:" + causeCode, "");
        Response localInInvalid = createLocalResponse(request, netResponse, 200);
        //send broadcast
        AccountLogUtil.i(TAG, "local token invalid send local broadcast! reqUrl:" + request.url());
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(BizAgent.getInstance().getAppContext());
        // Sent on every blocked request, so several blocked calls send several broadcasts.
        localBroadcastManager.sendBroadcast(new Intent("com.account.action.broadcast.token_expired"));

        return localInInvalid;
    }
}
