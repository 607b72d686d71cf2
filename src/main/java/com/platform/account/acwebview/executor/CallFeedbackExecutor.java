/*
 * Handles the web page's openFeedback call by getting a feedback provider through the account-init
 * route and opening the feedback screen on the hosting activity. The provider is the init
 * provider's sign-in config. The request's faqId decides whether the plain or the redirect entry
 * point is used. A right-side slide transition is applied after launch.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.jalrovik.jsonutil.JsApiFragment;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.log.Logger2;
import com.jalrovik.navigation.RouteNavigator;
import com.heytap.usercenter.R;
import com.platform.account.api.IAccountInitProvider;
import com.platform.account.interfaces.IAcFeedBack;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

/**
 * @description open feedback
 */
@JsApi(method = "openFeedback", product = "account")
@Keep
public class CallFeedbackExecutor extends BaseJsApiExecutor {

    private static final String TAG = "CallFeedbackExecutor";

    @Override
    public void handleJsApi(JsApiFragment jsApiHandler, JsonObjectWrapper jsonObjectWrapper, JsonCallback jsonCallback) {
        IAccountInitProvider accountInitProvider = (IAccountInitProvider) RouteNavigator.navigateByPath("/account_init/account_init");
        IAcFeedBack feedbackProvider = null;
        if (accountInitProvider != null) {
            // The sign-in config object is used as the feedback provider through a direct cast, so
            // a config of another type would throw here.
            feedbackProvider = (IAcFeedBack) accountInitProvider.getSignInConfig();
        } else {
            Logger2.debug("n", "getFeedBack is null");
        }
        if (feedbackProvider != null) {
            // optString gives an empty string for a missing key, so a request without faqId takes
            // the plain branch below; the code field is passed on as the title in both branches.
            String recordCode = jsonObjectWrapper.getValueJson().optString("faqId");
            String title = jsonObjectWrapper.getValueJson().optString("code");
            if (recordCode.isEmpty()) {
                feedbackProvider.openFeedbackWithCode(jsApiHandler.getActivity(), null, title);
            } else {
                feedbackProvider.openFeedbackRedirect(jsApiHandler.getActivity(), null, title, recordCode);
            }
            // Runs after the launch call so the transition applies to the screen just opened.
            jsApiHandler.getActivity().overridePendingTransition(R.anim.ac_anim_res_act_right_in, R.anim.ac_anim_res_act_right_out);
        } else {
            Logger2.error(TAG, "feedbackProvider != null");
        }
    }
}
