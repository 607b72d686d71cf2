/*
 * Deprecated throughout, since the interface and each of its methods carry @Deprecated.
 * instantVerson and refreshWhiteList repeat the signatures found in ICommonExtProvider.
 */
package com.torlevex.usercenter.api.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.usercenter.webview.jsbridge.JsCallback;

import org.json.JSONObject;

@Deprecated
public interface IVipJsProvider extends IProvider {
    @Deprecated
    String getVersion();

    @Deprecated
    void openPage(Context context, JSONObject jsonObject);

    @Deprecated
    void callJs(Context context, JSONObject jsonObjectData, JsCallback callback);

    @Deprecated
    String instantVerson();

    @Deprecated
    void refreshWhiteList();

    /**
     * Reports login state as an int, whereas IPublicAccountProvider exposes it as LiveData of
     * Boolean.
     */
    @Deprecated
    int getLoginState(Context context);

    @Deprecated
    void handleResult(String action);

    @Deprecated
    void registerCallback(JsCallback jsCallback);

    @Deprecated
    void unregisterCallback(JsCallback jsCallback);

    @Deprecated
    void logout();
}
