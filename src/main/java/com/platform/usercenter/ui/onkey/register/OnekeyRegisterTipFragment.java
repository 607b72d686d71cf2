/*
 * Shows the one-key registration tip as a dialog with a title, a message and confirm and cancel
 * buttons. The dialog's arguments must carry a non-null "countryCode", otherwise building the
 * dialog throws. Confirm records a tracking event and, when a SIM can be read, stores a value
 * derived from that SIM in the activity-scoped SessionViewModel. Cancel and the back key both
 * record a cancel event and pop the back stack to the register_new_user destination. Each
 * lifecycle override first reports the callback to FragmentInjector under "Account" / "Login" and
 * this fragment's name, then calls the superclass.
 */
package com.platform.usercenter.ui.onkey.register;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.log.Logger2;
import com.jalrovik.trace.TraceReporter;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.support.dialog.CustomAlertDialog;
import com.platform.usercenter.data.LocalSimCardBean;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.utils.PhoneNumberUtil;
import com.platform.usercenter.viewmodel.SessionViewModel;

import javax.inject.Inject;

/**
 *  一键注册提示页
 */
public class OnekeyRegisterTipFragment extends BaseInjectDialogFragment {
    private static final String TAG = OnekeyRegisterTipFragment.class.getSimpleName();

    /**
     * Factory used to get view models from the activity's store; it must be injected before
     * onCreate reaches ViewModelProviders.of.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    private SessionViewModel sessionViewModel;

    /**
     * Reports the create event with the raw arguments before calling super, matching the
     * report-then-super order of the other lifecycle overrides.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "OnekeyRegisterTipFragment", getArguments());
        super.onCreate(savedInstanceState);
        // Scoped to the activity, not the fragment, so this SessionViewModel is the same instance
        // other fragments of the activity read and write.
        sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).
                get(SessionViewModel.class);
    }

    @SuppressLint("ClickableViewAccessibility")
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Throws IllegalArgumentException if "countryCode" is missing or null, so the dialog is
        // never built without it.
        OnekeyRegisterTipFragmentArgs args = OnekeyRegisterTipFragmentArgs.fromBundle(requireArguments());
        String countryCode = args.getCountryCode();
        Logger2.log(TAG, "mCountryCode=" + countryCode);
        CustomAlertDialog.CustomBuilder builder = new CustomAlertDialog.CustomBuilder(requireActivity());
        // The builder is made non-cancelable, and the back key is handled by the key listener set
        // after create.
        builder.setCancelable(false);
        builder.setIsHasTitle(true);
        builder.setTitle(R.string.ac_ui_tel_one_click_registration);
        builder.setMessage(R.string.ac_ui_will_send_one_message);
        builder.setPositiveButton(R.string.ac_ui_uc_confirm, (dialog, which) -> {
            TraceReporter.TrackerHelper.track(LoginFullTrace.selfRegisterAgreeBtn());
            // The SIM lookup may return null; then the click only records the tracking event and
            // the session view model is left unchanged.
            LocalSimCardBean simcard = PhoneNumberUtil.getOneSimInfo(requireContext());
            if (null != simcard) {
                sessionViewModel.countryCode = PhoneNumberUtil.toPurePhoneNum(simcard.mCountryCode, simcard.mPhone);
            }
        });
        builder.setNegativeButton(R.string.ac_cancel, this::onCancelClick);

        Dialog dialog = builder.create();
        // Registered on the created Dialog so that back presses go through onKeyBack.
        dialog.setOnKeyListener(this::onKeyBack);
        return dialog;
    }

    private void onCancelClick(DialogInterface dialog, int which) {
        // Records the cancel event first, then pops to register_new_user, keeping that destination
        // on the stack (inclusive is false).
        TraceReporter.TrackerHelper.track(LoginFullTrace.selfRegisterCancelBtn());
        findNavController().popBackStack(R.id.register_new_user, false);
    }

    private boolean onKeyBack(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Reacts only to ACTION_UP of the back key, so one press (a DOWN then an UP) pops the
        // stack once.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            TraceReporter.TrackerHelper.track(LoginFullTrace.selfRegisterCancelBtn());
            findNavController().popBackStack(R.id.register_new_user, false);
            // Returning true consumes the back press so the dialog does no default handling of it.
            return true;
        }
        // Any other key or action is left to the dialog's default handling.
        return false;
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "OnekeyRegisterTipFragment");
        super.onResume();
        // Tracked on every resume, so coming back to this dialog after it was paused records the
        // page again.
        TraceReporter.TrackerHelper.track(LoginFullTrace.selfRegister());
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "OnekeyRegisterTipFragment");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "OnekeyRegisterTipFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "OnekeyRegisterTipFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "OnekeyRegisterTipFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "OnekeyRegisterTipFragment");
        super.onPause();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "OnekeyRegisterTipFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "OnekeyRegisterTipFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "OnekeyRegisterTipFragment");
        super.onViewCreated(view, savedInstanceState);
    }

    boolean isInitialized;
}
