/*
 * Shows a loading screen while it asks the server whether an OAuth request needs a consent page,
 * then either answers the caller at once or opens a consent activity chosen by the request's
 * display value. onCreate applies the theme, sets the layout, gets the view model and runs
 * initData, then preLoadUrl picks askAuth when the request has an authenticationToken and
 * askAuthNoToken when it does not. Both observe lifecycle-bound LiveData. A success or failure
 * callback goes out through the Messenger before the activity finishes; launchAuthActivity instead
 * hands the request, the Messenger and the URL to the next activity, which then answers.
 */
package com.platform.oms.oauth;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Messenger;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.resource.Resource;
import com.jalrovik.log.Logger2;
import com.heytap.nearx.uikit.utils.NearThemeOverlay;
import com.platform.oms.bean.OMSAuthUrlRequest;
import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.oms.bean.OMSOAuthResponse;
import com.platform.oms.bean.OMSOAuthResult;
import com.platform.oms.mvvm.viewmodel.AuthViewModel;
import com.platform.oms.oauth.tool.AuthCheck;
import com.platform.oms.oauth.tool.AuthError;
import com.platform.oms.oauth.tool.BeanConvert;

public class OMSOAuthPreLoadActivity extends AppCompatActivity {
    private static final String TAG = "OMSOAuthPreLoadActivity";
    private OMSOAuthRequest mAuthRequest;
    /**
     * Obtained from ViewModelProvider, so it is scoped to this activity and survives configuration
     * changes.
     */
    private AuthViewModel mAuthViewModel;
    private Messenger mRemoteReqMessenger;

    private void askAuth() {
        // Observing with this activity as owner stops updates once the activity is destroyed.
        mAuthViewModel.askAuth(this.mAuthRequest).observe(this,
                resource -> {
            if (Resource.isSuccess(resource.status)) {
                Logger2.debug(TAG, "responseResource.data:" + resource.data);
                if (resource.data != null) {
                    // If either decisionUri or processSessionId is empty, no consent page is
                    // needed, and the server result is converted with BeanConvert and returned as
                    // a success.
                    if (TextUtils.isEmpty(((OMSOAuthResult) resource.data).decisionUri) || TextUtils.isEmpty(((OMSOAuthResult) resource.data).processSessionId)) {
                        sendSuccessMsg(BeanConvert.innerToOuter(this.mAuthRequest, (OMSOAuthResult) resource.data));
                        Logger2.debug(TAG, "response.data.decisionUri & response.data.processSessionId is null");
                        return;
                    }
                    // For example, a decisionUri of "/a?x=1" with session "s1" and display "page"
                    // becomes "/a?x=1&processSessionId=s1&display=page".
                    launchAuthActivity(Uri.parse(((OMSOAuthResult) resource.data).decisionUri).buildUpon().appendQueryParameter("processSessionId", ((OMSOAuthResult) resource.data).processSessionId).appendQueryParameter("display", this.mAuthRequest.display).build().toString());
                    Logger2.debug(TAG, "launchAuthActivity");
                }
            } else if (Resource.isError(resource.status)) {
                sendFailMsg(String.valueOf(resource.code), resource.message);
                Logger2.debug(TAG, "authResult.data error");
            }
        });
    }

    private void askAuthNoToken() {
        this.mAuthViewModel.askAuthNoToken(this.mAuthRequest).observe(this,
                resource -> {
            if (Resource.isSuccess(resource.status)) {
                Logger2.trace(TAG, "askAuthNoToken success");
                // Unlike askAuth, an empty decisionUri is a failure here, reported with the
                // resource's own code and message.
                if (resource.data == null || TextUtils.isEmpty(((OMSOAuthResult) resource.data).decisionUri)) {
                    Logger2.trace(TAG, "askAuthNoToken no data");
                    sendFailMsg(String.valueOf(resource.code), resource.message);
                    return;
                }
                Logger2.trace(TAG, "launchAuthActivity");
                // No processSessionId is appended here; only display is added to the decisionUri.
                launchAuthActivity(Uri.parse(((OMSOAuthResult) resource.data).decisionUri).buildUpon().appendQueryParameter("display", this.mAuthRequest.display).build().toString());
            } else if (Resource.isError(resource.status)) {
                Logger2.trace(TAG, "askAuthNoToken error");
                sendFailMsg(String.valueOf(resource.code), resource.message);
            }
        });
    }

    private void initData() {
        this.mAuthRequest = (OMSOAuthRequest) getIntent().getParcelableExtra("EXTRA_AUTH_REQUET_ENTITY");
        this.mRemoteReqMessenger = (Messenger) getIntent().getParcelableExtra("EXYRA_THIRDPART_HANDLER");
        if (AuthCheck.isUnavailable(this.mAuthRequest)) {
            sendFailMsg(AuthError.ERROR_AUTH_GETTOKEN_FAIL);
        }
    }

    private void preLoadUrl() {
        // A null or empty token takes the no-token path.
        if (TextUtils.isEmpty(this.mAuthRequest.authenticationToken)) {
            askAuthNoToken();
        } else {
            askAuth();
        }
    }

    private void sendFailMsg(AuthError error) {
        sendFailMsg(error.getErrorCode(), error.getErrorMessage());
    }

    protected void launchAuthActivity(String url) {
        // The centered dialog is the default target, so a display value not listed below also
        // opens it, just as "wap", "popup" and "touch" do.
        Intent intent = new Intent(this, AuthCenterDialogActivity.class);
        String display = this.mAuthRequest.display;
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
        // The extras use the same keys that initData reads, so the launched activity answers the
        // same caller with the same request tag.
        intent.putExtra("extra_url", url);
        intent.putExtra("EXTRA_AUTH_REQUET_ENTITY", this.mAuthRequest);
        intent.putExtra("EXYRA_THIRDPART_HANDLER", this.mRemoteReqMessenger);
        startActivity(intent);
        // No callback is sent here; answering the caller passes to the launched activity.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is reported to the caller as a cancel, and super is skipped because sendFailMsg
        // finishes the activity.
        sendFailMsg(AuthError.ERROR_AUTH_CANCEL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NearThemeOverlay.getInstance().applyThemeOverlays(this);
        setContentView(R.layout.auth_preload_activity);
        this.mAuthViewModel = new ViewModelProvider(this).get(AuthViewModel.class);
        // An unusable request has already been answered with a failure and the page finished.
        initData();
        if (!isFinishing()) preLoadUrl();
        Logger2.debug(TAG, "OMSOAuthPreLoadActivity onCreate");
    }

    protected void sendSuccessMsg(OMSAuthUrlRequest.BaseAuthResult result) {
        OMSOAuthResponse.sendAuthSuccessCallback(result, OMSOAuthRequest.getRequestTag(this.mAuthRequest), this.mRemoteReqMessenger);
        finish();
        Logger2.debug(TAG, "OMSOAuthPreLoadActivity sendSuccessMsg");
    }

    /**
     * A failure returns the resource's code as a string, for example 401 becomes "401", along with
     * its message.
     */
    protected void sendFailMsg(String errorCode, String errorMsg) {
        OMSOAuthResponse.sendAuthFailCallback(errorCode, errorMsg, OMSOAuthRequest.getRequestTag(this.mAuthRequest), this.mRemoteReqMessenger);
        finish();
        Logger2.debug(TAG, "OMSOAuthPreLoadActivity sendFailMsg");
    }
}
