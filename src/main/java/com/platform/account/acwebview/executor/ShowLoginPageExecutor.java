/*
 * Handles the showLogin call by opening the sign-in screen for the business app that owns the
 * current page. The fragment's source info supplies the app info for the login extras. The sign-in
 * provider found at its router path builds the intent. The fragment starts it for a result with a
 * LoginResultCallback holding the page's callback.
 */
package com.platform.account.acwebview.executor;

import android.content.Intent;

import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.account.executor.AcSourceInfoHelper;
import com.jalrovik.executor.LoginResultCallback;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.jsonutil.JsApiFragment;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

@JsApi(method = "showLogin", product = "account")
public class ShowLoginPageExecutor extends BaseJsApiExecutor {

    @Override
    public final void handleJsApi(JsApiFragment fragment,
                                                JsonObjectWrapper jsApiObject,
                                                JsonCallback mJsCallback) {
        AcSourceInfo sourceInfo = AcSourceInfoHelper.getSourceInfo(fragment);
        AcLoginExtra.SourceExtra sourceExtra = new AcLoginExtra.SourceExtra(sourceInfo.getBizAppInfo());
        IAcSignInProvider acSignInProvider = (IAcSignInProvider) FindPhoneCallbacks.navigateByPath("/sign_in/provider");
        Intent intent = acSignInProvider.buildLoginIntent(sourceExtra);
        // Request code 1005 ties the returned result to this launch, and the wrapped callback is
        // how the page hears the outcome.
        fragment.startActivityForResult(intent,
                1005, new LoginResultCallback(mJsCallback));
    }
}
