/*
 * Holds one deferred job chosen by state and runs it on whatever executor it is given, with the
 * four Object fields cast to different types for each job. State 0 caches a help-center feedback
 * response as JSON in preferences and posts it to a LiveData. State 1 hands its arguments to
 * BiometricExecutor.invokeDealWithBiometric. Any other state adds a stack trace to a statistics
 * map, passes the map through the tracker's filters and uploads it. AcFeedbackTask creates the
 * state-0 variant after its network call.
 */
package com.jalrovik.feedback;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.biometric.BiometricConfig;
import com.jalrovik.jsonutil.JsonCallback;
import androidx.lifecycle.MutableLiveData;
import com.jalrovik.log.Logger;
import com.jalrovik.prefs.PreferenceUtils;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.statfilter.StatFilter;
import com.jalrovik.util.JsonUtils;
import com.platform.account.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.account.support.trace.interfaces.IAcTraceHelper;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.verify.identity.BiometricExecutor;

import java.util.Map;

public final class AcCallbackTask implements Runnable {
    /**
     * Set to 1 by the five-argument constructor; the six-argument one takes it from the caller,
     * and any value other than 0 or 1 selects the trace-upload branch.
     */
    public final int state;

    public final Object owner; // 双用途
    public final Object response;
    public final Object context; // 双用途
    public final Object callback; // 双用途
    /**
     * Preference key for the cached JSON in state 0, the id passed on in state 1, and the first
     * argument to upload otherwise.
     */
    public final String requestId;


    public AcCallbackTask(BiometricExecutor executor, FragmentActivity activity, BiometricConfig config, JsonCallback jsonCallback, String requestId) {
        this.state = 1;
        this.owner = executor;
        this.response = activity;
        this.context = config;
        this.callback = jsonCallback;
        this.requestId = requestId;
    }

    public AcCallbackTask(Object owner, Object response, Object context, String requestId, Object callback, int s) {
        this.state = s;
        this.owner = owner;
        this.response = response;
        this.context = context;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.state) {
            case 0:
                ((AcFeedbackHelper) this.owner).getClass();
                AcNetResponse feedback = (AcNetResponse) this.response;
                // A null, failed or data-less response skips the cache write but is still posted
                // below, so observers also learn of failures.
                if (feedback != null && feedback.isSuccess() && feedback.getData() != null) {
                    String json = JsonUtils.toJson((AcFeedbackResponse) feedback.getData());
                    PreferenceUtils.putPreference((Context) this.context, this.requestId, json);
                }
                ((MutableLiveData) this.callback).postValue(feedback);
                return;

            case 1:
                JsonCallback jsonCallback = (JsonCallback) this.callback;
                String id = this.requestId;
                BiometricExecutor.invokeDealWithBiometric((BiometricExecutor) owner, (FragmentActivity) response, (BiometricConfig) context, jsonCallback, id);
                return;

            default:
                StatisticsTracker statisticsTracker = (StatisticsTracker) this.owner;
                Map params = (Map) this.response;
                Throwable throwable = (Throwable) this.context;

                if (throwable != null) {
                    statisticsTracker.getClass();
                    params.put("stackLog", Log.getStackTraceString(throwable));
                }

                // Each filter gets the previous filter's output map, so order matters and a filter
                // may replace the map; null entries are logged and skipped.
                for (StatFilter interceptor : statisticsTracker.filters) {
                    if (interceptor != null) {
                        params = interceptor.intercept(params);
                    } else {
                        Logger.error("AcTraceManager", "interceptor = null");
                    }
                }
                IAcTraceHelper reporter = AcTraceManager.getInstance().getTraceHelper();
                reporter.upload(this.requestId, (String) this.callback, params);
                return;
        }
    }
}
