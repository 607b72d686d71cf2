/*
 * Handles the network response for the cloud guide config and completes the cloud step. On success
 * with non-null data, it stores the current time under launchTimeKey, puts the setting and
 * requesting package on the intent, gets a launcher from the presenter and launches the cloud app.
 * The step then ends through that launcher's StepCallback. A failed response or any exception
 * while launching is logged and tracked, and the step ends with success through proceed.
 */
package com.jalrovik.guidance;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.dialog.CallbackHelper;
import androidx.lifecycle.Observer;
import com.jalrovik.logger.LoginLogger;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.loginchain.ProcessCallback;
import com.jalrovik.prefs.PreferenceUtils;
import androidx.activity.result.ActivityResultLauncher;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.text.StringUtils2;
import com.jalrovik.util.JsonUtils;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Collections;
import java.util.HashMap;

public final class CloudConfigCallback implements Observer<AcNetResponse<String, Object>> {
    public final CloudAppGuidePresenter presenter;
    public final AcSourceInfo accountSourceInfo;
    public final FragmentActivity activity;
    /**
     * This is the per-account MD5 preference key built by CloudAppGuidePresenter and read there to
     * enforce the show interval.
     */
    public final String launchTimeKey;
    public final Intent intent;
    public final String packageName;
    public final LoginRegisterSourceInfo loginSourceInfo;
    public final ChainCallback callback;

    public CloudConfigCallback(
            CloudAppGuidePresenter presenter, AcSourceInfo acSourceInfo,
            FragmentActivity fragmentActivity, String launchTimeKey, Intent intent,
            String packageName, LoginRegisterSourceInfo loginSourceInfo,
            ChainCallback processCallback) {
        this.presenter = presenter;
        this.accountSourceInfo = acSourceInfo;
        this.activity = fragmentActivity;
        this.launchTimeKey = launchTimeKey;
        this.intent = intent;
        this.packageName = packageName;
        this.loginSourceInfo = loginSourceInfo;
        this.callback = processCallback;
    }

    @Override
    public void onChanged(AcNetResponse<String, Object> response) {
        // The double negation reduces to isSuccess() && getData() != null, so a successful
        // response with null data is treated as a failure.
        final boolean isSuccess = !(!response.isSuccess() || response.getData() == null);
        HashMap responseMap = CallbackHelper.createMap("log_tag", "account_login_guide", 6, "event_id",
                "cloud_config_response");
        responseMap.put("type", "network");
        responseMap.put("result_id", isSuccess ? "success" : "fail");
        responseMap.put("error_code", StringUtils2.buildErrorCode(response, new StringBuilder(), ""));
        responseMap.put("error_msg", response.getNetMessage());
        StatisticsTracker.Holder.INSTANCE
                .track(accountSourceInfo, null, Collections.unmodifiableMap(responseMap));
        if (isSuccess) {
            // The launch time is saved before the launch is attempted, so a launch that throws
            // below still starts a new show interval.
            PreferenceUtils.putPreference(activity, launchTimeKey, System.currentTimeMillis());

            // 2. Fetch cloud switch setting from response and pass it to cloud app.
            String setting = response.getData();
            intent.putExtra("key_cloud_switch_setting", setting);
            intent.putExtra("key_cloud_switch_package_name", packageName);

            // 3. Launch the cloud switch app
            try {
                // A fresh launcher is registered right before the launch, and its StepCallback
                // carries the chain callback that ends the step when the cloud app returns.
                ActivityResultLauncher resultLauncher = presenter.registerLauncher(activity, loginSourceInfo, callback);
                HashMap<String, String> launchMap = new HashMap<>(3);
                launchMap.put("log_tag", "account_login_guide");
                launchMap.put("event_id", "cloud_guide_launch");
                launchMap.put("type", "view");
                StatisticsTracker.Holder.INSTANCE
                        .track(accountSourceInfo, null, Collections.unmodifiableMap(launchMap));
                resultLauncher.launch(intent);
            } catch (Exception e) {
                HashMap errorMap = CallbackHelper.createMap("log_tag", "account_login_guide", 3, "event_id",
                        "cloud_guide_launch_exp");
                errorMap.put("type", "error");
                StatisticsTracker.Holder.INSTANCE
                        .track(accountSourceInfo, e, Collections.unmodifiableMap(errorMap));
                LoginLogger.error("AcCloudAppGuidePresenter",
                        loginSourceInfo, "start Activity fail, Exception: " + e.getMessage());
                CloudAppGuidePresenter.proceed(callback);
            }
        } else {
            LoginLogger.error("AcCloudAppGuidePresenter",
                    loginSourceInfo,
                    "Failed to fetch cloud guide config: " + "code: " + response.getCode() + " msg: " + response.getNetMessage() + " Error: " +
                            JsonUtils.toJson(response.getError())
            );
            CloudAppGuidePresenter.proceed(callback);
        }
    }
}
