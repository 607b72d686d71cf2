package com.platform.usercenter.vip.ui.home.observer;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.platform.usercenter.vip.ui.home.VipHomeFragment;

/**
 * Has the dynamic home page report what it shows again (its "shown" Lua hook) when a capture is
 * asked for while the page is on screen.
 */
public class VipCaptureObserver implements DefaultLifecycleObserver {

    private VipHomeFragment fragment;

    public VipCaptureObserver(VipHomeFragment fragment) {
        this.fragment = fragment;
    }

    public void capture() {
        if (fragment != null && fragment.isResumed() && !fragment.isHidden()) {
            fragment.notifyLuaResume();
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
        fragment = null;
    }
}
