/*
 * Handles the outcome of a business process for one binding entry, carrying its direction, bind
 * response, fragment and preference. On success it reads ticket and processToken from the result
 * JSON. For a bind it looks up the OAuth type for the response's type and starts a third-party
 * OAuth request through ThirdOauthCallback. For an unbind it sends an UnbindRequest and routes the
 * result through ResultDispatcher. Failures are only logged, and onError2 ignores its input.
 */
package com.platform.account.userinfo.ui;

import com.jalrovik.bindauth.BindAuthConfig;
import com.jalrovik.log.Logger2;
import com.jalrovik.thirdoauth.BiometricManagerFactory;
import com.jalrovik.biometric3.ThirdOauthApi;
import com.jalrovik.usercenter2.ResultDispatcher;
import com.jalrovik.usercenter2.ThirdOauthCallback;
import com.jalrovik.util.StringUtils2;
import com.jalrovik.userinfo.ThirdBindViewModel;
import com.jalrovik.userinfo.UnbindRequest;
import com.platform.account.acwebview.callback.BizProcessWebCallback;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.userinfo.api.bean.AcBindResponse;
import com.platform.account.userinfo.data.AcBindAuthData;
import com.platform.account.userinfo.widget.AcThirdAuthBindButtonPreference;

import org.json.JSONObject;

public final class ThirdAuthBindCallback extends BizProcessWebCallback {

    /**
     * true runs the bind path and false the unbind path in handleResult.
     */
    public final boolean bind;
    public final AcBindResponse response;
    public final AcThirdAuthBindActivity.ThirdAuthBindFragment fragment;
    public final AcThirdAuthBindButtonPreference preference;

    public ThirdAuthBindCallback(AcThirdAuthBindActivity.ThirdAuthBindFragment fragment,
            boolean bind,
            AcBindResponse response,
            AcThirdAuthBindButtonPreference preference) {
        this.fragment = fragment;
        this.bind = bind;
        this.response = response;
        this.preference = preference;
    }

    @Override
    public final void handleResult(JSONObject jsonObject) {
        Logger2.i("AcThirdAuthBindActivity", "onBizProcessSuccess");
        // optString returns "" for a missing key, so ticket and processToken are never null when
        // passed on.
        String ticket = jsonObject.optString("ticket");
        String processToken = jsonObject.optString("processToken");
        if (bind) {
            Logger2.i("AcThirdAuthBindActivity", "bindThirdAccount");
            String type = response.type;
            BindAuthConfig config = BindAuthConfig.getInstance(fragment.getActivity());
            // A type absent from authDataMap gives null here, and reading thirdOauthType then
            // throws.
            AcBindAuthData authData = config.authDataMap.get(type);
            ThirdOauthType thirdOauthType = authData.thirdOauthType;
            // A missing OAuth type ends the flow after the logConcat call, with no request and no
            // callback to the fragment.
            if (thirdOauthType == null) {
                StringUtils2.logConcat("ThirdOauthType is null ,thirdPartyType=", type, "AcThirdAuthBindActivity");
            } else {
                Logger2.i("AcThirdAuthBindActivity", "start third oauth type = " + thirdOauthType);
                // requireActivity throws if the fragment is no longer attached when the result
                // arrives.
                ThirdOauthApi oauthApi = BiometricManagerFactory.getInstance(fragment.requireActivity()).getThirdOauthApi(thirdOauthType);
                if (oauthApi == null) {
                    Logger2.e("AcThirdAuthBindActivity", "IThirdOauthApi is null");
                } else {
                    // The ticket and process token go to the OAuth callback, so the completed
                    // process is available to the binding that follows OAuth.
                    ThirdOauthCallback oauthCallback = new ThirdOauthCallback(fragment, type, authData, ticket, processToken, preference);
                    oauthApi.reqOauth(fragment.requireActivity(), oauthCallback);
                }
            }
        } else {
            Logger2.i("AcThirdAuthBindActivity", "unbindThirdAccount");
            ThirdBindViewModel viewModel = fragment.viewModel;
            String type = response.type;
            String thirdPartyUserId = response.thirdPartyUserId;
            AcSourceInfo sourceInfo = fragment.getSourceInfo();
            Logger2.i("AcThirdAuthBindViewModel", "unbindThirdAccount");
            // Observing on the fragment's view lifecycle requires the view to still exist;
            // getViewLifecycleOwner throws otherwise.
            new UnbindRequest(viewModel, type, thirdPartyUserId, ticket, processToken, sourceInfo).getLiveData()
                    .observe(fragment.getViewLifecycleOwner(), new ResultDispatcher(0, this, preference));
        }
    }

    @Override
    public final void onFinish(int bizOperation, int originalCode, String message) {
        // A failed process is only logged; the preference and fragment are left as they are.
        Logger2.i("AcThirdAuthBindActivity", "onBizProcessFail innerErrorCode:" + originalCode + ",errorMsg" + message);
    }

    @Override
    public final void onError2(String message, String data) {

    }
}
