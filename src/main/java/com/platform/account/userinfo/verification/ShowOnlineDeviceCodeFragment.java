/*
 * Shows a dialog about an account verification: one with a code, the device and the action it was
 * requested for, or a fallback dialog when no code was given. newInstance stores type, device and
 * code as fragment arguments and picks the dialog kind from whether the code is empty.
 * onCreateDialog reads these arguments back to build one of two AlertDialogs through a builder
 * held in mDialogBuilder. onStart uses that builder to refresh the view once the dialog is shown,
 * and onDismiss clears it. Dismissing the dialog finishes the host activity unless show() is
 * replacing it with a newer copy.
 */
package com.platform.account.userinfo.verification;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.DialogFragment;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.account.userinfo.R;

public class ShowOnlineDeviceCodeFragment extends DialogFragment {
    public static final String TAG = "ShowOnlineDeviceCodeFragment";
    /**
     * Argument keys. Every getter reads them through requireArguments, which throws if the
     * fragment has no arguments, so instances should come from newInstance.
     */
    private static final String KEY_VALIDATE_DEVICE = "KEY_VALIDATE_DEVICE";
    private static final String KEY_VALIDATE_CODE = "KEY_VALIDATE_CODE";
    private static final String KEY_VALIDATE_TYPE = "KEY_VALIDATE_TYPE";
    private static final String KEY_DIALOG_TYPE = "KEY_DIALOG_TYPE";
    private static final String VALUE_DIALOG_TYPE_CODE = "VALUE_DIALOG_TYPE_CODE";
    private static final String VALUE_DIALOG_TYPE_EMPTY = "VALUE_DIALOG_TYPE_EMPTY";
    /**
     * Business types recognised by parseBusinessType. Any other value, including null, gives an
     * empty label.
     */
    private static final String TYPE_LOGIN = "LOGIN";
    private static final String TYPE_FIND_PD = "FIND_PASSWORD";
    private static final String TYPE_MODIFY_PD = "MODIFY_PASSWORD";
    private static final String TYPE_BIND_MOBILE = "BIND_MOBILE";
    private static final String TYPE_BIND_EMAIL = "BIND_EMAIL";
    private static final String TYPE_CHANGE_EMAIL = "CHANGE_EMAIL";
    private static final String TYPE_CHANGE_MOBILE = "CHANGE_MOBILE";

    /**
     * Builder of the dialog currently built. onStart uses it to update the shown view, and
     * onDismiss sets it back to null.
     */
    private COUIAlertDialogBuilder mDialogBuilder;

    /**
     * show() sets this on the old instance just before dismissing it, so that instance's onDismiss
     * does not finish the activity the new dialog needs.
     */
    private boolean replacedByNewCopy = false;

    /**
     * The dialog type comes from newInstance. A missing or unknown type falls through to the empty
     * dialog.
     */
    private Dialog chooseDialog() {
        if (VALUE_DIALOG_TYPE_CODE.equals(getDialogType())) {
            return getValidateCodeDialog();
        } else {
            return getValidateEmptyDialog();
        }
    }

    private String getCode() {
        return requireArguments().getString(KEY_VALIDATE_CODE);
    }

    private String getDevice() {
        return requireArguments().getString(KEY_VALIDATE_DEVICE);
    }

    private String getDialogType() {
        return requireArguments().getString(KEY_DIALOG_TYPE);
    }

    private String getType() {
        return requireArguments().getString(KEY_VALIDATE_TYPE);
    }

    @NonNull
    private AlertDialog getValidateCodeDialog() {
        // The format takes the device first, then the action label; for example, type "LOGIN"
        // inserts the login button's label, and an unknown type inserts "".
        String content = getString(R.string.ac_string_diff_uc_validate_dialog_code_content,
                getDevice(), parseBusinessType(requireActivity(), getType()));
        String nugButton = getString(R.string.ac_string_diff_uc_validate_dialog_empty_button);
        // The whole button text gets the primary colour. The click listener is null, so the button
        // only closes the dialog, which then goes through onDismiss.
        SpannableString spannableStringPositiveButton = new SpannableString(nugButton);
        spannableStringPositiveButton.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color)), 0,
                nugButton.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour string resource is used as a format pattern with one argument, and the result
        // is parsed as HTML for both title and message.
        String cfdTitle = String.format(getString(R.string.diff_text_black_color), getString(R.string.ac_string_diff_uc_validate_dialog_title));
        String userContent = String.format(getString(R.string.diff_text_black_color), content);

        mDialogBuilder = new COUIAlertDialogBuilder(getActivity());
        // The code is shown in its own inflated view rather than in the message text, and the view
        // is inflated with no parent.
        View view = requireActivity().getLayoutInflater().inflate(R.layout.ac_layout_dialog_res_validate_code_textview, null);
        ((TextView) view.findViewById(R.id.content)).setText(getCode());
        return mDialogBuilder.setView(view)
                .setTitle(HtmlCompat.fromHtml(cfdTitle, HtmlCompat.FROM_HTML_MODE_LEGACY))
                .setMessage(HtmlCompat.fromHtml(userContent, HtmlCompat.FROM_HTML_MODE_LEGACY))
                .setPositiveButton(spannableStringPositiveButton, null)
                .create();
    }

    private Dialog getValidateEmptyDialog() {
        // Built like the code dialog, but with fixed title and message strings and no custom view,
        // device or action label.
        mDialogBuilder = new COUIAlertDialogBuilder(requireActivity());
        String nugButton = getString(R.string.ac_string_diff_uc_validate_dialog_empty_button);
        SpannableString spannableStringPositiveButton = new SpannableString(nugButton);
        spannableStringPositiveButton.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color)), 0,
                nugButton.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        String cfdTitle =
                String.format(getString(R.string.diff_text_black_color), getString(R.string.ac_string_diff_uc_validate_dialog_empty_title));
        String userContent =
                String.format(getString(R.string.diff_text_black_color), getString(R.string.ac_string_diff_uc_validate_dialog_empty_content));
        return mDialogBuilder.setTitle(HtmlCompat.fromHtml(cfdTitle, HtmlCompat.FROM_HTML_MODE_LEGACY))
                .setMessage(HtmlCompat.fromHtml(userContent, HtmlCompat.FROM_HTML_MODE_LEGACY))
                .setPositiveButton(spannableStringPositiveButton, null)
                .create();
    }

    public static ShowOnlineDeviceCodeFragment newInstance(String type, String device, String code) {
        final Bundle bundle = new Bundle();
        bundle.putString(KEY_VALIDATE_TYPE, type);
        bundle.putString(KEY_VALIDATE_DEVICE, device);
        bundle.putString(KEY_VALIDATE_CODE, code);
        // A null or empty code selects the empty dialog; for example, code "" gives
        // VALUE_DIALOG_TYPE_EMPTY, and code "1234" gives VALUE_DIALOG_TYPE_CODE.
        if (TextUtils.isEmpty(code)) {
            bundle.putString(KEY_DIALOG_TYPE, VALUE_DIALOG_TYPE_EMPTY);
        } else {
            bundle.putString(KEY_DIALOG_TYPE, VALUE_DIALOG_TYPE_CODE);
        }
        ShowOnlineDeviceCodeFragment dialogFragment = new ShowOnlineDeviceCodeFragment();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * Each constant is on the left of equals, so a null type reaches the final branch and yields
     * "" instead of throwing.
     */
    private static String parseBusinessType(Context context, String type) {
        if (TYPE_LOGIN.equals(type)) {
            return context.getString(R.string.ac_string_ui_activity_login_button_login);
        } else if (TYPE_FIND_PD.equals(type)) {
            return context.getString(R.string.ac_string_userinfo_uc_validate_dialog_findpwd);
        } else if (TYPE_MODIFY_PD.equals(type)) {
            return context.getString(R.string.ac_string_userinfo_activity_set_loginpwd_title);
        } else if (TYPE_BIND_MOBILE.equals(type)) {
            return context.getString(R.string.ac_string_ui_activity_bind_mobile_title_bind);
        } else if (TYPE_BIND_EMAIL.equals(type)) {
            return context.getString(R.string.ac_string_userinfo_uc_validate_dialog_bind_email);
        } else if (TYPE_CHANGE_EMAIL.equals(type)) {
            return context.getString(R.string.ac_string_userinfo_uc_validate_dialog_rebind_email);
        } else if (TYPE_CHANGE_MOBILE.equals(type)) {
            return context.getString(R.string.ac_string_userinfo_uc_validate_dialog_rebind_phone);
        } else {
            return "";
        }
    }

    public static void show(Context context, String type, String device, String code) {
        // Only an AppCompatActivity has the support fragment manager this needs; any other context
        // returns without showing anything.
        if (!(context instanceof AppCompatActivity)) {
            return;
        }
        final AppCompatActivity activity = (AppCompatActivity) context;
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG);
        // Any dialog already shown under the same tag is dismissed first so only one is on screen;
        // it is marked as replaced, so its onDismiss leaves the activity open for the new one.
        if (fragment != null && fragment.isAdded()) {
            if (fragment instanceof ShowOnlineDeviceCodeFragment) {
                ((ShowOnlineDeviceCodeFragment) fragment).replacedByNewCopy = true;
            }
            fragment.dismiss();
        }
        // The new dialog is added under the same TAG, so a later call to show() finds and replaces
        // it in turn.
        ShowOnlineDeviceCodeFragment newFragment = newInstance(type, device, code);
        newFragment.show(activity.getSupportFragmentManager(), TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return chooseDialog();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        // Dropping the builder here means that onStart, should it run again, skips the update
        // instead of using a dialog that is gone.
        super.onDismiss(dialogInterface);
        mDialogBuilder = null;
        // Unless this instance is being replaced, closing the dialog in any way (the button, back,
        // or a touch outside) also closes the host activity.
        if (!replacedByNewCopy) {
            requireActivity().finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guards the case where onDismiss has already cleared the builder.
        if (mDialogBuilder != null) {
            mDialogBuilder.updateViewAfterShown();
        }
    }
}
