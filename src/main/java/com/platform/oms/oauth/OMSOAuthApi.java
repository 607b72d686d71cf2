/*
 * Static entry point for starting an OAuth grant and related calls. sendAuthRequest rejects a null
 * request or an empty scope, then offers the request to a fixed chain of request handlers in list
 * order, stopping at the first one that accepts it. auth and getUserAuthInfo each delegate to a
 * new AuthLogic per call, and initTheme sets up the UI theme for the application.
 */
package com.platform.oms.oauth;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.log.Logger2;
import com.heytap.nearx.uikit.NearManager;
import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.oms.bean.request.OMSUserAuthInfoRequest;
import com.platform.oms.bean.request.OMSUserAuthRequest;
import com.platform.oms.mvvm.logic.AuthLogic;
import com.platform.oms.oauth.process.OMSOAuthCodeNoTokenRequest;
import com.platform.oms.oauth.process.OMSOAuthCodeRequest;
import com.platform.oms.oauth.process.OMSOAuthNoneRequest;
import com.platform.oms.oauth.process.OMSOAuthRequestProcess;
import com.platform.oms.oauth.process.OMSOAuthTokenRequest;
import com.platform.usercenter.tools.handler.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public final class OMSOAuthApi {
    private final static String TAG = "OMSOAuthApi";
    /**
     * The handler chain. Order matters because iteration stops at the first handler that returns
     * true, so earlier entries take precedence over later ones.
     */
    private static final List<OMSOAuthRequestProcess> REQUEST_PROCESS = new ArrayList<>(3);

    static {
        REQUEST_PROCESS.add(new OMSOAuthCodeNoTokenRequest());
        REQUEST_PROCESS.add(new OMSOAuthNoneRequest());
        REQUEST_PROCESS.add(new OMSOAuthTokenRequest());
        REQUEST_PROCESS.add(new OMSOAuthCodeRequest());
    }

    private OMSOAuthApi() {
        // Throwing here means even reflective instantiation fails.
        throw new RuntimeException("forbid creating instance");
    }

    /**
     * @param context  context
     * @param request  请求数据
     * @param callback 结果回调
     * @param <RESULT> 结果数据类型
     */
    public static <RESULT> void sendAuthRequest(Context context, OMSOAuthRequest request, ResultCallback<RESULT> callback) {
        Logger2.debug(TAG, "OMSOAuthApi.sendAuthRequest:1.4.1.1");
        // Both checks throw IllegalArgumentException before any handler sees the request.
        if (request == null) {
            throw new IllegalArgumentException("request can not be null");
        }

        if (TextUtils.isEmpty(request.scope)) {
            throw new IllegalArgumentException("scope can not be empty");
        }
        // If no handler returns true, the loop simply ends and nothing here invokes the callback.
        for (OMSOAuthRequestProcess process : REQUEST_PROCESS) {
            if (process.sendAuthRequest(context, request, callback)) {
                break;
            }
        }
    }

    public static <RESULT> void auth(OMSUserAuthRequest request, ResultCallback<RESULT> callback) {
        new AuthLogic().auth(request, callback);
    }

    public static <RESULT> void getUserAuthInfo(OMSUserAuthInfoRequest request, ResultCallback<RESULT> callback) {
        new AuthLogic().getUserAuthInfo(request, callback);
    }

    public static void initTheme(Application application) {
        Logger2.debug(TAG, "initTheme");
        // The theme library is initialised with the blue theme style.
        NearManager.init(application, R.style.NX_Theme_Blue);
    }
}
