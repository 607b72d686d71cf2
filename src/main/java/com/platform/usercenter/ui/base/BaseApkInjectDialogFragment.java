/*
 * A DialogFragment base whose lifecycle callbacks each pass the fixed strings "Account", "Diff_Ui"
 * and the class name to FragmentInjector before calling the superclass, so the injector runs ahead
 * of the framework at every stage. On attach it also initialises ApkInjectManager and injects into
 * the fragment before the superclass attaches. Subclasses get a cached navigation wrapper,
 * forwarding of activity results to child fragments, and a toast helper that ignores empty text.
 */
package com.platform.usercenter.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.jalrovik.diff.ApkInjectManager;
import com.platform.account.base.utils.ui.PlatformNavController;
import com.jalrovik.util.ToastUtil;
import com.platform.usercenter.tracker.inject.FragmentInjector;

/**
 * 支持依赖注入的模块
 */

public class BaseApkInjectDialogFragment extends DialogFragment {
    /**
     * Null until findNavController is first called, then kept for the fragment's lifetime.
     */
    private PlatformNavController navHelper;

    /**
     * The NavController is looked up on every call, so the call still throws outside a navigation
     * host even after caching. Only the first lookup is wrapped, and later calls return that same
     * wrapper.
     */
    public final PlatformNavController findNavController() {
        NavController findNavController = NavHostFragment.findNavController(this);
        if (navHelper == null) {
            navHelper = new PlatformNavController(findNavController);
        }
        return navHelper;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager childFragmentManager = getChildFragmentManager();
        // Results are delivered to this fragment only. Each fragment held by the child manager
        // therefore receives the same request code, result code and data, after the superclass has
        // handled them.
        for (Fragment fragment : childFragmentManager.getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // The hook and the injection both run before super.onAttach, so injected members are in
        // place before onCreate and every later callback.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Diff_Ui", "BaseApkInjectDialogFragment");
        // init is called on every attach and always ahead of getInstance().
        ApkInjectManager.init();
        ApkInjectManager.getInstance().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", "BaseApkInjectDialogFragment");
        super.onResume();
    }

    public void toast(String text) {
        // Null or empty text shows nothing. Otherwise requireContext throws if the fragment is not
        // attached.
        if (!TextUtils.isEmpty(text)) {
            ToastUtil.showToast(requireContext(), text);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Unlike the other hooks, this one also receives the arguments bundle, which is null when
        // no arguments were set.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", "BaseApkInjectDialogFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Diff_Ui", "BaseApkInjectDialogFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", "BaseApkInjectDialogFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Diff_Ui", "BaseApkInjectDialogFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", "BaseApkInjectDialogFragment");
        super.onPause();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", "BaseApkInjectDialogFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", "BaseApkInjectDialogFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Diff_Ui", "BaseApkInjectDialogFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
