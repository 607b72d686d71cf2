/*
 * Combines several LiveData config streams into one MediatorLiveData that emits once, after each
 * source has produced its first value, and then notifies the registered callbacks. The bookkeeping
 * lives in arrays captured by the observer lambdas: one slot per source for its response and its
 * arrival flag, plus a one-element countdown. merge folds the collected responses into one result,
 * and deliver publishes that result and drains the callback set.
 */
package com.platform.usercenter.account.configcenter.util;

import androidx.annotation.MainThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.platform.usercenter.account.configcenter.core.ConfigCallback;
import com.platform.usercenter.account.configcenter.core.ConfigCommonResponse;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Merges the results of several key/value config updates into one.
 */
public final class LiveDataHelper {

    private LiveDataHelper() {
    }

    /**
     * Waits until every source has delivered one response, then merges the maps of the successful
     * ones (a later source wins on equal keys) into one response: a success when at least one
     * source succeeded, an error otherwise. The merged response is emitted by the returned
     * LiveData and handed to every callback still alive in callbackSet; those callbacks are then
     * removed from the set. Must be called on the main thread.
     */
    @SafeVarargs
    @MainThread
    public static LiveData<ConfigCommonResponse<Map<String, String>>> mergeMapResponse(
            final Set<SoftReference<ConfigCallback<Map<String, String>>>> callbackSet,
            final LiveData<ConfigCommonResponse<Map<String, String>>>... sources) {
        final MediatorLiveData<ConfigCommonResponse<Map<String, String>>> result = new MediatorLiveData<>();
        // With no sources nothing is ever set, so observers of the returned LiveData get no value
        // and the callbacks stay in the set.
        if (sources == null || sources.length == 0) {
            return result;
        }
        final int count = sources.length;
        @SuppressWarnings("unchecked")
        final ConfigCommonResponse<Map<String, String>>[] responses = new ConfigCommonResponse[count];
        final boolean[] arrived = new boolean[count];
        // A one-element array lets the lambdas decrement a captured counter; every update runs on
        // the main thread, so no lock is needed.
        final int[] remaining = {count};
        for (int i = 0; i < count; i++) {
            final int index = i;
            final LiveData<ConfigCommonResponse<Map<String, String>>> source = sources[i];
            // A null source counts as arrived with no response, which merge then skips.
            if (source == null) {
                arrived[index] = true;
                remaining[0]--;
                continue;
            }
            // MediatorLiveData forwards source values only while the result has an active
            // observer, so nothing is merged until someone observes the returned LiveData.
            result.addSource(source, response -> {
                if (arrived[index]) {
                    return;
                }
                arrived[index] = true;
                responses[index] = response;
                // Only the first response of each source counts; removing the source stops its
                // later values from reaching this observer.
                result.removeSource(source);
                remaining[0]--;
                // Example: with three sources, one of them null, remaining drops from 3 to 2 in
                // the loop, and the two live responses bring it to 0, which triggers a single
                // delivery.
                if (remaining[0] == 0) {
                    deliver(result, merge(responses), callbackSet);
                }
            });
        }
        // If every source was null, no observer will ever fire, so delivery happens here; merge
        // then finds no responses and returns the "no config updated" error.
        if (remaining[0] == 0) {
            deliver(result, merge(responses), callbackSet);
        }
        return result;
    }

    private static ConfigCommonResponse<Map<String, String>> merge(ConfigCommonResponse<Map<String, String>>[] responses) {
        Map<String, String> merged = new HashMap<>();
        boolean anySuccess = false;
        StringBuilder errors = new StringBuilder();
        for (ConfigCommonResponse<Map<String, String>> response : responses) {
            if (response == null) {
                continue;
            }
            // A cache response counts as a success. Maps are merged in source order, so {a:1}
            // followed by {a:2,b:3} gives {a:2,b:3}.
            if (response.isSuccess() || response.isCache()) {
                anySuccess = true;
                if (response.data != null) {
                    merged.putAll(response.data);
                }
            } else if (response.msg != null) {
                if (errors.length() > 0) {
                    errors.append("; ");
                }
                errors.append(response.msg);
            }
        }
        // A single success hides every collected error message.
        return anySuccess ? ConfigCommonResponse.success(merged)
                : ConfigCommonResponse.error(errors.length() > 0 ? errors.toString() : "no config updated");
    }

    private static void deliver(MediatorLiveData<ConfigCommonResponse<Map<String, String>>> result,
                                ConfigCommonResponse<Map<String, String>> merged,
                                Set<SoftReference<ConfigCallback<Map<String, String>>>> callbackSet) {
        // setValue requires the main thread, which is why mergeMapResponse is @MainThread.
        result.setValue(merged);
        if (callbackSet == null) {
            return;
        }
        List<SoftReference<ConfigCallback<Map<String, String>>>> notified;
        // The set is copied and cleared under its own lock, and callbacks run outside it; a
        // callback that registers again during onResponse stays in the set for the next delivery.
        synchronized (callbackSet) {
            notified = new ArrayList<>(callbackSet);
            callbackSet.removeAll(notified);
        }
        for (SoftReference<ConfigCallback<Map<String, String>>> reference : notified) {
            // Null entries and cleared soft references are skipped; they were already removed from
            // the set above.
            ConfigCallback<Map<String, String>> callback = reference == null ? null : reference.get();
            if (callback != null) {
                callback.onResponse(merged);
            }
        }
    }
}
