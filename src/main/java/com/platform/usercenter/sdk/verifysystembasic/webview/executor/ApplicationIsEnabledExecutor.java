/*
 * Answers the "applicationIsEnabled" web call with one JSON object that maps four
 * authorization-type keys to whether the matching package is enabled on the device. Each call
 * queries AppInfoUtil again through the fragment's activity, and nothing is cached between calls.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.executor;

import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.app.AppInfoUtil;
import com.jalrovik.log.Logger;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.account.base.constant.AuthorizeConstants;
import com.platform.account.base.constant.PackageConstant;

import org.json.JSONObject;

/**
 * @see com.platform.usercenter.sdk.verifysystembasic.utils.AuthorizeConstants PKG_FB
 * PKG_WX
 * PKG_KK
 * PKG_GG
 */
@JsApi(method = "applicationIsEnabled", product = "verify_sys")
@SecurityExecutor(score = 60, permissionType = 3)
public final class ApplicationIsEnabledExecutor extends BaseJsApiExecutor {
    /**
     * Used only as the log tag when the handler catches an exception.
     */
    public static final String TAG = "ThirdPartyAuthExecutor";
    public static final Companion Companion = new Companion();

    @Override
    protected void handleJsApi(IJsApiFragment fragment, JsApiObject jsApiObject, IJsApiCallback callback) {
        // Runs before the try block, so a null fragment throws out of the method instead of being
        // reported through invokeFailed.
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        try {
            JSONObject jsonObject = new JSONObject();
            // Each key from AuthorizeConstants pairs with the package constant of the same suffix,
            // so a new provider needs a matching pair in both.
            jsonObject.put(AuthorizeConstants.AUTH_TYPE_KK,
                    AppInfoUtil.isAppEnabled(fragment.getActivity(), PackageConstant.PKG_KK));
            jsonObject.put(AuthorizeConstants.AUTH_TYPE_WX,
                    AppInfoUtil.isAppEnabled(fragment.getActivity(), PackageConstant.PKG_WX));
            jsonObject.put(AuthorizeConstants.AUTH_TYPE_FB,
                    AppInfoUtil.isAppEnabled(fragment.getActivity(), PackageConstant.PKG_FB));
            jsonObject.put(AuthorizeConstants.AUTH_TYPE_GG,
                    AppInfoUtil.isAppEnabled(fragment.getActivity(), PackageConstant.PKG_GG));
            invokeSuccess(callback, jsonObject);
        } catch (Exception e) {
            // Any exception while building the object ends in one failed callback, and the partly
            // filled object is never sent.
            invokeFailed(callback);
            Logger.logException(TAG, e);
        }
    }

    public static final class Companion {
        private Companion() {}
    }
}
