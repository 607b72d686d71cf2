/*
 * Handles the page's "recover" call. handleJsApi reads snackBarLinkUrl, buildParam turns the
 * request JSON into a RecoverParam, and executeInner passes that to MbaAgent.recover together with
 * the activity. Results come back through IResultCallback. Success calls invokeSuccess with no
 * data. Failures and loading notices are also delivered through invokeSuccess, as a JSON object
 * holding code and msg. For the loading code 5501 it also shows msg as a toast and opens
 * snackBarLinkUrl as an intent URI.
 */
package com.platform.account.acwebview.executor;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsApiFragment;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.deeplink.AccountJump;
import com.platform.account.mbaforceenabled.IResultCallback;
import com.platform.account.mbaforceenabled.MbaAgent;
import com.platform.account.mbaforceenabled.entity.RecoverParam;
import com.platform.account.mbaforceenabled.entity.RecoverTypeEnum;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

@JsApi(product = "vip", method = "recover")
@Keep
public class RecoveryExecutor extends BaseJsApiExecutor {
    private static final String TAG = "RecoveryExecutor";
    @NonNull
    private RecoverParam buildParam(JsApiFragment jsApiFragment, JsonObjectWrapper jsApiObject) {
        int snackBarDuration = jsApiObject.getValueJson().optInt("snackBarDuration", 2000);
        int minVersion = jsApiObject.getValueJson().optInt("minVersion", 0);
        String type = jsApiObject.getString("type");
        String pkg = jsApiObject.getString("pkg");
        boolean isAutoOpen = jsApiObject.getValueJson().optBoolean("isAutoOpen", false);
        RecoverTypeEnum recoverTypeEnum = RecoverTypeEnum.getEnumByTypeString(type);
        RecoverParam recoverParam = new RecoverParam(recoverTypeEnum, snackBarDuration, minVersion, jsApiFragment.getWebView(WebView.class).getRootView());
        recoverParam.autoOpen = isAutoOpen;
        if (!TextUtils.isEmpty(pkg)) {
            recoverParam.pkg = pkg;
        }
        return recoverParam;
    }

    /**
     * The url is parsed as an intent URI (Intent.URI_INTENT_SCHEME) through AccountJump, and the
     * resulting intent is started from the fragment's activity. A malformed URI is logged and
     * nothing is launched.
     */
    private void openTargetUrl(JsApiFragment jsApiFragment, String url) {
        try {
            Intent intent = AccountJump.getInstance().parseUriSecurity(jsApiFragment.getActivity(), url, Intent.URI_INTENT_SCHEME, null);
            jsApiFragment.getActivity().startActivity(intent);
        } catch (URISyntaxException e) {
            AccountLogUtil.e(TAG, e);
        }
    }

    protected void executeInner(final JsApiFragment jsApiFragment, RecoverParam recoverParam, final String snackBarLinkUrl,
                                final JsonCallback callback) {
        // 小色条引导的模式下，必须传入snackBarLinkUrl
        if (recoverParam.recoverTypeEnum == RecoverTypeEnum.SNACK_BAR_GUIDE &&
                TextUtils.isEmpty(snackBarLinkUrl)) {
            // The request is rejected before MbaAgent is ever called. Code 4444 is reported in the
            // same code/msg payload used for every other failure.
            invokeBusinessFail(callback, 4444,
                    "snackBarLinkUrl must not be empty");
            return;
        }
        MbaAgent.recover(jsApiFragment.getActivity(), recoverParam, new IResultCallback() {
            @Override
            public void onFail(int errCode, String errMsg) {
                invokeBusinessFail(callback, errCode, errMsg);
            }

            @Override
            public void onLoading(int code, String msg) {
                // Only 5501 has extra handling: a non-empty msg becomes a short toast and the
                // snack bar link is opened. Execution then falls through to invokeBusinessFail, so
                // the page receives code and msg for every loading notice, 5501 included.
                switch (code) {
                    case 5501:
                        if (!TextUtils.isEmpty(msg)) {
                            Toast.makeText(jsApiFragment.getActivity().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                        openTargetUrl(jsApiFragment, snackBarLinkUrl);
                        break;
                }
                invokeBusinessFail(callback, code, msg);
            }

            @Override
            public void onSuccess() {
                invokeSuccess(callback);
            }
        }, DeviceUtil.isExp());
    }

    @Override
    protected void handleJsApi(JsApiFragment jsApiFragment, JsonObjectWrapper jsApiObject, JsonCallback callback) {
        String snackBarLinkUrl = jsApiObject.getString("snackBarLinkUrl");
        RecoverParam recoverParam = buildParam(jsApiFragment, jsApiObject);
        this.executeInner(jsApiFragment, recoverParam, snackBarLinkUrl, callback);
    }

    /**
     * Sends a business failure as a successful bridge reply whose data is {"code": code, "msg":
     * msg}, so the page must read code to tell outcomes apart. If put throws, the error is logged
     * and the object is sent with whatever fields were already set.
     */
    public void invokeBusinessFail(JsonCallback jsApiCallback, int code, String msg) {
        JSONObject errorData = new JSONObject();
        try {
            errorData.put("code", code);
            errorData.put("msg", msg);
        } catch (JSONException e) {
            AccountLogUtil.e(TAG, e);
        }
        invokeSuccess(jsApiCallback, errorData);
    }
}
