package com.heytap.webpro.jsbridge.interceptor.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.heytap.webpro.common.CommonResponse;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.jsapi.JsApiResponse;
import com.heytap.webpro.jsbridge.interceptor.BaseJsApiInterceptor;

import org.json.JSONObject;

/**
 * Answers the page's "vip.getToken" call with the signed-in user's data. The app supplies the
 * lookup through {@link #getUserEntity(Context)}; the showLogin interceptor uses the same lookup.
 */
public abstract class GetTokenInterceptor extends BaseJsApiInterceptor {

    public GetTokenInterceptor() {
        super("vip", "getToken");
    }

    @Override
    public boolean intercept(@NonNull IJsApiFragment fragment, @NonNull JsApiObject request,
                             @NonNull IJsApiCallback callback) throws Throwable {
        LiveData<CommonResponse<JSONObject>> userEntity = getUserEntity(fragment.getActivity());
        if (userEntity == null || fragment.getActivity() == null) {
            onFailed(callback, JsApiResponse.CODE_FAILED, "user entity is null");
            return true;
        }
        // The answer arrives once the lookup finishes; it is tied to the page's activity.
        userEntity.observe(fragment.getActivity(), response -> {
            if (response != null && response.success && response.data != null) {
                onSuccess(callback, response.data);
            } else {
                onFailed(callback, JsApiResponse.CODE_FAILED, response == null ? "response is null" : response.msg);
            }
        });
        return true;
    }

    /** Looks up the signed-in user; the LiveData delivers one response with the user's data. */
    public abstract LiveData<CommonResponse<JSONObject>> getUserEntity(Context context);
}
