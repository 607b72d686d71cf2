/*
 * Runs one authorization in a web dialog and reports the outcome to the caller through the
 * Messenger passed in the intent. initData reads the request and the Messenger before the base
 * onCreate runs, and fails at once if AuthCheck rejects the request. The outcome arrives as a
 * server message carrying a JS finish event. That event is matched to this dialog's WebView and
 * turned into either a success callback with a code or token result, or a fail callback. Back
 * press and user cancel report a cancel. Every path that reports ends by finishing the activity.
 */
package com.platform.oms.oauth;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.webkit.WebView;

import com.jalrovik.log.Logger2;
import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.oms.bean.OMSOAuthResponse;
import com.platform.oms.oauth.tool.AuthCheck;
import com.platform.oms.oauth.tool.AuthError;
import com.platform.oms.ui.LoadingWebDialogActivity;
import com.platform.oms.ui.js.JSCommondMethod;

/**
 * 授权处理 Dialog Activity
 */
public class AuthCenterDialogActivity extends LoadingWebDialogActivity {

    private static final String TAG = "OMSOAuthDialogActivity";

    /**
     * Set in initData; its request tag goes into every callback, and its responseType chooses how
     * a success result is parsed.
     */
    private OMSOAuthRequest mAuthRequest;
    /**
     * Destination for the success and fail callbacks; it comes from the same intent extra key the
     * bottom dialog reads.
     */
    private Messenger mRemoteReqMessenger;

    /**
     * 初始化 OMSOAuthRequest from intent
     *
     */
    private void initData() {
        mAuthRequest = getIntent().getParcelableExtra("EXTRA_AUTH_REQUET_ENTITY");
        mRemoteReqMessenger = getIntent().getParcelableExtra("EXYRA_THIRDPART_HANDLER");

        if (AuthCheck.isUnavailable(mAuthRequest)) {
            Logger2.logDebug(TAG, "OMSOAuthDialogActivity AuthRequest isUnavailable");
            // sendFailMsg finishes the activity, but onCreate still goes on to super.onCreate in
            // this call.
            sendFailMsg(AuthError.ERROR_AUTH_UNAVAILABLE);
        }
    }

    @Override
    public void onBackPressed() {
        Logger2.logDebug(TAG, "OMSOAuthDialogActivity onBackPressed");
        // super is not called; the activity closes through the finish inside sendFailMsg, after
        // reporting a cancel.
        sendFailMsg(AuthError.ERROR_AUTH_CANCEL);
    }

    @Override
    protected void onUserCancel() {
        Logger2.logDebug(TAG, "OMSOAuthDialogActivity onUserCancel");
        sendFailMsg(AuthError.ERROR_AUTH_CANCEL);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // finish only schedules closing, so initData and super.onCreate still run for this
            // call.
            finish();
        }
        // Runs before super.onCreate, so both fields are set before the base class's onCreate
        // begins.
        initData();
        Logger2.logDebug(TAG, "OMSOAuthDialogActivity onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handlerServerMessage(Message msg) {
        // Only message code 606, the finish-result event, is handled here; every other code goes
        // to the base class.
        if (msg.what == 606) {
            Logger2.logDebug(TAG, "OMSOAuthDialogActivity JSCommondMethod.COMMAND_EVENT_ONFINISH_RESULT");
            JSCommondMethod.JSFinishEvent finishEvent = (JSCommondMethod.JSFinishEvent) msg.obj;
            WebView webview = mCenterDialogWebFragment.getWebView();
            // The eventTag must equal this dialog's WebView hashCode, so only events raised by its
            // own page count. A null event, a missing WebView or a tag mismatch is reported as a
            // cancel.
            if (finishEvent != null && webview != null && finishEvent.eventTag == webview.hashCode()) {
                JSCommondMethod.JSFinishEvent.JSFinishOperate finishOperate = finishEvent.operate;
                // An "authentication" operation that succeeded goes to onAuthSuccess, one that
                // failed is reported as a refusal, and any other operation type is reported as a
                // cancel.
                if (finishOperate != null && "authentication".equals(finishOperate.operateType)) {
                    if (finishOperate.operateSuccess) {
                        onAuthSuccess(finishOperate.operateResult);
                    } else {
                        sendFailMsg(AuthError.ERROR_AUTH_REFUSEE);
                    }
                } else {
                    sendFailMsg(AuthError.ERROR_AUTH_CANCEL);
                }
            } else {
                sendFailMsg(AuthError.ERROR_AUTH_CANCEL);
            }
            // Sets the dialog's exit transition, then closes the activity on every branch.
            overridePendingTransition(R.anim.auth_center_dialog_enter, R.anim.auth_center_dialog_exit);
            finish();
        } else {
            super.handlerServerMessage(msg);
        }
    }

    private void onAuthSuccess(String operateResult) {
        // An empty result is reported as a failure instead of being parsed.
        if (TextUtils.isEmpty(operateResult)) {
            sendFailMsg(AuthError.ERROR_AUTH_EMPTY_OPERATERESULT);
            return;
        }
        // responseType "code" parses an auth-code result; any other value, including null, parses
        // a token result. mAuthRequest must be non-null here.
        if (TextUtils.equals("code", mAuthRequest.responseType)) {
            OMSOAuthResponse.OMSAuthCodeResult codeResult = OMSOAuthResponse.OMSAuthCodeResult.fromJson(operateResult);
            OMSOAuthResponse.sendAuthSuccessCallback(
                    codeResult,
                    OMSOAuthRequest.getRequestTag(mAuthRequest),
                    mRemoteReqMessenger);
            Logger2.logDebug(TAG, "OMSOAuthDialogActivity onAuthSuccess OMSAuthCodeResult");
        } else {
            OMSOAuthResponse.OMSAuthTokenResult tokenResult = OMSOAuthResponse.OMSAuthTokenResult.fromJson(operateResult);
            OMSOAuthResponse.sendAuthSuccessCallback(
                    tokenResult,
                    OMSOAuthRequest.getRequestTag(mAuthRequest),
                    mRemoteReqMessenger);
            Logger2.logDebug(TAG, "OMSOAuthDialogActivity onAuthSuccess OMSAuthTokenResult");
        }
    }

    private void sendFailMsg(AuthError error) {
        // The request tag and the Messenger from initData tie this failure to the caller's
        // original request.
        OMSOAuthResponse.sendAuthFailCallback(
                error.getErrorCode(),
                error.getErrorMessage(),
                OMSOAuthRequest.getRequestTag(mAuthRequest),
                mRemoteReqMessenger);
        finish();
        Logger2.logDebug(TAG, "OMSOAuthDialogActivity sendFailMsg");
    }
}
