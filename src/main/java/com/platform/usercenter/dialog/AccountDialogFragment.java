/*
 * Dialog fragment that shows a rotating-spinner progress dialog. Its title resource id and
 * touch-cancel flag come from the arguments built by newInstance. When the dialog is dismissed,
 * the optional DismissListener is told. Each lifecycle override first reports its event to
 * FragmentInjector under the tags "Account", "Login" and "AccountDialogFragment", then calls
 * super.
 */
package com.platform.usercenter.dialog;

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
import androidx.fragment.app.DialogFragment;

import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.platform.usercenter.tracker.inject.FragmentInjector;

/**
 * 账号登录中.弹框
 */

public class AccountDialogFragment extends DialogFragment {
    public static final String TAG = AccountDialogFragment.class.getSimpleName();

    /**
     * Stores msgId under "title" and isCancel under "isCancel". onCreateDialog reads the same
     * keys, so the two must be kept in step.
     */
    public static AccountDialogFragment newInstance(int msgId, boolean isCancel) {
        Bundle bundle = new Bundle();
        AccountDialogFragment dialog = new AccountDialogFragment();
        bundle.putInt("title", msgId);
        bundle.putBoolean("isCancel", isCancel);
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {


        // requireArguments throws if the fragment has no arguments. A missing "isCancel" key gives
        // false.
        boolean isCanceledOnTouch = requireArguments().getBoolean("isCancel", false);
        // The callback passed to the spinner dialog dismisses the whole fragment, not just the
        // dialog.
        NearRotatingSpinnerDialog alertDialog = new NearRotatingSpinnerDialog(requireContext(), isCanceledOnTouch, dialog ->
                dismiss());
        if (getArguments() != null) {
            // The title is a string resource id, as given to newInstance.
            alertDialog.setTitle(requireArguments().getInt("title"));
        }
        // Any key release dismisses the dialog, not only back. Returning false lets the key event
        // go on to normal handling.
        alertDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dialog.dismiss();
            }
            return false;
        });

        return alertDialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs for every way the dialog closes. The listener is told only if one was set.
        super.onDismiss(dialog);
        if (null != listener) {
            listener.dismiss();
        }
    }

    /**
     * This field is not kept in the arguments, so a fragment the system recreates starts with a
     * null listener and gives no callback.
     */
    public DismissListener listener;

    public interface DismissListener {
        void dismiss();
    }

    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        // Like every lifecycle override here, this reports the event to FragmentInjector before
        // calling super.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "AccountDialogFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate is the only hook that also passes the arguments bundle to the injector.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "AccountDialogFragment", this.getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "AccountDialogFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "AccountDialogFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "AccountDialogFragment");
        super.onDestroyView();
    }


    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "AccountDialogFragment");
        super.onPause();
    }


    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "AccountDialogFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "AccountDialogFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "AccountDialogFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "AccountDialogFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
