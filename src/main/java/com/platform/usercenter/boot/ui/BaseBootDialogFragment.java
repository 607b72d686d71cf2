/*
 * Abstract dialog-fragment base for the power-on login screens. Every lifecycle override sends a
 * FragmentInjector event tagged Account, Login and BaseBootDialogFragment and then calls super, so
 * the tracker hook runs before the parent's own handling. It also records PowerOnLoginTrace
 * statistics for the no-network page and for activity results.
 */
package com.platform.usercenter.boot.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import com.jalrovik.network.NetworkUtils2;
import com.platform.usercenter.account.PowerOnLoginTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectDialogFragment;

/**
 * Description: 基于DialogFragment
 *
 */
public abstract class BaseBootDialogFragment extends BaseInjectDialogFragment {

    /**
     * Ignores the content of the ActivityResult and reports "success" or "fail" depending only on
     * whether a network is available when the result arrives.
     */
    private void reportNoNetworkResult(ActivityResult activityResult) {
        uploadStatistics(PowerOnLoginTrace.noNetworkBtn(NetworkUtils2.isNetworkAvailable(getContext()) ? "success" : "fail"));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Only onCreate passes getArguments() to the injector; the other hooks send just the three
        // tags.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "BaseBootDialogFragment", getArguments());
        super.onCreate(savedInstanceState);
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), activityResult -> reportNoNetworkResult(activityResult));
    }

    /**
     * Records the noNetworkPage trace first, then shows the no-network string as a toast.
     */
    protected void showNoNetworkPage(View view) {
        uploadStatistics(PowerOnLoginTrace.noNetworkPage());
        toast(getString(R.string.ac_account_boot_no_network));
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "BaseBootDialogFragment");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "BaseBootDialogFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // On teardown callbacks the hook still runs before super, so it fires before the parent
        // has finished its own destroy handling.
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "BaseBootDialogFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "BaseBootDialogFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "BaseBootDialogFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "BaseBootDialogFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "BaseBootDialogFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "BaseBootDialogFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "BaseBootDialogFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
