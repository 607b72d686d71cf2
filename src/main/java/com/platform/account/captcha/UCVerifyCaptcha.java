package com.platform.account.captcha;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.jalrovik.captcha.LongClickConsumer;
import androidx.activity.result.contract.ActivityResultContracts;
import com.jalrovik.logging.LogHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.context.CredentialContextHelper;
import androidx.activity.result.ActivityResultLauncher;
import com.oplus.compat.utils.util.UnSupportedApiVersionException;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

/**
 * Builds the captcha WebView and launches the captcha dialog activity; verification results come
 * back as UCCaptchaVerifyResult.
 */
public final class UCVerifyCaptcha {
    public static UCVerifyCaptcha instance;
    public final CaptchaPageClient pageClient;
    public ActivityResultLauncher<Intent> helper;

    public CaptchaHost host;

    public UCVerifyCaptcha() {
        this.pageClient = new CaptchaPageClient();
    }

    @Deprecated
    public static UCVerifyCaptcha getInstance() {
        // Lazy creation without synchronization; two threads calling this at once can each create
        // their own instance.
        if (instance == null) {
            instance = new UCVerifyCaptcha();
        }
        return instance;
    }

    /**
     * Returns null when the activity is null, when the storage context cannot be created, or when
     * view construction throws.
     */
    public final CaptchaWebView createCaptchaView(FragmentActivity activity, String html, int height, CaptchaCallback listener, boolean defaultToDeviceProtectedStorage) {
        Context context = activity;
        if (activity == null) {
            Logger2.warn("UCVerifyCaptcha", "activity context is null");
            return null;
        }
        // From API 34 the wrapper Context is used; older releases go through StorageContextCompat.
        // Either path may throw UnSupportedApiVersionException, which aborts creation.
        if (defaultToDeviceProtectedStorage) {
            try {
                Logger2.warn("UCVerifyCaptcha", "need defaultToDeviceProtectedStorage");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    com.oplus.wrapper.content.Context mContext = new com.oplus.wrapper.content.Context(activity);
                    context = mContext.createCredentialProtectedStorageContext();
                } else {
                    context = CredentialContextHelper.createCredentialProtectedContext(activity);
                }
            } catch (UnSupportedApiVersionException e) {
                Logger2.warn("UCVerifyCaptcha", "UnSupportedApiVersionException");
                return null;
            }
        }

        try {
            CaptchaWebView webView = new CaptchaWebView(context);
            // Width -1 is MATCH_PARENT; the height is taken from the caller in pixels.
            webView.setLayoutParams(new ViewGroup.LayoutParams(-1, height));
            this.setupWebView(webView, html, listener);
            return webView;
        } catch (Exception e) {
            LogHelper.logException(e, new StringBuilder("getContentView error! "), "UCVerifyCaptcha");
            return null;
        }

    }

    public final void setupWebView(CaptchaWebView captchaWebView, String html, CaptchaCallback listener) {
        // An empty or null html leaves the view unconfigured and unloaded, but the caller still
        // receives the view.
        if (TextUtils.isEmpty(html)) {
            Logger2.warn("UCVerifyCaptcha", "html content is null");
            return;
        }
        captchaWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        captchaWebView.setFadingEdgeLength(0);
        WebSettings settings = captchaWebView.getSettings();
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccess(false);
        // Long presses are consumed so the page gets no text-selection or context menu.
        captchaWebView.setOnLongClickListener(new LongClickConsumer());
        settings.setLoadsImagesAutomatically(true);
        try {
            // Looked up by reflection so a missing method only logs a warning instead of failing
            // setup.
            Method m = captchaWebView.getClass().getMethod("removeJavascriptInterface", String.class);
            if (m != null) {
                m.invoke(captchaWebView, "searchBoxJavaBridge_");
            }
        } catch (Exception e) {
            Logger2.warn("UCVerifyCaptcha", e.getMessage());
        }
        settings.setDefaultTextEncodingName(StandardCharsets.UTF_8.name());
        // Mode 2 is LOAD_NO_CACHE, so every load goes to the network.
        settings.setCacheMode(2);
        // JavaScript must be on because the page reports its result through prompt(), handled in
        // CaptchaChromeClient.onJsPrompt.
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setForceDark(1);
        // Loads the captcha markup inline with an empty base URL rather than fetching a page.
        captchaWebView.loadDataWithBaseURL("", html, "text/html", StandardCharsets.UTF_8.name(), null);
        // Color 0 is fully transparent, so the host background shows through.
        captchaWebView.setBackgroundColor(0);
        captchaWebView.setWebViewClient(this.pageClient);
        captchaWebView.setWebChromeClient(new CaptchaChromeClient(this, listener));
    }

    @Deprecated
    public static void startCaptchaDialog(Context context, Handler listener, CaptchaPageResponse.DialogSize size, String html) {
        if (listener != null && context != null) {
            Intent intent = new Intent(context, UCCaptchaDialogActivity3.class);
            // The Handler is wrapped in a Messenger so the dialog activity can post the result
            // back across the Intent.
            intent.putExtra("EXTRA_CALLBACK_MESSENGER", new Messenger(listener));
            intent.putExtra("EXTRA_CAPTCHA_HTML", html);
            intent.putExtra("EXTRA_CAPTCHA_DIALOG_SIZE", size);
            intent.putExtra("EXTRA_CAPTCHA_HOMEKEY_2_FINISH", true);
            intent.putExtra("dialog_type", 2);
            intent.putExtra("action_name", "");
            intent.putExtra("key_defaultToDeviceProtectedStorage", false);
            intent.putExtra("key_need_hide_navigation_bar", false);
            if (!(context instanceof Activity)) {
                // FLAG_ACTIVITY_NEW_TASK is required when starting an activity
                // from a non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
                if (context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(0, 0);
                }
            } catch (ActivityNotFoundException e) {
                // If the dialog activity cannot be resolved, the caller still gets a message
                // (what=111) carrying a failed result.
                Message msg = Message.obtain();
                msg.what = 111;
                UCVerifyCaptcha.UCCaptchaVerifyResult response = new UCVerifyCaptcha.UCCaptchaVerifyResult();
                response.failReason = "CAPTCHA_VERIFY_FAIL_REASON_CHECK_ERROR";
                response.success = false;
                msg.obj = response;
                listener.sendMessage(msg);
                e.printStackTrace();
            }

        }
    }

    /**
     * Registers the receiver of the next captcha result; call before
     * startCaptchaDialogActivity(FragmentActivity, AcVerifyCaptchaReqParam).
     */
    public final void registryCaptchaVerifyResult(FragmentActivity activity, CaptchaHost host) {
        this.host = host;
        this.helper = activity.getActivityResultRegistry().register("UCVerifyCaptcha", new ActivityResultContracts.StartActivityForResult(), activityResult -> {
            Intent resultData = activityResult.getData();
            UCCaptchaVerifyResult verifyResult = activityResult.getResultCode() == Activity.RESULT_OK && resultData != null
                    ? resultData.getParcelableExtra("extra_result_data")
                    : null;
            if (this.host != null) {
                if (verifyResult == null) {
                    verifyResult = new UCCaptchaVerifyResult();
                    verifyResult.failReason = "CAPTCHA_VERIFY_FAIL_REASON_CHECK_ERROR";
                    verifyResult.success = false;
                }
                this.host.onCaptchaResult(verifyResult);
            }
        });
        activity.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY && this.helper != null) {
                this.helper.unregister();
            }
        });
    }

    public final void startCaptchaDialogActivity(FragmentActivity activity, AcVerifyCaptchaReqParam param) {
        if (this.helper == null) {
            Logger2.warn("UCVerifyCaptcha", "startCaptchaDialogActivity fail: launcher == null, please execute registryCaptchaVerifyResult() first");
        }
        Intent intent = new Intent(activity, UCCaptchaDialogActivity3.class);
        intent.putExtra("EXTRA_CAPTCHA_HTML", param.getHtml());
        intent.putExtra("EXTRA_CAPTCHA_DIALOG_SIZE", param.getDialogSize());
        intent.putExtra("EXTRA_CAPTCHA_HOMEKEY_2_FINISH", param.isHomeKey2Finish());
        intent.putExtra("dialog_type", param.getDialogType());
        intent.putExtra("action_name", param.getActionName());
        intent.putExtra("key_defaultToDeviceProtectedStorage", param.isDefaultToDeviceProtectedStorage());
        intent.putExtra("key_need_hide_navigation_bar", param.isNeedHideNavigationBar());
        try {
            this.helper.launch(intent);
            activity.overridePendingTransition(0, 0);
        } catch (Exception e) {
            LogHelper.logException(e, new StringBuilder("startCaptchaDialogActivity Exception:"), "UCVerifyCaptcha");
            if (this.host != null) {
                UCCaptchaVerifyResult response = new UCCaptchaVerifyResult();
                response.failReason = "CAPTCHA_VERIFY_FAIL_REASON_CHECK_ERROR";
                response.success = false;
                this.host.onCaptchaResult(response);
            }
        }
    }

    public interface CaptchaCallback {
    }

    public interface CaptchaHost {
        void onCaptchaResult(UCCaptchaVerifyResult result);
    }

    /**
     * Parcel order is success byte, failReason, then result; writeToParcel and createFromParcel
     * must stay in step.
     */
    public static final class UCCaptchaVerifyResult implements Parcelable {
        public static final Creator<UCCaptchaVerifyResult> CREATOR = new Creator<UCCaptchaVerifyResult>() {
            public UCCaptchaVerifyResult createFromParcel(Parcel in) {
                UCCaptchaVerifyResult response = new UCCaptchaVerifyResult(0);
                response.success = in.readByte() != 0;
                response.failReason = in.readString();
                response.result = in.readString();
                return response;
            }

            public UCCaptchaVerifyResult[] newArray(int size) {
                return new UCCaptchaVerifyResult[size];
            }
        };

        public boolean success;
        public String failReason;
        public String result;

        public UCCaptchaVerifyResult() {
        }

        // Used by CREATOR; the argument is ignored.
        public UCCaptchaVerifyResult(int i) {
        }

        public int describeContents() {
            return 0;
        }

        public String toString() {
            return "UCCaptchaVerifyResult{success=" + this.success + ", failReson='" + this.failReason + '\'' + ", result='" + this.result + '\'' + '}';
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (this.success ? 1 : 0));
            dest.writeString(this.failReason);
            dest.writeString(this.result);
        }
    }
}
