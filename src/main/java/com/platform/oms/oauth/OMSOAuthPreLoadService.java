/*
 * Does the preload step as a background service: it is started with an intent that carries the
 * request and the Messenger, asks the server with askAuth, and then either returns the result
 * directly or opens a consent activity in a new task. onStartCommand runs initData and then
 * checkPreLoad, which calls preLoadUrl only for a usable request. It always uses the token path
 * and has no branch for a request without a token. Each outcome either sends one callback through
 * the Messenger or launches an activity, and then calls stopSelf.
 */
package com.platform.oms.oauth;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.Messenger;
import android.text.TextUtils;

import com.jalrovik.resource.Resource;
import com.jalrovik.log.Logger2;
import com.platform.oms.bean.OMSAuthUrlRequest;
import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.oms.bean.OMSOAuthResponse;
import com.platform.oms.bean.OMSOAuthResult;
import com.platform.oms.mvvm.viewmodel.AuthViewModel;
import com.platform.oms.oauth.tool.AuthCheck;
import com.platform.oms.oauth.tool.AuthError;
import com.platform.oms.oauth.tool.BeanConvert;

public class OMSOAuthPreLoadService extends Service {
    private static final String TAG = "OMSOAuthPreLoadService";
    private OMSOAuthRequest mAuthRequest;
    /**
     * A Service is not a ViewModelStoreOwner, so onCreate builds this directly instead of using
     * ViewModelProvider.
     */
    private AuthViewModel mAuthViewModel;
    private Messenger mRemoteReqMessenger;

    private void checkPreLoad() {
        // A null or unavailable request already had a fail callback sent in initData, so no server
        // call is made.
        if (this.mAuthRequest != null && !AuthCheck.isUnavailable(this.mAuthRequest)) {
            preLoadUrl();
        }
    }

    private void initData(Intent intent) {
        // A null intent leaves the fields unchanged; an exception while reading the extras is
        // logged and swallowed, and the fields may then be only partly set.
        if (intent != null) {
            try {
                this.mAuthRequest = (OMSOAuthRequest) intent.getParcelableExtra("EXTRA_AUTH_REQUET_ENTITY");
                this.mRemoteReqMessenger = (Messenger) intent.getParcelableExtra("EXYRA_THIRDPART_HANDLER");
                if (AuthCheck.isUnavailable(this.mAuthRequest)) {
                    Logger2.debug(TAG, "OMSOAuthPreLoadService AuthRequest isUnavailable");
                    // The service reports an unusable request as ERROR_AUTH_UNAVAILABLE, where
                    // both activities use ERROR_AUTH_GETTOKEN_FAIL.
                    sendFailMsg(AuthError.ERROR_AUTH_UNAVAILABLE);
                }
            } catch (Exception e) {
                Logger2.info(e.getMessage());
            }
        }
    }

    private void preLoadUrl() {
        // A Service is not a LifecycleOwner, so observeForever is used to receive the result.
        this.mAuthViewModel.askAuth(this.mAuthRequest).observeForever(
                resource -> {
            if (Resource.isSuccess(resource.status)) {
                Logger2.debug(TAG, "OMSOAuthPreLoadService authResult.data:" + resource.data);
                if (resource.data != null) {
                    // The rule matches the preload activity: if either field is empty, the
                    // converted server result is returned as a success.
                    if (TextUtils.isEmpty(((OMSOAuthResult) resource.data).decisionUri) || TextUtils.isEmpty(((OMSOAuthResult) resource.data).processSessionId)) {
                        sendSuccessMsg(BeanConvert.innerToOuter(this.mAuthRequest, (OMSOAuthResult) resource.data));
                        Logger2.debug(TAG, "OMSOAuthPreLoadService decisionUri&processSessionId is null");
                        return;
                    }
                    // For example, a decisionUri of "/a" with session "s1" and display "bottom"
                    // becomes "/a?processSessionId=s1&display=bottom".
                    launchAuthActivity(Uri.parse(((OMSOAuthResult) resource.data).decisionUri).buildUpon().appendQueryParameter("processSessionId", ((OMSOAuthResult) resource.data).processSessionId).appendQueryParameter("display", this.mAuthRequest.display).build().toString());
                    Logger2.debug(TAG, "OMSOAuthPreLoadService launchAuthActivity");
                }
            } else if (Resource.isError(resource.status)) {
                sendFailMsg(String.valueOf(resource.code), resource.message);
                Logger2.debug(TAG, "OMSOAuthPreLoadService authResult.data error");
            }
        });
    }

    private void sendFailMsg(AuthError error) {
        sendFailMsg(error.getErrorCode(), error.getErrorMessage());
    }

    protected void launchAuthActivity(String uri) {
        String display = this.mAuthRequest.display;
        // Here the default target is OAuthPageActivity, unlike the preload activity's centered
        // dialog, so display values not listed below open the full page.
        Intent intent = new Intent(this, OAuthPageActivity.class);
        switch (display) {
            case "bottom":
                intent = new Intent(this, AuthBottomWebDialogActivity.class);
                break;
            case "wap":
            case "popup":
            case "touch":
                intent = new Intent(this, AuthCenterDialogActivity.class);
                break;
            case "page":
                intent = new Intent(this, OAuthPageActivity.class);
                break;
            default:
                break;
        }
        intent.putExtra("extra_url", uri);
        intent.putExtra("EXTRA_AUTH_REQUET_ENTITY", this.mAuthRequest);
        intent.putExtra("EXYRA_THIRDPART_HANDLER", this.mRemoteReqMessenger);
        // An activity started from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // The service stops without sending a callback, because the launched activity answers the
        // caller.
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.debug(TAG, "OMSOAuthPreLoadService onCreate");
        this.mAuthViewModel = new AuthViewModel();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        initData(intent);
        checkPreLoad();
        // The base Service default asks the system to restart the service after it is killed,
        // possibly with a null intent, which initData tolerates.
        return super.onStartCommand(intent, flags, startId);
    }

    protected void sendSuccessMsg(OMSAuthUrlRequest.BaseAuthResult result) {
        OMSOAuthResponse.sendAuthSuccessCallback(result, OMSOAuthRequest.getRequestTag(this.mAuthRequest), this.mRemoteReqMessenger);
        stopSelf();
    }

    private void sendFailMsg(String errorCode, String errorMsg) {
        OMSOAuthResponse.sendAuthFailCallback(errorCode, errorMsg, OMSOAuthRequest.getRequestTag(this.mAuthRequest), this.mRemoteReqMessenger);
        stopSelf();
    }
}
