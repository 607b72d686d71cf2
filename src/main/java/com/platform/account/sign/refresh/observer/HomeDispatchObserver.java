/*
 * Ties an AcHomeKeyDispacherHelper to a fragment's lifecycle: the helper is built in the
 * constructor, registered against the fragment's context on each resume, unregistered on each
 * pause and released on destroy.
 */
package com.platform.account.sign.refresh.observer;

import androidx.fragment.app.Fragment;

import com.jalrovik.family.BootGuideLoader;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import com.platform.account.base.utils.ui.AcHomeKeyDispacherHelper;

/**
 * Listens for the home key while the fragment is resumed.
 */
public class HomeDispatchObserver implements DefaultLifecycleObserver {
    public final Fragment fragment;
    public AcHomeKeyDispacherHelper homeKeyHelper;

    public boolean ready = false;

    public HomeDispatchObserver(Fragment fragment) {
        this.fragment = fragment;
        this.homeKeyHelper = new AcHomeKeyDispacherHelper(new BootGuideLoader(23, this));
        ready = true;
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        // requireContext throws IllegalStateException if the fragment is not attached, so the
        // observer belongs on the fragment's own lifecycle, where resume and pause happen only
        // while it is attached.
        homeKeyHelper.register(fragment.requireContext());
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        homeKeyHelper.unregister(fragment.requireContext());
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        // Dropping the helper lets it be collected with the fragment; register and unregister must
        // not run after this point.
        homeKeyHelper = null;
    }
}
