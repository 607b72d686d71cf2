/*
 * Adds the account headers to outgoing requests. Token headers are added only when the request
 * carries the matching annotation. The device id, push register id, library version and sell-mode
 * headers are set on every request that gets that far. Values come from the ICoreProvider fetched
 * from BizAgent on each call and from the push implementation behind getRegisterID. An exception
 * while filling headers is logged, and the request still goes out with whatever was set before the
 * failure; the debug DisableEnvelope header is added after that guard.
 */
package com.platform.account.support.newnet.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.debug.AcDebugAgent;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.init.AppAccountManager;
import com.platform.account.interfaces.IAcPush;
import com.jalrovik.netannotation.RetryOnFailure;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.anno.AcNeedIdToken;
import com.platform.account.support.newnet.anno.AcNeedPrimaryToken;
import com.platform.account.support.newnet.anno.AcNeedRefreshTicket;
import com.platform.account.support.newnet.anno.AcNeedRefreshToken;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.platform.account.net.utils.CloudInterceptorUtils;

/**
 * 统一添加公共请求头
 * accessToken, refreshToken, X-App-DeviceId ，X-App-RegisterId
 */
public class AcCommonHeaderInterceptor extends AcAppBaseInterceptor {

    private static final String TAG = "Net.IC.CommonHeader";

    private Context mContext;

    public AcCommonHeaderInterceptor(Context context) {
        this.mContext = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        try {
            ICoreProvider accountCoreProvider = BizAgent.getInstance().getProvider(ICoreProvider.class);
            if (null == accountCoreProvider) {
                AccountLogUtil.e(TAG, "accountCoreProvider == null skip intercept!");
                // Without a provider no headers are added, and because this returns early the
                // DisableEnvelope debug header below is skipped as well.
                return chain.proceed(requestBuilder.build());
            }
            //X-AcPrimaryToken
            AcNeedPrimaryToken anPrimaryToken = CloudInterceptorUtils.getAnnotation(request, AcNeedPrimaryToken.class);
            if (null != anPrimaryToken) {
                // Concatenating with an empty string turns a null token into the text "null"
                // rather than leaving the header out; the same holds for every header built this
                // way below.
                requestBuilder.header("X-AcPrimaryToken", accountCoreProvider.getPrimaryToken() + "");
            }
            //X-AcIdToken
            AcNeedIdToken anIdToken = CloudInterceptorUtils.getAnnotation(request, AcNeedIdToken.class);
            if (null != anIdToken) {
                requestBuilder.header("X-AcIdToken", accountCoreProvider.getIdToken() + "");
            }

            //access token
            AcNeedAccessToken anAccessToken = CloudInterceptorUtils.getAnnotation(request, AcNeedAccessToken.class);
            // The shared helpers' APIs mark the access token with RetryOnFailure (see its doc).
            if (null != anAccessToken || null != CloudInterceptorUtils.getAnnotation(request, RetryOnFailure.class)) {
                requestBuilder.header("X-Token", accountCoreProvider.getAccessToken() + "");
            }
            //XAcRefreshToken
            AcNeedRefreshToken anRefreshPrimary = CloudInterceptorUtils.getAnnotation(request, AcNeedRefreshToken.class);
            if (null != anRefreshPrimary) {
                requestBuilder.header("X-AcRefreshToken", accountCoreProvider.getRefreshToken() + "");
            }
            //X-AcRefreshTicket
            AcNeedRefreshTicket anRefreshTicket = CloudInterceptorUtils.getAnnotation(request, AcNeedRefreshTicket.class);
            if (null != anRefreshTicket) {
                requestBuilder.header("X-AcRefreshTicket", accountCoreProvider.getRefreshTicket() + "");
            }
            //common
            //deviceid
            requestBuilder.header("X-App-DeviceId", accountCoreProvider.getDeviceId() + "");
            //register id
            requestBuilder.header("X-App-RegisterId", getRegisterID() + "");
            //acc lib version
            requestBuilder.header("X-App-AcAarVersion", "908011");

            //seller mode status
            requestBuilder.header("X-Biz-SellModeOpen", DeviceUtil.getSellMode() + "");
        } catch (Exception e) {
            // Headers set before the exception stay in the builder while later ones are missing,
            // and the request still proceeds below.
            AccountLogUtil.e(TAG, e.getMessage());
        }

        if (AcDebugAgent.getInstance().getIAcDebugAgent() != null) {
            requestBuilder.header("DisableEnvelope", String.valueOf(AcDebugAgent.getInstance().getIAcDebugAgent().disableEncrypt()));
        }
        return chain.proceed(requestBuilder.build());
    }


    /**
     * 获取pushId
     */
    public static String getRegisterID() {
        // Starts empty, so a missing push implementation, an empty push id or an exception all
        // yield an empty string, which becomes an empty X-App-RegisterId header.
        String pushId = "";
        try {
            IAcPush iAcPush = AppAccountManager.getPushImpl();
            if (iAcPush != null) {
                if (!TextUtils.isEmpty(iAcPush.getPushId())) {
                    // getPushId is called a second time here, and the value kept is what this
                    // second call returns.
                    pushId = iAcPush.getPushId();
                }
            }
        } catch (Exception e) {
            AccountLogUtil.e(TAG, e.getMessage());
        }
        return pushId;
    }
}
