/*
 * Shows a cancelable alert whose title, message and up to two buttons come from fragment
 * arguments, and reports the outcome to the parent fragment manager under "authority_request_key"
 * when the fragment is destroyed. Button listeners record the user's choice in confirmed; the
 * negative button's DialogClickListener sets it to false and dismisses through the stored dialog
 * field. onDestroy then turns that field into a boolean and a type code. show commits the fragment
 * itself, allowing state loss.
 */
package com.jalrovik.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.jalrovik.context.AppContextHolder;
import com.jalrovik.blur.AlertDialogBuilder;
import com.heytap.usercenter.R;

public class AuthorityDialogFragment extends DialogFragment {
    private static final String KEY_AUTHORITY_BUTTON = "authority_button";
    private static final String KEY_AUTHORITY_CANCEL_BUTTON = "authority_cancel_button";
    private static final String KEY_AUTHORITY_CONTENT = "authority_content";
    private static final String KEY_AUTHORITY_TITLE = "authority_title";
    private static final String KEY_BUNDLE = "authority_bundle_key";
    private static final String KEY_BUNDLE_TYPE = "authority_bundle_key_type";
    public androidx.appcompat.app.AlertDialog dialog;
    /**
     * Stays null unless a button listener records a choice, so null means the dialog closed
     * without one.
     */
    public Boolean confirmed = null;

    public static AuthorityDialogFragment newInstance(String contentStr) {
        // Reads the default title and confirm label through the holder's context; the cancel label
        // is left empty, so only one button appears.
        AppContextHolder holder = AppContextHolder.Holder.INSTANCE;
        return newInstanceWithArgs(holder.context.getString(R.string.ac_string_ui_authority_dialog_title),
                contentStr, holder.context.getString(R.string.ac_string_ui_know));
    }

    public static AuthorityDialogFragment newInstanceWithArgs(String title, String contentStr, String confirmBtn) {
        AuthorityDialogFragment authorityDialogFragment = new AuthorityDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_AUTHORITY_TITLE, title);
        bundle.putString(KEY_AUTHORITY_CONTENT, contentStr);
        bundle.putString(KEY_AUTHORITY_BUTTON, confirmBtn);
        // An empty cancel label makes onCreateDialog skip the negative button.
        bundle.putString(KEY_AUTHORITY_CANCEL_BUTTON, "");
        authorityDialogFragment.setArguments(bundle);
        return authorityDialogFragment;
    }

    /**
     * Always posts a result under "authority_request_key", even when no button was pressed, but
     * not while the activity is recreated with the dialog still shown.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (getActivity() != null && getActivity().isChangingConfigurations()) {
            return;
        }
        Boolean bool = this.confirmed;
        Bundle bundle = new Bundle();
        boolean disConfirm = true;
        bundle.putBoolean(KEY_BUNDLE, bool == null ? false : bool.booleanValue());
        // Type code: 0 when confirmed is null, 1 when true, -1 when false; for example the
        // negative button sets false, so the bundle holds false and -1, while a null choice gives
        // false and 0.
        int i = 0;
        if (bool != null) {
            if (!bool.booleanValue()) {
                disConfirm = false;
            }
            if (disConfirm) {
                i = 1;
            } else {
                i = -1;
            }
        }
        bundle.putInt(KEY_BUNDLE_TYPE, i);
        getParentFragmentManager().setFragmentResult("authority_request_key", bundle);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        AlertDialogBuilder builder = new AlertDialogBuilder(requireActivity());
        // Each part is added only when its argument is non-empty, so missing arguments give a
        // dialog with no title, message or buttons.
        if (args != null) {
            if (!TextUtils.isEmpty(args.getString(KEY_AUTHORITY_TITLE))) {
                builder.setTitle(args.getString(KEY_AUTHORITY_TITLE));
            }
            if (!TextUtils.isEmpty(args.getString(KEY_AUTHORITY_CONTENT))) {
                builder.setMessage(args.getString(KEY_AUTHORITY_CONTENT));
            }
            if (!TextUtils.isEmpty(args.getString(KEY_AUTHORITY_BUTTON))) {
                builder.setPositiveButton(args.getString(KEY_AUTHORITY_BUTTON), new ConfirmClickListener(0, this));
            }
            if (!TextUtils.isEmpty(args.getString(KEY_AUTHORITY_CANCEL_BUTTON))) {
                // Mode 0 of DialogClickListener sets confirmed to false and dismisses this dialog.
                builder.setNegativeButton(args.getString(KEY_AUTHORITY_CANCEL_BUTTON), new DialogClickListener(0, this));
            }
        }
        // Kept in a field so the click listeners can dismiss the dialog directly.
        this.dialog = builder.create();
        // Touches outside and the back key can close the dialog without any shown listener
        // changing confirmed, so onDestroy then posts type 0.
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.setCancelable(true);
        return this.dialog;
    }

    @Override
    public final void show(FragmentManager fragmentManager, String tag) {
        androidx.fragment.app.FragmentTransaction createFragmentHelper = fragmentManager.beginTransaction();
        // Container id 0 adds the fragment without placing it in a view, which suits a dialog.
        // Committing with state loss lets show run after the host has saved its state, but the
        // transaction may then be lost on restore.
        createFragmentHelper.add(0, this, tag);
        createFragmentHelper.commitAllowingStateLoss();
    }
}
