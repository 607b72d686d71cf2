/*
 * Shows a dialog about a verification on another device, either with a code or in an empty variant
 * when no code is given. The static show method dismisses any dialog already added under the
 * shared tag and marks it as replaced. It then adds a new fragment whose arguments carry the type,
 * the device, the code and a dialog-type flag chosen by whether the code is empty. onCreateDialog
 * builds one of two layouts from those arguments. onStart lets the builder adjust its views once
 * shown, and onDismiss finishes the host activity unless the dismissal came from being replaced.
 */
package com.jalrovik.devicecode;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jalrovik.blur.AlertDialogBuilder;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import com.heytap.usercenter.R;

public class OnlineDeviceCodeFragment extends DialogFragment {
    /**
     * Argument keys; KEY_DIALOG_TYPE holds one of the two VALUE_ constants, written by show and
     * read by onCreateDialog.
     */
    private static final String KEY_VALIDATE_DEVICE = "KEY_VALIDATE_DEVICE";
    private static final String KEY_VALIDATE_TYPE = "KEY_VALIDATE_TYPE";
    private static final String KEY_VALIDATE_CODE = "KEY_VALIDATE_CODE";
    private static final String KEY_DIALOG_TYPE = "KEY_DIALOG_TYPE";
    private static final String VALUE_DIALOG_TYPE_EMPTY = "VALUE_DIALOG_TYPE_EMPTY";
    private static final String VALUE_DIALOG_TYPE_CODE = "VALUE_DIALOG_TYPE_CODE";

    /**
     * Builder for the current dialog: set in onCreateDialog, used by onStart and cleared on
     * dismiss, so it is null before creation and after dismissal.
     */
    public AlertDialogBuilder dialog;

    /**
     * Set by show on the old instance just before it is dismissed, so its onDismiss leaves open
     * the activity the new copy needs.
     */
    private boolean replacedByNewCopy = false;

    public static void show(Context context, String validateType, String validateDevice, String validateCode) {
        // An AppCompatActivity is needed for its support fragment manager; any other context
        // returns without showing anything.
        if (!(context instanceof AppCompatActivity)) {
            return;
        }
        AppCompatActivity activity = (AppCompatActivity) context;
        // Uses the same tag passed to show below, so the lookup finds the copy added by an earlier
        // call.
        DialogFragment onlineDeviceCodeFragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ShowOnlineDeviceCodeFragment");
        if (onlineDeviceCodeFragment != null && onlineDeviceCodeFragment.isAdded()) {
            // A dialog of another class under this tag is still dismissed, but it has no flag to
            // set.
            if (onlineDeviceCodeFragment instanceof OnlineDeviceCodeFragment) {
                ((OnlineDeviceCodeFragment) onlineDeviceCodeFragment).replacedByNewCopy = true;
            }
            onlineDeviceCodeFragment.dismiss();
        }

        Bundle bundle = new Bundle();
        bundle.putString(KEY_VALIDATE_TYPE, validateType);
        bundle.putString(KEY_VALIDATE_DEVICE, validateDevice);
        bundle.putString(KEY_VALIDATE_CODE, validateCode);
        // A null or empty code picks the empty variant; for example show(ctx, "LOGIN", "Phone",
        // "") shows the no-code dialog, while a code of "1234" picks the code variant.
        if (TextUtils.isEmpty(validateCode)) {
            bundle.putString(KEY_DIALOG_TYPE, VALUE_DIALOG_TYPE_EMPTY);
        } else {
            bundle.putString(KEY_DIALOG_TYPE, VALUE_DIALOG_TYPE_CODE);
        }
        OnlineDeviceCodeFragment fragment = new OnlineDeviceCodeFragment();
        fragment.setArguments(bundle);
        fragment.show(activity.getSupportFragmentManager(), "ShowOnlineDeviceCodeFragment");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialogInterface;
        // Only the exact VALUE_DIALOG_TYPE_CODE string selects the code layout; a missing or
        // different flag falls through to the empty variant.
        if (VALUE_DIALOG_TYPE_CODE.equals(requireArguments().getString(KEY_DIALOG_TYPE))) {
            String validateDevice = requireArguments().getString(KEY_VALIDATE_DEVICE);
            Context context = requireActivity();
            String validateType = requireArguments().getString(KEY_VALIDATE_TYPE);
            // An unknown or null validate type keeps the action text empty, so the content
            // template gets "" as its second argument.
            String validateText = "";
            if ("LOGIN".equals(validateType)) {
                validateText = context.getString(R.string.ac_string_ui_activity_login_button_login);
            } else if ("FIND_PASSWORD".equals(validateType)) {
                validateText = context.getString(R.string.ac_string_userinfo_uc_validate_dialog_findpwd);
            } else if ("MODIFY_PASSWORD".equals(validateType)) {
                validateText = context.getString(R.string.ac_string_userinfo_activity_set_loginpwd_title);
            } else if ("BIND_MOBILE".equals(validateType)) {
                validateText = context.getString(R.string.ac_string_ui_activity_bind_mobile_title_bind);
            } else if ("BIND_EMAIL".equals(validateType)) {
                validateText = context.getString(R.string.ac_string_userinfo_uc_validate_dialog_bind_email);
            } else if ("CHANGE_EMAIL".equals(validateType)) {
                validateText = context.getString(R.string.ac_string_userinfo_uc_validate_dialog_rebind_email);
            } else if ("CHANGE_MOBILE".equals(validateType)) {
                validateText = context.getString(R.string.ac_string_userinfo_uc_validate_dialog_rebind_phone);
            }

            // Fills the content template with the device name first and the action text second.
            String content = getString(R.string.ac_string_diff_uc_validate_dialog_code_content, validateDevice, validateText);

            String btnTxt = getString(R.string.ac_string_diff_uc_validate_dialog_empty_button);
            SpannableString buttonStr = new SpannableString(btnTxt);
            // Colors the whole button label, from 0 to its length, with the primary color.
            buttonStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color)),
                    0, btnTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Each text is wrapped in the black-color template with String.format, then parsed as
            // HTML by HtmlCompat in legacy mode 0.
            String titleText = String.format(getString(R.string.diff_text_black_color), getString(R.string.ac_string_diff_uc_validate_dialog_title));
            String contentText = String.format(getString(R.string.diff_text_black_color), content);

            dialog = new AlertDialogBuilder(getActivity());
            // The code is shown in its own inflated view rather than in the message; the view is
            // inflated with no parent.
            View viewCode = requireActivity().getLayoutInflater().inflate(R.layout.ac_layout_dialog_res_validate_code_textview, null);
            TextView tv = viewCode.findViewById(R.id.content);
            tv.setText(requireArguments().getString(KEY_VALIDATE_CODE));
            dialog.setView(viewCode);
            dialog.setTitle(HtmlCompat.fromHtml(titleText, 0));
            dialog.setMessage(HtmlCompat.fromHtml(contentText, 0));
            // The code variant uses a negative button and the empty variant a positive one; both
            // pass a null listener.
            dialogInterface = dialog.setNegativeButton(buttonStr, null).create();
        } else {
            // The empty variant shows a fixed title and message with no device or code.
            dialog = new AlertDialogBuilder(requireActivity());
            String btnTxt = getString(R.string.ac_string_diff_uc_validate_dialog_empty_button);
            SpannableString buttonStr = new SpannableString(btnTxt);
            buttonStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(),
                            R.color.nx_color_primary_color)),
                    0, btnTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            String titleText = String.format(getString(R.string.diff_text_black_color),
                    getString(R.string.ac_string_diff_uc_validate_dialog_empty_title));
            String contentText = String.format(getString(R.string.diff_text_black_color),
                    getString(R.string.ac_string_diff_uc_validate_dialog_empty_content));

            dialog.setTitle(HtmlCompat.fromHtml(titleText, 0));
            dialog.setMessage(HtmlCompat.fromHtml(contentText, 0));
            dialog.setPositiveButton(buttonStr, null);
            dialogInterface = dialog.create();
        }
        return dialogInterface;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skips the update when the builder is null, such as after a dismissal has cleared it.
        if (dialog != null) {
            dialog.updateViewAfterShown();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Dismissing the dialog finishes the host activity as well, unless a new copy is replacing
        // it, so this fragment is expected to be the only content of that activity.
        dialog = null;
        if (!replacedByNewCopy) {
            requireActivity().finish();
        }
    }
}
