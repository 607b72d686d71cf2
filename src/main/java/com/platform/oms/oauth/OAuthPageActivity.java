/*
 * Runs the web page step of an OAuth request and answers the caller through a Messenger before it
 * finishes. onCreate reads the request and the Messenger in initData. handlerServerMessage then
 * waits for the page's JS finish event for this page's own WebView. onAuthSuccess either returns
 * the page result directly as a code or token result, or, when that result asks for "auth", calls
 * authFromH5 to fetch the result from the server. Every failure, including a back press, goes
 * through sendFailMsg, which also detaches any pending server observer held in
 * mAuthObserverRemover.
 */
package com.platform.oms.oauth;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.jalrovik.resource.Resource;
import com.jalrovik.log.Logger2;
import com.google.gson.Gson;
import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.oms.bean.OMSOAuthResponse;
import com.platform.oms.bean.request.OMSUserAuthRequest;
import com.platform.oms.mvvm.viewmodel.AuthViewModel;
import com.platform.oms.oauth.tool.AuthCheck;
import com.platform.oms.oauth.tool.AuthError;
import com.platform.oms.ui.LoadingWebActivity;
import com.platform.oms.ui.js.JSCommondMethod;

public class OAuthPageActivity extends LoadingWebActivity {
    private static final String TAG = "OMSOAuthActivity";
    private OMSOAuthRequest mAuthRequest;
    private Messenger mRemoteReqMessenger;
    /**
     * Detaches the LiveData currently observed by authFromH5; it is null when nothing is observed.
     */
    private Runnable mAuthObserverRemover;

    /**
     * Stores a closure over this exact liveData and observer pair before subscribing, so
     * removeAuthObserver can detach it later without typed fields.
     */
    private <T> void observeAuth(LiveData<T> liveData, Observer<T> observer) {
        this.mAuthObserverRemover = () -> liveData.removeObserver(observer);
        liveData.observeForever(observer);
    }

    /**
     * Runs the remover and then clears it, so a second call, or a call with nothing observed, does
     * nothing.
     */
    private void removeAuthObserver() {
        if (this.mAuthObserverRemover != null) {
            this.mAuthObserverRemover.run();
            this.mAuthObserverRemover = null;
        }
    }

    private void authFromH5(OMSUserAuthRequest omsUserAuthRequest, String responseType) {
        // observeForever is not tied to the activity lifecycle, so the observer is removed on each
        // terminal branch and on fail; each terminal branch finishes explicitly. A page destroyed
        // for a restart keeps it, since the restored page finishes without answering the caller.
        observeAuth(new AuthViewModel().authFromH5(omsUserAuthRequest), resource -> {
            // A status that is neither success nor error matches no branch, and the observer stays
            // attached until a terminal update arrives.
            if (Resource.isSuccess(resource.status)) {
                if (resource.data != null) {
                    Logger2.debug(TAG, "resource.data :" + resource.data);
                    // responseType comes from the original request, not from the page result that
                    // led here; the server data is turned back into JSON with Gson so it can be
                    // parsed as a code or token result.
                    if ("code".equals(responseType)) {
                        OMSOAuthResponse.sendAuthSuccessCallback(
                                OMSOAuthResponse.OMSAuthCodeResult.fromJson(new Gson().toJson(resource.data)),
                                OMSOAuthRequest.getRequestTag(this.mAuthRequest),
                                this.mRemoteReqMessenger);
                    } else {
                        OMSOAuthResponse.sendAuthSuccessCallback(
                                OMSOAuthResponse.OMSAuthTokenResult.fromJson(new Gson().toJson(resource.data)),
                                OMSOAuthRequest.getRequestTag(this.mAuthRequest),
                                this.mRemoteReqMessenger);
                    }
                    Logger2.debug(TAG, "OMSOAuthConstant.OAUTH_RESPONSE_TYPE_TOKEN");
                } else {
                    // A success that carries no data is reported to the caller as refused.
                    AuthError error = AuthError.ERROR_AUTH_REFUSEE;
                    OMSOAuthResponse.sendAuthFailCallback(error.getErrorCode(), error.getErrorMessage(),
                            OMSOAuthRequest.getRequestTag(this.mAuthRequest), this.mRemoteReqMessenger);
                    Logger2.debug(TAG, "auth data is null");
                }
                removeAuthObserver();
                finish();
            } else if (Resource.isError(resource.status)) {
                removeAuthObserver();
                AuthError error = AuthError.ERROR_AUTH_REFUSEE;
                OMSOAuthResponse.sendAuthFailCallback(error.getErrorCode(), error.getErrorMessage(),
                        OMSOAuthRequest.getRequestTag(this.mAuthRequest), this.mRemoteReqMessenger);
                Logger2.debug(TAG, "auth error");
                finish();
            }
        });
    }

    private void initData() {
        this.mAuthRequest = (OMSOAuthRequest) getIntent().getParcelableExtra("EXTRA_AUTH_REQUET_ENTITY");
        this.mRemoteReqMessenger = (Messenger) getIntent().getParcelableExtra("EXYRA_THIRDPART_HANDLER");
        // On an unusable request the failure is sent and finish is called, but onCreate still goes
        // on to call super.onCreate.
        if (AuthCheck.isUnavailable(this.mAuthRequest)) {
            Logger2.debug(TAG, "OMSOAuthActivity AuthRequest isUnavailable");
            sendFailMsg(AuthError.ERROR_AUTH_GETTOKEN_FAIL);
        }
    }

    private void onAuthSuccess(String operateResult) {
        if (TextUtils.isEmpty(operateResult)) {
            sendFailMsg(AuthError.ERROR_AUTH_EMPTY_OPERATERESULT);
        } else {

            // The request's responseType is read before the page result is parsed, because
            // authFromH5 uses it to choose the result type.
            String responseType = this.mAuthRequest.responseType;
            OMSUserAuthRequest request = OMSUserAuthRequest.fromJson(operateResult);
            // Only a parsable result whose own responseType is "auth" takes the server round trip;
            // anything else, including a null from fromJson, is treated as a direct code or token
            // payload.
            if (request != null && TextUtils.equals("auth", request.responseType)) {
                authFromH5(request, responseType);
                return;
            }

            // Any responseType other than "code", null included, produces a token result.
            if (TextUtils.equals("code", this.mAuthRequest.responseType)) {
                Logger2.debug(TAG, "OMSOAuthActivity OMSAuthCodeResult");
                OMSOAuthResponse.sendAuthSuccessCallback(
                        OMSOAuthResponse.OMSAuthCodeResult.fromJson(operateResult),
                        OMSOAuthRequest.getRequestTag(this.mAuthRequest),
                        this.mRemoteReqMessenger);
                finish();
            } else {
                Logger2.debug(TAG, "OMSOAuthActivity OMSAuthTokenResult");
                OMSOAuthResponse.sendAuthSuccessCallback(OMSOAuthResponse.OMSAuthTokenResult.fromJson(operateResult),
                        OMSOAuthRequest.getRequestTag(this.mAuthRequest),
                        this.mRemoteReqMessenger);
                finish();
            }
        }
    }

    /**
     * Can run at any point; removing the observer first keeps a late server answer from sending a
     * second callback after this failure.
     */
    private void sendFailMsg(AuthError error) {
        removeAuthObserver();
        OMSOAuthResponse.sendAuthFailCallback(error.getErrorCode(), error.getErrorMessage(),
                OMSOAuthRequest.getRequestTag(this.mAuthRequest), this.mRemoteReqMessenger);
        finish();
        Logger2.debug(TAG, "OMSOAuthActivity sendFailMsg");
    }

    @Override
    protected void handlerServerMessage(Message message) {
        // 606: finish event posted by the page's JS bridge
        if (message.what == 606) {
            Logger2.debug(TAG, "OMSOAuthActivity JSCommondMethod.COMMAND_EVENT_ONFINISH_RESULT");
            JSCommondMethod.JSFinishEvent event = (JSCommondMethod.JSFinishEvent) message.obj;
            WebView webView = this.mPageWebFragment.getWebView();
            // The event tag must equal this WebView's hashCode, so events from other web views are
            // ignored; a matching event with another operateType is also ignored and the page
            // stays open.
            if (event != null && webView != null && event.eventTag == webView.hashCode()) {
                JSCommondMethod.JSFinishEvent.JSFinishOperate operate = event.operate;
                if (operate != null && "authentication".equals(operate.operateType)) {
                    if (operate.operateSuccess) {
                        onAuthSuccess(operate.operateResult);
                    } else {
                        sendFailMsg(AuthError.ERROR_AUTH_GETTOKEN_FAIL);
                    }
                }
            }
        } else {
            super.handlerServerMessage(message);
        }
    }

    @Override
    public void onBackPressed() {
        Logger2.debug(TAG, "OMSOAuthActivity onBackPressed");
        // Back cancels the whole authorization instead of navigating the page, and it skips super
        // because sendFailMsg already finishes.
        sendFailMsg(AuthError.ERROR_AUTH_CANCEL);
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (bundle != null) {
            finish();
        }
        // initData runs before super.onCreate so both fields are set before the base class's
        // onCreate runs.
        initData();
        Logger2.debug(TAG, "OMSOAuthActivity onCreate");
        super.onCreate(bundle);
    }

}
