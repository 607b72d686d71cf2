package com.platform.usercenter.sdk.captcha;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.platform.account.captcha.CaptchaPageResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The captcha of the old account screens: opens the captcha dialog activity, whose result comes
 * back to the caller's Handler as message {@link #MSG_CAPTCHA_RESULT} carrying a
 * {@link UCCaptchaVerifyResult}, and builds the captcha page view that the dialog shows. The page
 * reports its outcome through a JavaScript prompt holding JSON ({"success": true, ...}).
 */
public final class UCVerifyCaptcha {
    private static final String TAG = "UCVerifyCaptcha";

    /**
     * what of the message that carries the verification result.
     */
    public static final int MSG_CAPTCHA_RESULT = 111;

    private static volatile UCVerifyCaptcha sInstance;

    private UCVerifyCaptcha() {
    }

    public static UCVerifyCaptcha getVerifyCaptcha() {
        if (sInstance == null) {
            synchronized (UCVerifyCaptcha.class) {
                if (sInstance == null) {
                    sInstance = new UCVerifyCaptcha();
                }
            }
        }
        return sInstance;
    }

    public void startCaptchaDialogActivity(Context context, Handler handler, CaptchaPageResponse.DialogSize size,
                                           String html) {
        startCaptchaDialogActivity(context, handler, size, html, false);
    }

    /**
     * Opens the captcha dialog for the page html. homeKeyToFinish closes the dialog (as a cancel)
     * when the user presses home. Without a Handler nothing is opened.
     */
    public void startCaptchaDialogActivity(Context context, Handler handler, CaptchaPageResponse.DialogSize size,
                                           String html, boolean homeKeyToFinish) {
        startCaptchaDialogActivity(context, handler, size, html, homeKeyToFinish, -1);
    }

    /**
     * As above, with the dialog style (dialogType) the captcha dialog is shown in; a negative
     * value keeps the dialog's default.
     */
    public void startCaptchaDialogActivity(Context context, Handler handler, CaptchaPageResponse.DialogSize size,
                                           String html, boolean homeKeyToFinish, int dialogType) {
        if (context == null || handler == null) {
            Log.w(TAG, "startCaptchaDialogActivity context or handler is null");
            return;
        }
        Intent intent = new Intent(context, UCCaptchaDialogActivity3.class);
        intent.putExtra(UCCaptchaConstants.KEY_EXTRA_CALLBACK_MESSENGER, new Messenger(handler));
        intent.putExtra(UCCaptchaConstants.KEY_EXTRA_CAPTCHA_HTML, html);
        intent.putExtra(UCCaptchaConstants.KEY_EXTRA_CAPTCHA_DIALOG_SIZE, size);
        intent.putExtra(UCCaptchaConstants.KEY_EXTRA_CAPTCHA_HOMEKEY_2_FINISH, homeKeyToFinish);
        if (dialogType >= 0) {
            intent.putExtra(UCCaptchaConstants.KEY_DIALOG_TYPE, dialogType);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(0, 0);
            }
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "captcha dialog not found: " + e.getMessage());
            UCCaptchaVerifyResult result = new UCCaptchaVerifyResult();
            result.success = false;
            result.failReson = UCCaptchaConstants.KEY_CAPTCHA_VERIFY_FAIL_REASON_CHECK_ERROR;
            Message msg = Message.obtain();
            msg.what = MSG_CAPTCHA_RESULT;
            msg.obj = result;
            handler.sendMessage(msg);
        }
    }

    /**
     * A WebView showing the captcha page html, height pixels high, that reports the outcome to
     * listener. Null when the html is empty or the view cannot be created.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public View getCaptchaView(Context context, String html, int height, UCCaptchaVerifyLisenter listener) {
        if (context == null || TextUtils.isEmpty(html)) {
            Log.w(TAG, "getCaptchaView context or html is empty");
            return null;
        }
        WebView webView;
        try {
            webView = new WebView(context);
        } catch (Exception e) {
            Log.e(TAG, "create captcha view error: " + e.getMessage());
            return null;
        }
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setFadingEdgeLength(0);
        webView.setOnLongClickListener(v -> true);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        WebSettings settings = webView.getSettings();
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccess(false);
        settings.setDefaultTextEncodingName(StandardCharsets.UTF_8.name());
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The page reports its result through prompt(), handled below.
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        webView.setBackgroundColor(0);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new CaptchaChromeClient(listener));
        webView.loadDataWithBaseURL("", html, "text/html", StandardCharsets.UTF_8.name(), null);
        return webView;
    }

    /**
     * Turns the page's prompt into the listener call; the prompt itself is never shown.
     */
    private static final class CaptchaChromeClient extends WebChromeClient {
        private final UCCaptchaVerifyLisenter listener;

        CaptchaChromeClient(UCCaptchaVerifyLisenter listener) {
            this.listener = listener;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                  JsPromptResult result) {
            boolean success = false;
            if (!TextUtils.isEmpty(message)) {
                try {
                    JSONObject json = new JSONObject(message);
                    success = json.optBoolean("success", false);
                } catch (JSONException e) {
                    Log.w(TAG, "captcha result is not json: " + e.getMessage());
                }
            }
            if (listener != null) {
                if (success) {
                    // The whole result message is the ticket handed on to the server.
                    listener.onVerifySuccess(message);
                } else {
                    listener.onVerifyFail();
                }
            }
            result.cancel();
            return true;
        }
    }

    /**
     * Receiver of the captcha page outcome.
     */
    public interface UCCaptchaVerifyLisenter {
        void onVerifySuccess(String ticket);

        void onVerifyFail();
    }

    /**
     * The outcome sent back to the caller: success with the result ticket, or the fail reason
     * (one of the UCCaptchaConstants.KEY_CAPTCHA_VERIFY_FAIL_REASON_ values).
     */
    public static final class UCCaptchaVerifyResult implements Parcelable {
        public boolean success;
        public String failReson;
        public String result;

        public UCCaptchaVerifyResult() {
        }

        private UCCaptchaVerifyResult(Parcel in) {
            success = in.readByte() != 0;
            failReson = in.readString();
            result = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (success ? 1 : 0));
            dest.writeString(failReson);
            dest.writeString(result);
        }

        public static final Creator<UCCaptchaVerifyResult> CREATOR = new Creator<UCCaptchaVerifyResult>() {
            @Override
            public UCCaptchaVerifyResult createFromParcel(Parcel in) {
                return new UCCaptchaVerifyResult(in);
            }

            @Override
            public UCCaptchaVerifyResult[] newArray(int size) {
                return new UCCaptchaVerifyResult[size];
            }
        };

        @Override
        public String toString() {
            return "UCCaptchaVerifyResult{success=" + success + ", failReson='" + failReson + "'}";
        }
    }
}
