/*
 * Asks the user, in a dialog, whether to register a phone number that is not yet registered. The
 * title is formatted from the calling code and masked number in the navigation arguments. Cancel
 * dismisses the dialog and sets the shared OneKeyViewModel's checkingState to true. Confirm
 * dismisses it, records a tracking event, writes argument values into the shared SessionViewModel
 * and then navigates with the global set-pass action. Both view models are scoped to the activity,
 * and each lifecycle override reports to FragmentInjector before calling super.
 */
package com.platform.usercenter.ui.onkey.register;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.log.Logger2;
import com.jalrovik.track.PageTrack;
import com.jalrovik.trace.TraceReporter;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.account.LoginRegisterOldTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

import javax.inject.Inject;

/**
 * Description  一键注册的弹框
 */
@PageTrack
public class ShowGotoRegisterFragment extends BaseInjectDialogFragment {
    private static final String TAG = ShowGotoRegisterFragment.class.getSimpleName();

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    private SessionViewModel sessionViewModel;
    /**
     * Activity-scoped like sessionViewModel; its checkingState is what the cancel button updates.
     */
    private OneKeyViewModel oneKeyViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "ShowGotoRegisterFragment", getArguments());
        super.onCreate(savedInstanceState);
        // Both view models come from the activity's store, so the values written here are seen by
        // other fragments of the same activity.
        sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).
                get(SessionViewModel.class);
        oneKeyViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).
                get(OneKeyViewModel.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Throws IllegalArgumentException unless all three string arguments are present and
        // non-null.
        ShowGotoRegisterFragmentArgs args = ShowGotoRegisterFragmentArgs.fromBundle(requireArguments());
        String countryCode = args.getCountryCallingCode();
        String phoneNumber = args.getMaskTelephone();
        // The title string takes the calling code first and the masked number second, in that
        // format order.
        return new AlertDialog.Builder(requireActivity())
                .setTitle(getString(R.string.ac_ui_telphone_not_regs_and_goto_regs, countryCode, phoneNumber))
                .setNegativeButton(R.string.ac_cancel, (dialog, which) -> {
                    dismiss();
                    oneKeyViewModel.checkingState.setValue(true);
                })
                .setPositiveButton(R.string.ac_ui_onekey_goto_regs, (dialog, which) -> onGotoRegisterClick(args, countryCode, phoneNumber, dialog, which)).create();
    }

    /**
     * Confirm handler; the argument values it uses were captured when the dialog was built in
     * onCreateDialog.
     */
    private void onGotoRegisterClick(ShowGotoRegisterFragmentArgs args, String countryCode, String phoneNumber, DialogInterface dialog, int which) {
        // Dismisses the dialog before the session values are written and before navigating.
        dialog.dismiss();
        TraceReporter.TrackerHelper.track(LoginRegisterOldTrace.goToRegister());
        sessionViewModel.phoneNumber = args.getProcessToken();
        sessionViewModel.sessionCode = countryCode;
        sessionViewModel.countryCode = phoneNumber;
        Logger2.logMessage(TAG + " goto onekey register to set user info");
        // A global action id, so this navigate call resolves from whatever destination is current.
        findNavController().navigate(R.id.action_global_set_pass);
    }

    boolean isGotoRegister;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reports the view creation before the window is changed and before the superclass builds
        // the view.
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "ShowGotoRegisterFragment");
        Logger2.log(TAG, "onCreateView");
        // Sets dim to 0.4 and turns on FLAG_DIM_BEHIND on the host activity's window, not on the
        // dialog's own window.
        requireActivity().getWindow().getAttributes().dimAmount = 0.4f;
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "ShowGotoRegisterFragment");
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "ShowGotoRegisterFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "ShowGotoRegisterFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "ShowGotoRegisterFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "ShowGotoRegisterFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "ShowGotoRegisterFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "ShowGotoRegisterFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "ShowGotoRegisterFragment");
        super.onViewCreated(view, savedInstanceState);
    }

}
