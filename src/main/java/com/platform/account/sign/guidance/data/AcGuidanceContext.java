package com.platform.account.sign.guidance.data;

import androidx.fragment.app.FragmentActivity;

/**
 * Holds the activity that runs the guide chain; the guide presenters use it to start pages,
 * observe live data and reach system services.
 */
public class AcGuidanceContext {
    public final FragmentActivity mActivity;

    public AcGuidanceContext(FragmentActivity activity) {
        this.mActivity = activity;
    }
}
