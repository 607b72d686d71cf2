/*
 * Handles closeWebContainerPullLogin by telling open screens to close and then starting sign-in.
 * The onFinishAll and close_activity events are posted first. The page's source info is then
 * wrapped into login extras and passed to the sign-in provider at /sign_in/provider with
 * FLAG_ACTIVITY_CLEAR_TOP. Any failure along the way is caught and logged, and no reply reaches
 * the JS callback.
 */
package com.platform.account.acwebview.executor;

import android.content.Intent;

import androidx.annotation.Keep;

import com.jalrovik.event.EventDispatcher;
import com.jalrovik.jsonutil.JsApiFragment;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.log.Logger2;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.account.executor.AcSourceInfoHelper;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

/**
 * @description close webcontainer and pull up sign in activity
 */
@JsApi(method = "closeWebContainerPullLogin", product = "account")
@Keep
public class CloseWebContainerPullLoginExecutor extends BaseJsApiExecutor {

    private static final String TAG = "CloseWebContainerPullLoginExecutor";

    /**
     * Public channel name; this executor posts true on it.
     */
    public static final String EVENT_KEY_CLOSE_ACTIVITY =  "close_activity";

    @Override
    public void handleJsApi(JsApiFragment jsApiHandler, JsonObjectWrapper jsonObjectWrapper, JsonCallback jsonCallback) {
        try {
            EventDispatcher.Holder.INSTANCE.channel("onFinishAll").post("onFinishAll");
            EventDispatcher.Holder.INSTANCE.channel(EVENT_KEY_CLOSE_ACTIVITY).post(true);
            AcSourceInfo sourceInfo = AcSourceInfoHelper.getSourceInfo(jsApiHandler);
            // Only the business app info from the source info is carried into the login extras.
            AcLoginExtra.SourceExtra sourceExtra = new AcLoginExtra.SourceExtra(sourceInfo.getBizAppInfo());
            AcLoginExtra acLoginExtra = new AcLoginExtra(sourceExtra);
            ((IAcSignInProvider) ARouter.getInstance().build("/sign_in/provider").navigation()).startSignIn(jsApiHandler.getActivity(), acLoginExtra, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } catch (Exception e) {
            // If the provider lookup returns null, the startSignIn call throws and ends up here,
            // as does any error from reading the source info.
            Logger2.logException(TAG, e);
        }

    }
}
