/*
 * Handles the "vip"/"showLogin" JS call. It looks up the getToken interceptor registered for the
 * fragment's product and asks it for user-entity LiveData. When a response arrives that is
 * successful, carries data and still has an activity, it calls the subclass's jump2LoginPage and
 * reports success; any other response reports failure. If no GetTokenInterceptor is registered, or
 * it returns null LiveData, the call fails with NotImplementException, so subclasses must pair it
 * with a getToken implementation.
 */
package com.heytap.webpro.jsbridge.interceptor.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.heytap.webpro.common.CommonResponse;
import com.heytap.webpro.common.exception.NotImplementException;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.jsbridge.JsInterceptorManager;
import com.heytap.webpro.jsbridge.interceptor.BaseJsApiInterceptor;
import com.heytap.webpro.jsbridge.interceptor.IJsApiInterceptor;

/**
 * 显示登录UI
 */
public abstract class ShowLoginInterceptor extends BaseJsApiInterceptor {
    public ShowLoginInterceptor() {
        super("vip", "showLogin");
    }

    @Override
    public boolean intercept(@NonNull IJsApiFragment fragment, @NonNull JsApiObject request, @NonNull IJsApiCallback callback) throws Throwable {
        // The lookup is keyed by product id, so each product resolves its own getToken handler.
        IJsApiInterceptor interceptor = JsInterceptorManager.getInstance().getJsApiInterceptor(fragment.getProductId(), "vip", "getToken");
        if (interceptor instanceof GetTokenInterceptor) {
            LiveData userEntity = ((GetTokenInterceptor) interceptor).getUserEntity(fragment.getActivity());
            if (userEntity != null) {
                userEntity.observe(fragment.getActivity(), (Observer<CommonResponse>) response -> {
                    // The activity is fetched again because the observer runs after intercept has
                    // returned.
                    if (response.success && response.data != null && fragment.getActivity() != null) {
                        jump2LoginPage(fragment.getActivity());
                        onSuccess(callback);
                    } else {
                        onFailed(callback);
                    }
                });
                return true;
            }
        }
        // Reached when the interceptor is missing, has another type, or supplies null LiveData.
        throw new NotImplementException("GetTokenInterceptor not impl");
    }

    /**
     * Receives the fragment's activity, despite the parameter name.
     */
    public abstract void jump2LoginPage(Context fragment);
}
