/*
 * Handles the page's showInvalid call by checking the account's state in order. The request object
 * must exist, the user must be logged in, and an invalid token is answered at once. Only a valid,
 * online session queues a DispatchTask on networkIO. notifyTokenInvalid replies with the login
 * status and expired-cause code, then opens the login-token-invalid screen inside this app's
 * package.
 */
package com.platform.account.acwebview.executor;

import android.content.Intent;

import com.jalrovik.account.executor.AcSourceInfoHelper;
import com.jalrovik.account.id.NetworkUtils;
import com.jalrovik.dialog.CallbackHelper;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.log.Logger2;
import com.jalrovik.passkey.DispatchTask;
import com.jalrovik.push.AcPushRegistry;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.datacenter.bean.AcInvalidInfo;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

@JsApi(method = "showInvalid", product = "account")
public class ShowInvalidExecutor extends BaseJsApiExecutor {

    @Override
    public final void handleJsApi(JsApiFragment fragment,
                                                JsonObjectWrapper jsApiObject,
                                                JsonCallback mJsCallback) {
        if (jsApiObject == null) {
            Logger2.error("ShowInvalidExecutor", "jsApiObject null");
            invokeFailed(mJsCallback);
            return;
        }
        ICoreProvider coreProvider = (ICoreProvider) CallbackHelper.getProvider(ICoreProvider.class);
        // 是否登录判断
        if (!coreProvider.isLogin()) {
            invokeFailed(mJsCallback, "no login");
            return;
        }
        // 是否无效
        if (coreProvider.getInValidInfo().isTokenInvalid()) {
            notifyTokenInvalid(fragment, mJsCallback, coreProvider.getInValidInfo());
            return;
        }
        AcSourceInfo sourceInfo = AcSourceInfoHelper.getSourceInfo(fragment);
        // Offline requests fail with code -2001 and are never queued.
        if (!NetworkUtils.isConnectNet(fragment.getActivity())) {
            invokeFailed(mJsCallback, -2001, "network isNotConnectNet");
            return;
        }
        // The executor itself, the provider, the source info, the callback and the fragment are
        // all handed to DispatchTask, which runs on the networkIO executor.
        AcPushRegistry.Holder.INSTANCE.networkIO.execute(new DispatchTask(this, coreProvider, sourceInfo, mJsCallback, fragment));
    }

    public final void notifyTokenInvalid(JsApiFragment fragment,
                                                       JsonCallback mJsCallback,
                                                       AcInvalidInfo acInvalidInfo) {
        // With no activity the page is told the call failed.
        if (fragment.getActivity() == null) {
            invokeFailed(mJsCallback, "activity is null");
            return;
        }
        /*返回参数*/
        JSONObject jsResponse = new JSONObject();
        try {
            jsResponse.put("loginStatus", acInvalidInfo.getLoginStatus());
            jsResponse.put("message", acInvalidInfo.getExpiredCauseCode());
            invokeSuccess(mJsCallback, jsResponse);
        } catch (Exception e) {
            invokeFailed(mJsCallback, "check error " + e.getMessage());
        }
        // The screen is launched after the callback whether the JSON reply succeeded or failed.
        // setPackage keeps the action resolved within this app's own package.
        Intent intent = new Intent();
        intent.setAction("com.platform.account.intent.action.LOGIN_TOKEN_INVALID");
        intent.setPackage(fragment.getActivity().getPackageName());
        fragment.getActivity().startActivity(intent);
    }
}
