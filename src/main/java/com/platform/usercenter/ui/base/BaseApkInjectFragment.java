/*
 * Base fragment that reports each lifecycle callback to FragmentInjector under fixed labels and
 * fills its dependencies through ApkInjectManager when attached. Every override reports first and
 * then delegates to BaseFragment, so the report comes before any work the superclass does for that
 * step.
 */
package com.platform.usercenter.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jalrovik.diff.ApkInjectManager;
import com.platform.account.base.ui.BaseFragment;
import com.platform.usercenter.tracker.inject.FragmentInjector;

public class BaseApkInjectFragment extends BaseFragment {

    @Override
    public void onAttach(@NonNull Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Diff_Ui", "BaseApkInjectFragment");
        // init runs on each attach before getInstance, and injection finishes before
        // super.onAttach, so injected members are set before BaseFragment's attach logic runs.
        ApkInjectManager.init();
        ApkInjectManager.getInstance().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments bundle goes along with the report and is null when the fragment was
        // created without arguments.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", "BaseApkInjectFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Diff_Ui", "BaseApkInjectFragment");
        // The view comes from BaseFragment unchanged; only the report is added.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", "BaseApkInjectFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Diff_Ui", "BaseApkInjectFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", "BaseApkInjectFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", "BaseApkInjectFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", "BaseApkInjectFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", "BaseApkInjectFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Diff_Ui", "BaseApkInjectFragment");
        // Reported before super.onViewCreated, in the same order as the other callbacks.
        super.onViewCreated(view, savedInstanceState);
    }
}
