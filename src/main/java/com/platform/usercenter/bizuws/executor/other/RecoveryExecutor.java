/*
 * Exposes a "recover" JS API to pages hosted in the web view fragment. handleJsApi reads the
 * request, buildParam turns it into a RecoverParam anchored on the web view's root view, and
 * executeInner hands that to RecoverManager, relaying each outcome back through the JS callback.
 * Failure and loading outcomes reach the page as a successful JS response whose JSON carries a
 * code and msg, so the page must inspect that payload rather than the callback type. For loading
 * code 5501 the executor also shows a toast and opens the snack bar link URL.
 */
package com.platform.usercenter.bizuws.executor.other;

import android.content.Intent;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.jalrovik.log.Logger2;
import com.jalrovik.recover.RecoverCallback;
import com.jalrovik.recover.RecoverManager;
import com.jalrovik.text.StringUtils2;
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

@JsApi(method = "recover", product = "vip")
@SecurityExecutor(score = 0)
@Keep
public class RecoveryExecutor extends BaseJsApiExecutor {

    private static final String TAG = "RecoveryExecutor";

    /**
     * Missing fields fall back to defaults: 2000 for snackBarDuration, 0 for minVersion and false
     * for isAutoOpen. pkg is copied only when non-empty, so an empty string leaves RecoverParam's
     * own pkg value in place.
     */
    @NonNull
    private RecoverParam buildParam(IJsApiFragment fragment, JsApiObject param) {
        int snackBarDuration = param.getInt("snackBarDuration", 2000);
        int minVersion = param.getInt("minVersion", 0);
        String type = param.getString("type");
        String pkg = param.getString("pkg");
        boolean isAutoOpen = param.getBoolean("isAutoOpen", false);
        RecoverParam recoverParam = new RecoverParam(RecoverTypeEnum.getEnumByTypeString(type), snackBarDuration,
                minVersion, fragment.getWebView(WebView.class).getRootView());
        recoverParam.autoOpen = isAutoOpen;
        if (!StringUtils2.isEmpty(pkg)) {
            recoverParam.pkg = pkg;
        }
        return recoverParam;
    }

    /**
     * A URISyntaxException from parsing is logged and swallowed, so a malformed link simply opens
     * nothing and the JS callback is not affected.
     */
    private void openTargetUrl(IJsApiFragment fragment, String url) {
        try {
            Intent schemeIntent = LinkInfoHelp.parseUriSecurity(fragment.getActivity(), url, Intent.URI_INTENT_SCHEME, null);
            // The URL comes from page content, so the parsed intent is narrowed before it is
            // launched.
            restrictToBrowsable(schemeIntent);
            LinkInfoHelp.openInstalledApp(fragment.getActivity(), schemeIntent, null);
        } catch (URISyntaxException e) {
            Logger2.logThrowable(TAG, e);
        }
    }

    /**
     * Clearing the explicit component and selector forces normal intent resolution. The BROWSABLE
     * category limits matches to activities that accept links. Masking out the URI grant flags
     * stops the launched app from receiving read, write, persistable or prefix access to content
     * URIs.
     */
    private static void restrictToBrowsable(Intent intent) {
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
    }

    protected void executeInner(IJsApiFragment fragment, RecoverParam param, String snackBarLinkUrl, IJsApiCallback callback) {
        // On loading code 5501, snack bar guidance opens this link, so a missing link is rejected
        // with code 4444 before RecoverManager runs.
        if (param.recoverTypeEnum == RecoverTypeEnum.SNACK_BAR_GUIDE && StringUtils2.isEmpty(snackBarLinkUrl)) {
            invokeBusinessFail(callback, 4444, "snackBarLinkUrl must not be empty");
            return;
        }
        RecoverManager.execute(fragment.getActivity(), param, new RecoverCallback() {
            @Override
            public void onFail(int code, String msg) {
                invokeBusinessFail(callback, code, msg);
            }

            @Override
            public void onSuccess() {
                invokeSuccess(callback);
            }

            @Override
            public void onLoading(int code, String msg) {
                // 5501 is the only loading code with side effects here. Every loading code, 5501
                // included, is still forwarded to the page as a code/msg result.
                if (code == 5501) {
                    ToastUtil.showToast(fragment.getActivity(), msg);
                    openTargetUrl(fragment, snackBarLinkUrl);
                }
                invokeBusinessFail(callback, code, msg);
            }
        });
    }

    @Override
    protected void handleJsApi(IJsApiFragment fragment, JsApiObject param, IJsApiCallback callback) throws Throwable {
        // 获取参数
        String snackBarLinkUrl = param.getString("snackBarLinkUrl");
        RecoverParam recoverParam = buildParam(fragment, param);
        executeInner(fragment, recoverParam, snackBarLinkUrl, callback);
    }

    /**
     * Wraps errno and errMsg in JSON and delivers it through invokeSuccess, so errno 4444 yields
     * {"code":4444,"msg":...}. A JSONException is only logged, and the object is still sent
     * without the missing keys.
     */
    public void invokeBusinessFail(IJsApiCallback callback, int errno, String errMsg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", errno);
            jsonObject.put("msg", errMsg);
        } catch (JSONException e) {
            Logger2.logThrowable(TAG, e);
        }
        invokeSuccess(callback, jsonObject);
    }
}
