/*
 * Spinner dialog whose title resource and cancel flag come from its arguments. Companion builds
 * instances and exposes TAG, the class's simple name, for use in fragment transactions. When the
 * spinner is cancelled, the dialog fragment is dismissed and the host is finished if it is a
 * VerifySystemBasicMainActivity.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.platform.account.verify.verifysystembasic.ui.VerifySystemBasicMainActivity;

public final class VerifyRotatingFragment extends DialogFragment {

    public static final class Companion {
        private Companion() {
        }

        public final String getTAG() {
            return VerifyRotatingFragment.TAG;
        }

        /**
         * title is a string resource id, and isCancel decides whether the user can cancel the
         * spinner.
         */
        public final VerifyRotatingFragment newInstance(int title, boolean isCancel) {
            Bundle args = new Bundle();
            VerifyRotatingFragment instance = new VerifyRotatingFragment();
            args.putInt(TITLE, title);
            args.putBoolean(IS_CANCEL, isCancel);
            instance.setArguments(args);
            return instance;
        }
    }

    public static final String IS_CANCEL = "isCancel";
    public static final String TITLE = "title";
    public static final Companion Companion = new Companion();
    private static final String TAG;

    static {
        TAG = VerifyRotatingFragment.class.getSimpleName();
    }

    @Override  // androidx.fragment.app.DialogFragment
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Defaults to false, so the spinner cannot be cancelled when the flag is absent.
        // requireArguments throws if no arguments were set at all.
        boolean isCancel = this.requireArguments().getBoolean(IS_CANCEL, false);
        // DialogFragment re-applies its own cancelable flag to the dialog it returns.
        setCancelable(isCancel);
        Context requireContext = this.requireContext();
        // Cancelling the spinner also closes the main verify activity
        NearRotatingSpinnerDialog refineRotatingSpinnerDialog = new NearRotatingSpinnerDialog(requireContext, isCancel, (DialogInterface dialogInterface) -> {
            // Dismisses the fragment first. Only a VerifySystemBasicMainActivity host is then
            // finished, so any other host stays open.
            this.dismiss();
            if(this.getActivity() instanceof VerifySystemBasicMainActivity) {
                Activity activity = this.getActivity();
                if(activity != null) {
                    activity.finish();
                }
            }
        });
        // Arguments were already required above, so this check always passes. getInt returns 0
        // when the "title" key is absent.
        if(this.getArguments() != null) {
            refineRotatingSpinnerDialog.setTitle(this.requireArguments().getInt("title"));
        }

        return refineRotatingSpinnerDialog;
    }

    public void _$_clearFindViewByIdCache() {
    }
}
