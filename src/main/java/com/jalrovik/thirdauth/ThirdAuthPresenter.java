/*
 * Runs one step of the login chain that starts a third-party OAuth for binding. Both entry points
 * build a ThirdOauthCallback around the source info, start parameters, view model and chain
 * callback. They then check that the context's fragment is still attached to an activity and look
 * up the OAuth API for the requested type. execute starts a request with reqOauth, while
 * executeWithListener only hands the new callback over through resetCallback when the step
 * resumes. A missing API finishes the chain with THIRD_AUTH_NO_API, while a missing activity is
 * reported through the OAuth callback instead.
 */
package com.jalrovik.thirdauth;

import androidx.fragment.app.FragmentActivity;

import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.log.Logger2;
import com.jalrovik.logging.ChainLogger;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.loginchain.ChainStepListener;
import com.jalrovik.loginchain.PasskeyContext;
import com.jalrovik.loginchain.ProcessCallback;
import com.jalrovik.loginchain.ProcessHandler;
import com.jalrovik.loginregister.ThirdBindViewModel;
import com.jalrovik.collection.MapUtils;
import com.jalrovik.thirdoauth.BiometricManagerFactory;
import com.jalrovik.biometric3.ThirdOauthApi;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.third.bean.ThirdBindStartParam;
import com.platform.account.third.api.data.ThirdOauthResponse;

import java.util.Collections;
import java.util.HashMap;

public final class ThirdAuthPresenter implements ProcessHandler<PasskeyContext, ThirdBindViewModel> {
    private static final String TAG = "ThirdAuthViewPresenter";

    @Override
    public void execute(PasskeyContext context, ThirdBindViewModel processData, ChainCallback callback) {
        ChainLogger.log(TAG, processData.startParam, "doHandle start");
        AcSourceInfo sourceInfo = processData.startParam.getSourceInfo().getSourceInfo();
        // startParam must be a ThirdBindStartParam, or this cast throws before any callback is
        // made.
        ThirdBindStartParam startParam = (ThirdBindStartParam) processData.startParam;
        ThirdOauthCallback oauthCallback = new ThirdOauthCallback(this, sourceInfo, startParam, processData, callback);

        Logger2.info(TAG, "start third oauth type = " + startParam.getThirdOauthType());
        // A missing context, fragment or activity is neither thrown nor sent to the chain
        // directly. It goes to oauthCallback.onResult as an error response with code -2050001.
        if (context == null || context.fragment == null || context.fragment.getActivity() == null) {
            Logger2.info(TAG, "context is null or fragment is null ");
            oauthCallback.onResult(ThirdOauthResponse.error(-2050001, "context is null or fragment is null"));
            return;
        }

        FragmentActivity activity = context.fragment.getActivity();
        ThirdOauthApi oauthApi = getOauthApi(activity, sourceInfo, startParam, callback);
        // A null API has already been tracked and reported to the chain by getOauthApi, so nothing
        // more happens here.
        if (oauthApi != null) {
            oauthApi.reqOauth(activity, oauthCallback);
        }
    }

    /**
     * Looks up the API for the start parameter's OAuth type from BiometricManagerFactory for this
     * activity. It tracks either a third_auth_start event or a third_auth_start_error event,
     * tagged with the login-register type id. Only the null case finishes the chain callback; on
     * success the caller must start or resume the request.
     */
    public static ThirdOauthApi getOauthApi(FragmentActivity activity, AcSourceInfo sourceInfo,
                                            ThirdBindStartParam startParam, ChainCallback callback) {
        ThirdOauthApi oauthApi = BiometricManagerFactory.getInstance(activity).getThirdOauthApi(startParam.getThirdOauthType());
        if (oauthApi != null) {
            String trackerTag = StatisticsTracker.TRACKER_TAG;
            StatisticsTracker tracker = StatisticsTracker.InstanceHolder.TRACKER;
            // The map from createMap gets type and third_type added, then is wrapped unmodifiable
            // before tracking.
            HashMap startMap = MapUtils.createMap("log_tag", "account_login_register", 4, "event_id", "third_auth_start");
            startMap.put("type", "background");
            startMap.put("third_type", startParam.getLoginRegisterTypeId());
            tracker.track(sourceInfo, null, Collections.unmodifiableMap(startMap));
            return oauthApi;
        }

        ChainLogger.log(TAG, startParam, "oauthApi is null");
        String trackerTag = StatisticsTracker.TRACKER_TAG;
        StatisticsTracker tracker = StatisticsTracker.InstanceHolder.TRACKER;
        HashMap errorMap = MapUtils.createMap("log_tag", "account_login_register", 4, "event_id", "third_auth_start_error");
        errorMap.put("type", "error");
        errorMap.put("third_type", startParam.getLoginRegisterTypeId());
        tracker.track(sourceInfo, null, Collections.unmodifiableMap(errorMap));
        // The chain is finished only after the error event has been tracked.
        callback.onFinish(LoginRegisterErrorConstants.THIRD_AUTH_NO_API);
        return null;
    }

    @Override
    public void executeWithListener(PasskeyContext context, ThirdBindViewModel processData, ChainCallback listener) {
        ChainLogger.log(TAG, processData.startParam, "resume start");
        AcSourceInfo sourceInfo = processData.startParam.getSourceInfo().getSourceInfo();
        ThirdBindStartParam startParam = (ThirdBindStartParam) processData.startParam;
        ThirdOauthCallback oauthCallback = new ThirdOauthCallback(this, sourceInfo, startParam, processData, listener);
        Logger2.info(TAG, "start third oauth type = " + startParam.getThirdOauthType());
        if (context == null || context.fragment == null || context.fragment.getActivity() == null) {
            Logger2.info(TAG, "context is null or fragment is null ");
            oauthCallback.onResult(ThirdOauthResponse.error(-2050001, "context is null or fragment is null"));
            return;
        }
        FragmentActivity activity = context.fragment.getActivity();
        ThirdOauthApi oauthApi = getOauthApi(activity, sourceInfo, startParam, listener);
        if (oauthApi != null) {
            // Passing the new callback through resetCallback instead of calling reqOauth is the
            // only difference from execute.
            oauthApi.resetCallback(activity, oauthCallback);
        }
    }

    @Override
    public String getName() {
        return TAG;
    }
}
