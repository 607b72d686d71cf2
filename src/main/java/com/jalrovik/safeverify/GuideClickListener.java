/*
 * Click handler for the add button of SafeAddInfoGuideFragment. It reads the fragment's detail and
 * callback at click time and passes the detail to showDetailSuccess, or shows an error toast when
 * either is null.
 */
package com.jalrovik.safeverify;

import android.view.View;

import com.jalrovik.ui2.ToastUtils;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;

public final class GuideClickListener implements View.OnClickListener {

    public final SafeAddInfoGuideFragment fragment;

    public GuideClickListener(SafeAddInfoGuideFragment safeAddInfoGuideFragment) {
        this.fragment = safeAddInfoGuideFragment;
    }

    @Override
    public final void onClick(View view) {
        SafeGetVerificationStatusProtocol.Detail detail = this.fragment.detail;
        if (detail == null || this.fragment.activityCallback == null) {
            ToastUtils.showToast(this.fragment.getActivity(), "URL is null or empty.");
        } else {
            this.fragment.activityCallback.showDetailSuccess(detail);
        }
    }
}
