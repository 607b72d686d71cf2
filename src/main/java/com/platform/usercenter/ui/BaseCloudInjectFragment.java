/*
 * Base fragment that runs service injection when attached. For subclasses that opt in through
 * shouldReportExposure, it measures the time from onResume to onPause and passes it to
 * reportExposure as a "duration" page parameter.
 */
package com.platform.usercenter.ui;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalrovik.inject.InjectManager;
import com.platform.account.base.ui.BaseFragment;

import java.util.HashMap;

/**
 * Service注入
 */
public abstract class BaseCloudInjectFragment extends BaseFragment {

    private long lastResumeTime = 0;

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach, so injected fields are already set when the base
        // class's attach logic runs.
        InjectManager.getInstance().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (shouldReportExposure()) {
            HashMap<String, String> pageParams = new HashMap<>();
            // Example: resumed at 10,000 ms and paused at 13,500 ms gives a duration of "3500";
            // while lastResumeTime is still 0, the map is reported without a duration.
            if (lastResumeTime > 0) {
                long duration = System.currentTimeMillis() - lastResumeTime;
                pageParams.put("duration", String.valueOf(duration));
            }
            reportExposure(pageParams);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (shouldReportExposure()) {
            lastResumeTime = System.currentTimeMillis();
        }
    }

    protected boolean shouldReportExposure() {
        return false;
    }

    protected void reportExposure(HashMap<String, String> pageParams) {
    }
}
