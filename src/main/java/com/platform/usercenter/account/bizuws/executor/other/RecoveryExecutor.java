/*
 * Handles the "recover" JS API call from a web page. handleJsApi reads the page's arguments,
 * buildParam turns them into a RecoverParam, and executeInner passes that to RecoverManager
 * together with a callback. Each callback outcome is sent back to the page. Success goes through
 * invokeSuccess. Failures and loading states go through invokeBusinessFail, which also finishes
 * the call as success but carries a code and message payload.
 */
package com.platform.usercenter.account.bizuws.executor.other;

import android.content.Intent;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrovik.recover.RecoverCallback;
import com.jalrovik.recover.RecoverManager;
import com.jalrovik.text.StringUtils2;
import com.jalrovik.log.Logger2;
import com.jalrovik.util.ToastUtil;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.account.linkinfo.LinkInfoHelp;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.account.mbaforceenabled.entity.RecoverParam;
import com.platform.account.mbaforceenabled.entity.RecoverTypeEnum;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一键修复H5调用
 */
@Keep
@SecurityExecutor(score = 0)
@JsApi(method = "recover", product = "vip")
public class RecoveryExecutor extends BaseJsApiExecutor {
    private static final String TAG = "RecoveryExecutor";

    /**
     * Fills in defaults for absent arguments: a 2000 snackbar duration, minimum version 0 and
     * autoOpen false. The type string is mapped through RecoverTypeEnum.getEnumByTypeString, and
     * the root view of the fragment's WebView goes into the param.
     */
    @NonNull
    private RecoverParam buildParam(@NonNull IJsApiFragment jsApiFragment, @NonNull JsApiObject jsApiObject) {
        //提示的持续时间时长
        int snackBarDuration = jsApiObject.getInt("snackBarDuration", 2000);
        // 最低版本号，默认为0
        int minVersion = jsApiObject.getInt("minVersion", 0);
        //修复类型
        String type = jsApiObject.getString("type");
        String pkg = jsApiObject.getString("pkg");
        boolean autoOpen = jsApiObject.getBoolean("isAutoOpen", false);
        WebView webView = jsApiFragment.getWebView(WebView.class);
        RecoverParam recoverParam = new RecoverParam(RecoverTypeEnum.getEnumByTypeString(type), snackBarDuration, minVersion, webView.getRootView());
        recoverParam.autoOpen = autoOpen;
        // An empty or missing pkg leaves whatever pkg the RecoverParam constructor set.
        if (!StringUtils2.isEmpty(pkg)) {
            recoverParam.pkg = pkg;
        }
        return recoverParam;
    }

    /**
     * Parses the link with Intent.URI_INTENT_SCHEME and opens it in an installed app. A
     * URISyntaxException is only logged, so the page gets no separate report that the link failed.
     */
    private void openTargetUrl(@NonNull IJsApiFragment fragment, @NonNull String snackLink) {
        try {
            Intent intent = LinkInfoHelp.parseUriSecurity(fragment.getActivity(), snackLink, Intent.URI_INTENT_SCHEME, null);
            LinkInfoHelp.openInstalledApp(fragment.getActivity(), intent, null);
        } catch (URISyntaxException exception) {
            Logger2.logError(TAG, exception);
        }
    }

    protected void executeInner(@NonNull IJsApiFragment jsApiFragment, @NonNull RecoverParam recoverParam, @Nullable String snackBarLinkUrl, @NonNull final IJsApiCallback jsApiCallback) {
        // The SNACK_BAR_GUIDE type needs a link, because loading code 5501 opens it. Without one,
        // the call ends at once with business code 4444 and RecoverManager is never called.
        if (recoverParam.recoverTypeEnum == RecoverTypeEnum.SNACK_BAR_GUIDE && StringUtils2.isEmpty(snackBarLinkUrl)) {
            invokeBusinessFail(jsApiCallback, 4444, "snackBarLinkUrl must not be empty");
            return;
        }
        RecoverManager.execute(jsApiFragment.getActivity(), recoverParam, new RecoverCallback() {
            // The deprecated overloads only delegate to the interface defaults. Replies to the
            // page come only from onFail, onLoading and onSuccess.
            @Override
            @Deprecated
            public void err(int error) {
                RecoverCallback.super.err(error);
            }

            @Override
            @Deprecated
            public void err(int error, String errorZh) {
                RecoverCallback.super.err(error, errorZh);
            }

            @Override
            public void onFail(int code, String msg) {
                invokeBusinessFail(jsApiCallback, code, msg);
            }

            @Override
            public void onLoading(int code, String msg) {
                // For code 5501 the message is shown as a toast and snackBarLinkUrl is opened
                // before the code is reported.
                if (code == 5501) {
                    ToastUtil.showToast(jsApiFragment.getActivity(), msg);
                    openTargetUrl(jsApiFragment, snackBarLinkUrl);
                }
                // Every loading code, 5501 included, reaches the page as a code and message
                // payload, not as a plain success.
                invokeBusinessFail(jsApiCallback, code, msg);
            }

            @Override
            @Deprecated
            public void onOpenView() {
                RecoverCallback.super.onOpenView();
            }

            @Override
            public void onSuccess() {
                invokeSuccess(jsApiCallback);
            }
        });
    }

    /**
     * snackBarLinkUrl is read here and not inside buildParam because it is passed to executeInner
     * separately and is not part of RecoverParam.
     */
    @Override
    protected void handleJsApi(@NonNull IJsApiFragment jsApiFragment, @NonNull JsApiObject jsApiObject, @NonNull final IJsApiCallback jsApiCallback) throws Throwable {
        //snackbar场景下的目标链接
        String snackBarLinkUrl = jsApiObject.getString("snackBarLinkUrl");
        RecoverParam recoverParam = buildParam(jsApiFragment, jsApiObject);
        executeInner(jsApiFragment, recoverParam, snackBarLinkUrl, jsApiCallback);
    }

    /**
     * Wraps the code and message in JSON and delivers it through invokeSuccess, so the page must
     * check "code" to tell outcomes apart. For example, (4444, "snackBarLinkUrl must not be
     * empty") becomes {"code":4444,"msg":"snackBarLinkUrl must not be empty"}. A JSONException is
     * only logged, and whatever was already put is still sent.
     */
    public void invokeBusinessFail(final IJsApiCallback jsApiCallback, int code, String msg) {
        JSONObject data = new JSONObject();
        try {
            data.put("code", code);
            data.put("msg", msg);
        } catch (JSONException e) {
            Logger2.logError(TAG, e);
        }
        invokeSuccess(jsApiCallback, data);
    }

}
