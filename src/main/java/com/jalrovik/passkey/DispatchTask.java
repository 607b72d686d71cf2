/*
 * Runs one of four unrelated jobs, chosen by the kind code fixed at construction. The job's inputs
 * sit in five untyped slots, and run() casts them back to the types that kind expects. Kind 0
 * sends a passkey authentication request, records request and response statistics, and posts the
 * outcome to the main-thread executor. Kind 1 refreshes through a core provider and posts a
 * TokenRefreshTask, kind 2 initialises a HeyCenter, and any other kind encodes a picture. Callers
 * must fill the slots in the order the chosen kind reads them, or run() throws a
 * ClassCastException.
 */
package com.jalrovik.passkey;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jalrovik.account.task.AccountTaskRunnable;
import com.jalrovik.callbacks.ResultCallback;
import com.jalrovik.cloudloader.CloudConfigLoader;
import com.jalrovik.executor.AppExecutors;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.executor.TokenRefreshTask;
import com.jalrovik.httpext.HeyCenterHelperKt;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsApiFragment;
import com.heytap.common.Logger;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.text.StringUtils2;
import com.heytap.nearx.taphttp.core.HeyCenter;
import com.heytap.okhttp.extension.HeyConfig;
import com.platform.account.acwebview.executor.ShowInvalidExecutor;
import com.platform.account.acwebview.executor.realname.PickPictureExecutor;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.passkey.api.beans.AcPasskeyAuthRequest;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class DispatchTask implements Runnable {
    /**
     * The slots have no fixed meaning: each case of run() gives them its own types, so a slot
     * filled for one kind holds something else for another.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final Object arg5;
    /**
     * Selects the branch in run(); it is final, so a given task always performs the same job.
     */
    public final int kind;

    /**
     * Builds a kind 1 task. The provider goes into arg3 and the source info into arg2, which is
     * the order case 1 reads them back, so swapping them would break its casts.
     */
    public DispatchTask(ShowInvalidExecutor executor,
                        ICoreProvider provider,
                        AcSourceInfo sourceInfo,
                        JsonCallback callback,
                        JsApiFragment jsApiObject) {
        this.kind = 1;
        this.arg1 = executor;
        this.arg3 = provider;
        this.arg2 = sourceInfo;
        this.arg4 = callback;
        this.arg5 = jsApiObject;
    }

    @Override
    public void run() {
        // Only 0, 1 and 2 have their own branches; every other value, negatives included, falls to
        // the picture-encoding default.
        switch (kind) {
            case 0: {
                PasskeyHelper helper = (PasskeyHelper) arg1;
                String tag = StatisticsTracker.TAG;
                StatisticsTracker statisticsTracker = StatisticsTracker.TrackerHolder.INSTANCE;
                // The request event is recorded before the network call, so it appears even when
                // the call does not succeed.
                HashMap requestMap = CallbackHelper.createMap("log_tag", "account_login_register", 3, "event_id", "pk_auth_request");
                requestMap.put("type", "network");
                Map requestEvent = Collections.unmodifiableMap(requestMap);
                AcSourceInfo sourceInfo = (AcSourceInfo) arg2;
                statisticsTracker.track(sourceInfo, null, requestEvent);
                String clientTag = AcNetClient.TAG;
                AcNetClient netClient = AcNetClient.AcNetClientHolder.INSTANCE;
                AcPasskeyAuthRequest request = new AcPasskeyAuthRequest((String) arg3, (String) arg4);
                // execute returns the response synchronously, so the thread running this task
                // waits for the network call.
                AcNetResponse response = netClient.execute(helper.service.authenticatePasskey(request), sourceInfo);
                // Success needs both a success flag and non-null data; for example, isSuccess()
                // true with null data gives "fail".
                boolean success = response.isSuccess() && response.getData() != null;
                String result = success ? "success" : "fail";
                // The error code is built from the response into a fresh builder and logged
                // together with the network message.
                String errorCode = StringUtils2.appendCode(response, new StringBuilder(), "");
                String netMessage = response.getNetMessage();
                HashMap resultMap = CallbackHelper.createMap("log_tag", "account_login_register", 6, "event_id", "pk_auth_response");
                resultMap.put("type", "network");
                resultMap.put("result_id", result);
                resultMap.put("error_code", errorCode);
                resultMap.put("error_msg", netMessage);
                statisticsTracker.track(sourceInfo, null, Collections.unmodifiableMap(resultMap));
                // The outcome, the full response and the arg5 callback are handed to the
                // main-thread executor, so the callback side runs there rather than on this
                // thread.
                AppExecutors.ExecutorHolder.INSTANCE.mainThread.execute(
                        new AccountTaskRunnable(success, response, (ResultCallback) arg5));
                return;
            }

            case 1: {
                ShowInvalidExecutor executor = (ShowInvalidExecutor) arg1;
                ICoreProvider provider = (ICoreProvider) arg3;
                // The int returned by refresh is passed on unchanged to TokenRefreshTask, together
                // with the executor, callback, provider and fragment.
                int refresh = provider.refresh("h5_from_invalid", (AcSourceInfo) arg2);
                AppExecutors.ExecutorHolder.INSTANCE.mainThread.execute(
                        new TokenRefreshTask(executor, refresh, (JsonCallback) arg4, provider, (JsApiFragment) arg5));
                return;
            }

            case 2: {
                HeyConfig heyConfig = (HeyConfig) arg5;
                CloudConfigLoader cloudConfigLoader = (CloudConfigLoader) arg3;
                // arg1 is the HeyCenter, arg2 and arg5 are two separate HeyConfig arguments, arg3
                // is the cloud config loader and arg4 is the logger.
                HeyCenterHelperKt.initHeyCenter((HeyCenter) arg1, (HeyConfig) arg2, cloudConfigLoader, (Logger) arg4, heyConfig);
                return;
            }

            default: {
                JsonCallback callback = (JsonCallback) arg4;
                FragmentManager fragmentManager = (FragmentManager) arg5;
                PickPictureExecutor.invokeBitmapEncoding((PickPictureExecutor) arg1, (FragmentActivity) arg2, (Uri) arg3, callback, fragmentManager);
                return;
            }
        }
    }

    /**
     * General constructor for any kind. It stores the values without checking, so the kind and the
     * slot types must match what run() casts them to.
     */
    public DispatchTask(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, int kind) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
    }
}
