/*
 * Handles the system back gesture for the user center. When the hosting activity is shown
 * embedded, the whole task moves to the background; otherwise the callback does nothing.
 */
package com.jalrovik.usercenter2;

import android.window.OnBackInvokedCallback;

import com.jalrovik.ui3.WindowUtils;

public final class UserCenterBackCallback implements OnBackInvokedCallback {
    public final UserCenterFragment fragment;

    public UserCenterBackCallback(UserCenterFragment userCenterFragment) {
        this.fragment = userCenterFragment;
    }

    public final void onBackInvoked() {
        UserCenterFragment fragment = this.fragment;
        if (WindowUtils.isActivityEmbedded(fragment.requireActivity())) {
            fragment.requireActivity().moveTaskToBack(true);
        }
    }
}
