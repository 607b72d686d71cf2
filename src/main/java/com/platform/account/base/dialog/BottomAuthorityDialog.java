/*
 * Shows a confirm-style dialog whose title, message and up to two buttons come from its arguments,
 * and reports to the parent fragment manager how it was closed. The factory methods put the four
 * texts into the argument bundle, and onCreateDialog adds each part only when its text is
 * non-empty. A button click stores the choice in mClickConfirm and dismisses the dialog. onDestroy
 * then publishes that choice under REQUEST_KEY, except while the activity is being recreated for a
 * configuration change.
 */
package com.platform.account.base.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.account.base.BizAgent;
import com.platform.account.res.R;

/**
 * bottom권한창
 */
public class BottomAuthorityDialog extends DialogFragment {

    public static final String TAG = "BottomAuthorityDialog";
    /**
     * Listeners register for this key on the parent fragment manager; the result holds a boolean
     * under BUNDLE_KEY and an int of 1, -1 or 0 under BUNDLE_KEY_TYPE.
     */
    public static final String REQUEST_KEY = "authority_request_key";
    public static final String BUNDLE_KEY = "authority_bundle_key";
    public static final String BUNDLE_KEY_TYPE = "authority_bundle_key_type";

    private static final String AUTHORITY_TITLE = "authority_title";
    private static final String AUTHORITY_CONTENT = "authority_content";
    private static final String AUTHORITY_BUTTON = "authority_button";
    private static final String AUTHORITY_CANCEL_BUTTON = "authority_cancel_button";

    private AlertDialog mBottomSheetDialog;
    /**
     * Stays null when the dialog closes without a button press, such as by back or an outside
     * touch; true means positive, false means negative.
     */
    private Boolean mClickConfirm = null;

    public static BottomAuthorityDialog newInstance(String content) {
        // Reads the default title and button text from the application context, so BizAgent must
        // be initialised before this is called.
        BottomAuthorityDialog instance = newInstance(BizAgent.getInstance().getAppContext().getString(R.string.ac_string_ui_authority_dialog_title),
                content,
                BizAgent.getInstance().getAppContext().getString(R.string.ac_string_ui_know));
        return instance;
    }

    public static BottomAuthorityDialog newInstance(String title, String content, String authButton) {
        // An empty cancel text means onCreateDialog adds no negative button, leaving one button.
        BottomAuthorityDialog instance = newInstance(title, content, authButton, "");
        return instance;
    }

    public static BottomAuthorityDialog newInstance(String title, String content, String authButton, String authCancel) {
        BottomAuthorityDialog instance = new BottomAuthorityDialog();
        Bundle args = new Bundle();
        args.putString(AUTHORITY_TITLE, title);
        args.putString(AUTHORITY_CONTENT, content);
        args.putString(AUTHORITY_BUTTON, authButton);
        args.putString(AUTHORITY_CANCEL_BUTTON, authCancel);
        instance.setArguments(args);
        return instance;
    }

    private void setResult(@Nullable Boolean result) {
        Bundle bundle = new Bundle();
        // Traced: null gives false and 0, true gives true and 1, false gives false and -1, so only
        // the int tells a cancel apart from a negative click.
        bundle.putBoolean(BUNDLE_KEY, result == null ? false : result);
        bundle.putInt(BUNDLE_KEY_TYPE, result == null ? 0 : (result ? 1 : -1));
        getParentFragmentManager().setFragmentResult(REQUEST_KEY, bundle);
    }

    @SuppressLint("ClickableViewAccessibility")
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(requireActivity());
        // With no arguments the dialog is built with no title, message or buttons.
        if (args != null) {
            String title = args.getString(AUTHORITY_TITLE);
            String content = args.getString(AUTHORITY_CONTENT);
            String authButton = args.getString(AUTHORITY_BUTTON);
            String cancelButton = args.getString(AUTHORITY_CANCEL_BUTTON);
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(args.getString(AUTHORITY_TITLE));
            }
            if (!TextUtils.isEmpty(content)) {
                builder.setMessage(args.getString(AUTHORITY_CONTENT));
            }
            if (!TextUtils.isEmpty(authButton)) {
                builder.setPositiveButton(args.getString(AUTHORITY_BUTTON), (dialog, which) -> {
                    clickResult(true);
                });
            }
            if (!TextUtils.isEmpty(cancelButton)) {
                builder.setNegativeButton(args.getString(AUTHORITY_CANCEL_BUTTON), (dialog, which) -> {
                    clickResult(false);
                });
            }
        }
        // Kept so clickResult can dismiss the same dialog instance.
        mBottomSheetDialog = builder.create();
        // Back or an outside touch closes the dialog without touching mClickConfirm, so a null
        // result is reported.
        mBottomSheetDialog.setCanceledOnTouchOutside(true);
        mBottomSheetDialog.setCancelable(true);
        return mBottomSheetDialog;
    }

    private void clickResult(boolean result) {
        // Set before dismissing so the value is already in place when teardown reports it.
        mClickConfirm = result;
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped during configuration changes so a result is not sent for a dialog that is about
        // to be recreated; mClickConfirm is not saved in instance state, so the new instance
        // starts from null.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            setResult(mClickConfirm);
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Adds the fragment with commitAllowingStateLoss, so it can be shown even after the host's
        // state is saved, though such an addition can be lost if that state is later restored.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
