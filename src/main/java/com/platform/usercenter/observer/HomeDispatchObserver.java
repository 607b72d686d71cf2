/*
 * Watches the home key while the fragment is resumed. On a press it hides the keyboard, then
 * either reports a "home_result" fragment result or broadcasts a cancelled login and finishes the
 * activity. The helper is registered in onResume and unregistered in onPause. The caller must add
 * this observer to a lifecycle, since the constructors do not.
 */
package com.platform.usercenter.observer;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jalrovik.util.KeyboardUtil;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.utils.SendBroadCastHelper;
import com.platform.usercenter.tools.ui.HomeKeyDispacherHelper;

public class HomeDispatchObserver implements DefaultLifecycleObserver {

    /**
     * Chooses the reaction to a press: true reports to the parent fragment manager, and false, the
     * default, ends the activity.
     */
    private boolean sendResult = false;

    private final Fragment fragment;

    private HomeKeyDispacherHelper homeKeyHelper;

    public HomeDispatchObserver(Fragment fragment) {
        this.fragment = fragment;
        this.homeKeyHelper = new HomeKeyDispacherHelper(this::onHomeKeyPressed);
    }

    public HomeDispatchObserver(Fragment fragment, boolean sendResult) {
        this(fragment);
        this.sendResult = sendResult;
    }

    private void onHomeKeyPressed() {
        KeyboardUtil.hideSoftInput(fragment.requireActivity());
        if (sendResult) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("home_result", true);
            fragment.getParentFragmentManager().setFragmentResult("home_result", bundle);
        } else {
            SendBroadCastHelper.sendLoginFailBroadcast(fragment.requireContext(),
                    GlobalReqPackageManager.getInstance().getPackageName(),
                    30001004,
                    "cancel");
            // The broadcast goes out first, naming the requesting package with code 30001004 and
            // reason "cancel", and only then does the activity close.
            fragment.requireActivity().finish();
        }
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        homeKeyHelper.register(fragment.requireContext());
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        homeKeyHelper.unregister(fragment.requireContext());
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        homeKeyHelper = null;
    }
}
