/*
 * Login chain step that checks the third-party binding. execute registers a
 * CompleteProcessCallback on the view model's thirdBindResult, tracks third_bind_check_start, then
 * queues a LoginRegisterTask on the io executor. Registering first means the observer is in place
 * before the background work begins. executeWithListener only registers an observer with the new
 * listener, without tracking or queuing a task.
 */
package com.jalrovik.thirdauth;

import com.jalrovik.completion.CompleteProcessCallback;
import com.jalrovik.logging.ChainLogger;
import com.jalrovik.loginchain.ChainStepListener;
import com.jalrovik.loginchain.PasskeyContext;
import com.jalrovik.loginchain.ProcessCallback;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.loginchain.ProcessHandler;
import com.jalrovik.loginregister.LoginRegisterTask;
import com.jalrovik.loginregister.ThirdBindViewModel;
import com.jalrovik.collection.MapUtils;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

import java.util.Collections;
import java.util.HashMap;

public final class ThirdBindCheckPresenter implements ProcessHandler<PasskeyContext, ThirdBindViewModel> {
    private static final String TAG = "ThirdBindCheckViewPresenter";

    @Override
    public void execute(PasskeyContext context, ThirdBindViewModel processData, ChainCallback callback) {
        ChainLogger.log(TAG, processData.startParam, "doHandle start");
        // context.fragment is the lifecycle owner for the observation, so context and fragment
        // must be non-null.
        processData.thirdBindResult.observe(context.fragment,
                new CompleteProcessCallback(processData.startParam.getSourceInfo().getSourceInfo(), processData.startParam, callback, processData));

        AcSourceInfo sourceInfo = processData.startParam.getSourceInfo().getSourceInfo();
        // Reads processData.startParam, which ThirdOauthCallback replaced after a successful OAuth
        // with one carrying the check request.
        ILoginRegisterStartParam startParam = processData.startParam;
        String trackerTag = StatisticsTracker.TRACKER_TAG;
        HashMap checkMap = MapUtils.createMap("log_tag", "account_login_register", 4, "event_id", "third_bind_check_start");
        checkMap.put("type", "background");
        checkMap.put("third_type", startParam.getLoginRegisterTypeId());
        StatisticsTracker.InstanceHolder.TRACKER.track(sourceInfo, null, Collections.unmodifiableMap(checkMap));

        // The task gets the view model, start param and source info; the observer registered above
        // receives whatever it posts to thirdBindResult.
        AcPushRegistry.RegistryHolder.REGISTRY.ioExecutor.execute(
                new LoginRegisterTask(0, processData, startParam, sourceInfo));
    }

    @Override
    public void executeWithListener(PasskeyContext context, ThirdBindViewModel processData, ChainCallback listener) {
        // On resume no task is queued and nothing is tracked; only the listener is swapped in
        // through a new observer.
        ChainLogger.log(TAG, processData.startParam, "resume start");
        processData.thirdBindResult.observe(context.fragment,
                new CompleteProcessCallback(processData.startParam.getSourceInfo().getSourceInfo(),
                        processData.startParam, listener, processData));
    }

    @Override
    public String getName() {
        return TAG;
    }
}
