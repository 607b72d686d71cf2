/*
 * Shows a one-button alert dialog with the forget-password title and tip; the button only
 * dismisses it. The remaining overrides report each lifecycle event to FragmentInjector with fixed
 * module, page and class labels, then delegate to super without adding behaviour of their own.
 */
package com.platform.usercenter.boot.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.platform.usercenter.account.R;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectDialogFragment;

public class BootForgetPasswordFragment extends BaseInjectDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog is built on the host activity through requireActivity(), which throws if the
        // fragment is not attached. The positive button does nothing beyond dismissing the dialog.
        return new NearAlertDialogBuilder(requireActivity())
                .setTitle(R.string.ac_account_boot_forget_pws)
                .setMessage(R.string.ac_account_boot_forget_tip)
                .setPositiveButton(R.string.ac_account_boot_tips_know, (dialog, which) -> dialog.dismiss())
                .create();
    }

    @Override
    public void onAttach(Context context) {
        // Reporting happens before super, so the tracker sees each event before the base class
        // handles it.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "BootForgetPasswordFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "BootForgetPasswordFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "BootForgetPasswordFragment");
        // Returns the base view unchanged; what a dialog fragment shows comes from onCreateDialog.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "BootForgetPasswordFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "BootForgetPasswordFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "BootForgetPasswordFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "BootForgetPasswordFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "BootForgetPasswordFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "BootForgetPasswordFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "BootForgetPasswordFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
