/*
 * Handles the "thirdPartyAuth" JS call from a web page by reading the "type" field of the call's
 * JSON argument and starting the matching third-party authorization through a
 * ThirdPartyAuthObserver. The executor creates the observer on its first call, binds it to the
 * hosting activity's lifecycle, and reuses it on later calls with only its callback swapped, so
 * the most recent JS callback is the one the observer holds. Any exception on this path reports
 * failure to the callback and is then logged.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.executor;

import com.jalrovik.log.Logger2;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.account.third.ThirdType;
import com.platform.usercenter.sdk.verifysystembasic.observer.ThirdPartyAuthObserver;
import com.platform.account.base.constant.AuthorizeConstants;

import java.util.Objects;

import org.json.JSONObject;

@JsApi(method = "thirdPartyAuth", product = "verify_sys")
@SecurityExecutor(permissionType = 3, score = 60)
public final class ThirdPartyAuthExecutor extends BaseJsApiExecutor {
    public static final String TAG = "ThirdPartyAuthExecutor";
    public static final Companion Companion = new Companion();
    private ThirdPartyAuthObserver mThirdPartyLoginObserver;

    public final ThirdPartyAuthObserver getMThirdPartyLoginObserver() {
        return this.mThirdPartyLoginObserver;
    }

    @Override // com.heytap.webpro.jsapi.BaseJsApiExecutor
    protected void handleJsApi(IJsApiFragment iJsApiFragment, JsApiObject jsApiObject, IJsApiCallback iJsApiCallback) {
        IJsApiCallback iJsApiCallback2 = iJsApiCallback;
        try {
            // A null argument leaves the type null, and org.json's optString returns an empty
            // string for a missing key, so in both cases no branch below matches and no
            // authorization starts.
            JSONObject asObject = jsApiObject == null ? null : jsApiObject.asObject();
            String optString = asObject == null ? null : asObject.optString("type");
            // The observer is created and added to the lifecycle only while the field is null, so
            // repeated calls never register it twice; a null fragment throws here and ends in the
            // catch block.
            if (this.mThirdPartyLoginObserver == null) {
                ThirdPartyAuthObserver thirdPartyAuthObserver = new ThirdPartyAuthObserver(iJsApiFragment.getActivity(), iJsApiCallback2);
                this.mThirdPartyLoginObserver = thirdPartyAuthObserver;
                iJsApiFragment.getActivity().getLifecycle().addObserver(thirdPartyAuthObserver);
            } else {
                ThirdPartyAuthObserver thirdPartyAuthObserver2 = this.mThirdPartyLoginObserver;
                if (thirdPartyAuthObserver2 != null) {
                    // Only the callback is replaced, so the existing observer sends its result to
                    // the latest caller.
                    thirdPartyAuthObserver2.setmCallback(iJsApiCallback2);
                }
            }
            // Each supported type maps to a ThirdType plus an authorize constant passed to launch;
            // an unrecognised type falls through all branches without any call to the callback.
            if (Objects.equals(optString, AuthorizeConstants.AUTH_TYPE_KK)) {
                ThirdPartyAuthObserver thirdPartyAuthObserver3 = this.mThirdPartyLoginObserver;
                thirdPartyAuthObserver3.launch(ThirdType.KOU_KOU, AuthorizeConstants.AUTHORIZE_PENGUIN);
            } else if (Objects.equals(optString, AuthorizeConstants.AUTH_TYPE_WX)) {
                ThirdPartyAuthObserver thirdPartyAuthObserver4 = this.mThirdPartyLoginObserver;
                thirdPartyAuthObserver4.launch(ThirdType.WEI_XIN, AuthorizeConstants.AUTHORIZE_WX);
            } else if (Objects.equals(optString, AuthorizeConstants.AUTH_TYPE_FB)) {
                ThirdPartyAuthObserver thirdPartyAuthObserver5 = this.mThirdPartyLoginObserver;
                thirdPartyAuthObserver5.launch(ThirdType.FB, AuthorizeConstants.AUTHORIZE_FB);
            } else if (Objects.equals(optString, AuthorizeConstants.AUTH_TYPE_GG)) {
                ThirdPartyAuthObserver thirdPartyAuthObserver6 = this.mThirdPartyLoginObserver;
                thirdPartyAuthObserver6.launch(ThirdType.GG, AuthorizeConstants.AUTHORIZE_GG);
            }
        } catch (Exception e) {
            // The failure is reported to the web page before logging, so the page gets an answer
            // even when the exception comes from creating or launching the observer.
            invokeFailed(iJsApiCallback2);
            Logger2.logException(TAG, e);
        }
    }

    /**
     * Setting the observer here skips the lifecycle registration that handleJsApi performs, and a
     * non-null value stops handleJsApi from creating its own.
     */
    public final void setMThirdPartyLoginObserver(ThirdPartyAuthObserver mThirdPartyLoginObserver) {
        this.mThirdPartyLoginObserver = mThirdPartyLoginObserver;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
