/*
 * Base fragment that can intercept the system back press once. When enabled, it records a
 * "page_out" statistics event with the calling activity, the concrete fragment class name and the
 * loading flag. It then lets the press continue to the activity. Subclasses control it through
 * shouldHandleBack and isLoading.
 */
package com.jalrovik.signin3;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jalrovik.activitystack.ActivityStackManager;
import androidx.activity.OnBackPressedCallback;
import com.jalrovik.collection.MapUtils;
import com.jalrovik.fragment.BaseFragment;
import com.jalrovik.log.Logger2;
import com.jalrovik.signin2.SmsInputFragment;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.base.data.AcSourceInfo;

import java.util.Collections;
import java.util.HashMap;

public abstract class BaseTraceFragment extends BaseFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldHandleBack()) {
            // The callback is registered with this fragment as lifecycle owner, so it is removed
            // when the fragment is destroyed.
            requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    String className = BaseTraceFragment.this.getClass().getSimpleName();
                    Logger2.info("AccountBaseTraceFragment", className + "——handleOnBackPressed");
                    AcSourceInfo sourceInfo = BaseTraceFragment.this.getSourceInfo();
                    String callingActivity = ActivityStackManager.getCallingActivityName(requireActivity());
                    String loading = String.valueOf(isLoading());
                    HashMap map = MapUtils.newHashMap("log_tag", "account_login_register", 6, "event_id", "page_out");
                    map.put("type", "out");
                    map.put("calling_activity", callingActivity);
                    map.put("fragment", className);
                    map.put("is_loading", loading);
                    StatisticsTracker.SingletonHolder.INSTANCE.track(sourceInfo, null, Collections.unmodifiableMap(map));
                    // Disabling first matters. onBackPressed dispatches through the same
                    // dispatcher again, and an enabled callback would catch the press in a loop.
                    // Once disabled, the press reaches the next handler or the default back
                    // behavior.
                    setEnabled(false);
                    requireActivity().onBackPressed();
                }
            });
        }
    }

    /**
     * By default only SmsInputFragment instances get the back handler; other subclasses opt in by
     * overriding this.
     */
    public boolean shouldHandleBack() {
        return this instanceof SmsInputFragment;
    }

    public boolean isLoading() {
        return false;
    }

}
