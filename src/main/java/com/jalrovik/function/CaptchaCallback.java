/*
 * Bridges a fragment result back to the captcha executor. The constructor captures the activity,
 * captcha HTML response, JSON responder, tag and captcha fragment, and onResult passes all of
 * them, along with the result key and bundle, to GetCaptchaExecutor.onCaptchaResult.
 */
package com.jalrovik.function;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.fragmentresult.FragmentResultHandler;
import com.jalrovik.jsonutil.JsonCallback;
import com.platform.account.verify.verifysystembasic.data.bean.AcCaptchaHtmlResponse;
import com.platform.account.verify.verifysystembasic.webview.executor.GetCaptchaExecutor;

public final class CaptchaCallback implements FragmentResultHandler {
    public final String tag;
    public final GetCaptchaExecutor executor;
    public final FragmentActivity activity;
    public final JsonCallback responder;
    public final AcCaptchaHtmlResponse captchaHtml;
    public final Fragment fragment;

    public CaptchaCallback(GetCaptchaExecutor executor, FragmentActivity activity, AcCaptchaHtmlResponse captchaHtml, JsonCallback responder, String tag, GetCaptchaExecutor.CaptchaFragment fragment) {
        this.executor = executor;
        this.activity = activity;
        this.captchaHtml = captchaHtml;
        this.responder = responder;
        this.tag = tag;
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Bundle bundle, String str) {
          // The field is declared as Fragment but is only ever assigned from the constructor's
          // CaptchaFragment parameter, so this downcast always succeeds.
          GetCaptchaExecutor.CaptchaFragment captchaFragment = (GetCaptchaExecutor.CaptchaFragment) this.fragment ;
          // The key string is passed before the bundle, which reverses the order onResult receives
          // them in.
          executor.onCaptchaResult(activity, captchaHtml, responder, tag, captchaFragment, str, bundle);
    }
}
