/*
 * Answers a request locally, without calling the server, when the account's stored state marks the
 * login as expired, and broadcasts a token-expired intent. The check applies only to requests
 * annotated with AcLocalCheckTokenInValid. It is skipped for requests whose token header was
 * replaced and for requests tagged as coming from the token-convert path. It is also skipped when
 * no ICoreProvider is registered and for the reset-password cause. Each skip forwards the request
 * unchanged.
 */
package com.jalrovik.token2;

import android.content.Intent;
import android.text.TextUtils;

import com.platform.account.api.ICoreProvider;
import com.platform.account.datacenter.bean.AcInvalidInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import com.platform.account.support.newnet.anno.AcLocalCheckTokenInValid;
import com.jalrovik.context.AppContextHolder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import okhttp3.Interceptor;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.log.Logger2;
import com.platform.account.net.utils.CloudInterceptorUtils;

/**
 * 本地Token校验拦截器
 */
public final class LocalTokenCheckInterceptor extends BaseAccountInterceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (null == CloudInterceptorUtils.getAnnotation(request, AcLocalCheckTokenInValid.class)) {
            Logger2.info("Net.IC.LocalCheckT", "not intercept! anno null");
            return chain.proceed(request);
        }

        if (hasReplacedTokenHeader(request, "Net.IC.LocalCheckT")) {
            Logger2.info("Net.IC.LocalCheckT", "not intercept! because replace token header");
            return chain.proceed(request);
        }
        // 转换的请求直接跳过
        if ("biz_token_convert_interceptor".equalsIgnoreCase(request.header("X-From-Source"))) {
            Logger2.info("Net.IC.LocalCheckT", "not intercept! isConvertRefresh request");
            return chain.proceed(request);
        }
        ICoreProvider coreProvider = (ICoreProvider) CallbackHelper.getProvider(ICoreProvider.class);
        HttpUrl reqUrl = request.url();
        if (coreProvider == null) {
            Logger2.info("Net.IC.LocalCheckT", "Provider is null, continue request! reqUrl:" + reqUrl);
            return chain.proceed(request);
        }
        AcInvalidInfo invalidInfo = coreProvider.getInValidInfo();
        String causeCode = invalidInfo.getExpiredCauseCode();
        // Only a login status of -1 counts as invalid, and a null status fails equalsIgnoreCase,
        // so the request proceeds. The cause code is read before this test but used only after it.
        if (!"-1".equalsIgnoreCase(invalidInfo.getLoginStatus())) {
            Logger2.info("Net.IC.LocalCheckT", "not intercept! login status is:" + invalidInfo.getLoginStatus());
            return chain.proceed(request);
        }
        if (TextUtils.isEmpty(causeCode)) {
            Logger2.info("Net.IC.LocalCheckT", "not intercept! cause code is empty");
            return chain.proceed(request);
        }
        if ("VIA_RESET_PASSWORD_REFRESH_TOKEN".equalsIgnoreCase(causeCode)) {
            Logger2.info("Net.IC.LocalCheckT", "not intercept! code is reset pwd:" + causeCode);
            return chain.proceed(request);
        }
        // 进入到本地无效的拦截，返回本地校验失败的响应
        Logger2.info("Net.IC.LocalCheckT", "local Check confirm invalid create local invalid Response!");
        String respMsg = "Interceptor check Token invalid local causeCode:" + causeCode;
        // The local response carries this code and the cause code in its message; a cause X gives
        // the message Interceptor check Token invalid local causeCode:X, and chain.proceed is not
        // called on this path.
        int respCode = 4043;
        // 生成一个指定code的错误码返回
        Response localResponse = createLocalResponse(request, AcNetResponse.createError(respCode, respMsg, ""));
        Logger2.info("Net.IC.LocalCheckT", "local token invalid send local broadcast! reqUrl:" + reqUrl);
        LocalBroadcastManager.getInstance(AppContextHolder.Holder.INSTANCE.context)
                .sendBroadcast(new Intent("com.account.action.broadcast.token_expired"));
        return localResponse;
    }
}
