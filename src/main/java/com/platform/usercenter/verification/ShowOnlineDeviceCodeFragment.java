/*
 * Shows one of two alert dialogs: a verification code with the device and operation it belongs to,
 * or a notice when no code was given. Callers go through show2, which removes any dialog already
 * shown under the same tag and builds a new instance with newInstance. newInstance stores the
 * three values in the arguments bundle, along with a dialog type chosen by whether the code is
 * empty. onCreateDialog reads only that bundle to pick and build the variant. In both variants,
 * confirming or pressing back finishes the host activity, and each lifecycle hook calls
 * FragmentInjector before its super call.
 */
package com.platform.usercenter.verification;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.DialogFragment;

import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.tracker.inject.FragmentInjector;

public class ShowOnlineDeviceCodeFragment extends DialogFragment {
    /**
     * VALIDATE_CODE
     */
    private static final String KEY_VALIDATE_CODE = "KEY_VALIDATE_CODE";
    /**
     * VALIDATE_DEVICE
     */
    private static final String KEY_VALIDATE_DEVICE = "KEY_VALIDATE_DEVICE";
    /**
     * VALIDATE_TYPE
     */
    private static final String KEY_VALIDATE_TYPE = "KEY_VALIDATE_TYPE";

    /**
     * Maps an operation type to its localized name by exact, case-sensitive match, so "BIND_EMAIL"
     * yields the bind-email string. A null type is handled, because "LOGIN".equals(null) is false
     * and it falls through like any unknown value.
     */
    private static String getValidateTypeName(Context context, String validateType) {
        if ("LOGIN".equals(validateType)) {
            return context.getString(R.string.ac_userinfo_uc_validate_dialog_login);
        } else if ("FIND_PASSWORD".equals(validateType)) {
            return context.getString(R.string.ac_userinfo_uc_validate_dialog_findpwd);
        } else if ("MODIFY_PASSWORD".equals(validateType)) {
            return context.getString(R.string.ac_userinfo_uc_validate_dialog_changpwd);
        } else if ("BIND_MOBILE".equals(validateType)) {
            return context.getString(R.string.ac_userinfo_uc_validate_dialog_bind_phone);
        } else if ("BIND_EMAIL".equals(validateType)) {
            return context.getString(R.string.ac_userinfo_uc_validate_dialog_bind_email);
        } else if ("CHANGE_EMAIL"
            .equals(validateType)) {
            return context.getString(R.string.ac_userinfo_uc_validate_dialog_rebind_email);
        } else if ("CHANGE_MOBILE"
            .equals(validateType)) {
            return context.getString(R.string.ac_userinfo_uc_validate_dialog_rebind_phone);
        } else {
            // For unknown or null types, the code dialog's message is formatted with an empty
            // operation name instead of failing.
            return "";
        }
    }

    private String getValidateCode() {
        // requireArguments throws IllegalStateException if the fragment was created without
        // arguments; a missing key just yields null.
        return requireArguments().getString(KEY_VALIDATE_CODE);
    }

    private String getValidateDevice() {
        return requireArguments().getString(KEY_VALIDATE_DEVICE);
    }

    /**
     * Everything the dialog needs goes into the arguments bundle, which the fragment manager
     * restores after recreation, so no instance fields are needed. For example,
     * newInstance("LOGIN", "Phone", "") stores the empty type and later shows the no-code dialog.
     */
    public static ShowOnlineDeviceCodeFragment newInstance(String validateType, String validateDevice, String validatecode) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_VALIDATE_TYPE, validateType);
        bundle.putString(KEY_VALIDATE_DEVICE, validateDevice);
        bundle.putString(KEY_VALIDATE_CODE, validatecode);
        // TextUtils.isEmpty is true for both null and "", so either one selects the empty variant.
        if (TextUtils.isEmpty(validatecode)) {
            bundle.putString(KEY_DIALOG_TYPE, VALUE_DIALOG_TYPE_EMPTY);
        } else {
            bundle.putString(KEY_DIALOG_TYPE, VALUE_DIALOG_TYPE_CODE);
        }
        ShowOnlineDeviceCodeFragment dialog = new ShowOnlineDeviceCodeFragment();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * DIALOG_TYPE
     */
    public static final String KEY_DIALOG_TYPE = "KEY_DIALOG_TYPE";
    /**
     * VALIDATE_CODE
     */
    public static final String VALUE_DIALOG_TYPE_CODE = "VALUE_DIALOG_TYPE_CODE";
    /**
     * EMPTY
     */
    public static final String VALUE_DIALOG_TYPE_EMPTY = "VALUE_DIALOG_TYPE_EMPTY";

    /**
     * Dismisses a dialog that is already shown, then shows a new one.
     */
    public static void show2(@NonNull Context context, String type, String deviceName,
                             String validateCode) {
        // Contexts that are not an AppCompatActivity are ignored and no dialog is shown, because a
        // support fragment manager is needed.
        if (!(context instanceof AppCompatActivity)) {
            return;
        }
        AppCompatActivity activity = (AppCompatActivity) context;
        // The lookup tag is the same one used in show below, so this finds a dialog shown by an
        // earlier call.
        DialogFragment dialogFragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ShowOnlineDeviceCodeFragment.class.getSimpleName());
        // Only an attached fragment is dismissed. The new dialog is shown either way, so repeated
        // calls replace the dialog rather than stacking them.
        if (dialogFragment != null && dialogFragment.isAdded()) {
            dialogFragment.dismiss();
        }
        ShowOnlineDeviceCodeFragment fragment = newInstance(type, deviceName, validateCode);
        fragment.show(activity.getSupportFragmentManager(), ShowOnlineDeviceCodeFragment.class.getSimpleName());
    }

    private Dialog createDialog() {
        // Any other type value, including null from a bundle without the key, falls back to the
        // empty dialog.
        if (VALUE_DIALOG_TYPE_CODE.equals(getDialogType())) {
            return createCodeDialog();
        }
        return createEmptyDialog();
    }

    private String getDialogType() {
        return requireArguments().getString(KEY_DIALOG_TYPE);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createDialog();
    }

    private String getValidateType() {
        return requireArguments().getString(KEY_VALIDATE_TYPE);
    }

    @NonNull
    private AlertDialog createCodeDialog() {
        // The device name and the operation name are passed as the first and second format
        // arguments of the content string, in that order.
        String validatetype = getString(R.string.ac_diff_uc_validate_dialog_code_content, getValidateDevice(), getValidateTypeName(requireActivity(), getValidateType()));
        String buttonText = getString(R.string.ac_diff_uc_validate_dialog_empty_button);
        SpannableString spannableString = new SpannableString(buttonText);
        // The span runs from 0 to the full length, so the whole button label takes the primary
        // color.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color)), 0, buttonText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour resource is used as a format pattern around the title text, and the result is
        // parsed as HTML below, so whatever markup the pattern holds is applied.
        String mTitle = String.format(getString(R.string.diff_text_black_color), getString(R.string.ac_diff_uc_validate_dialog_title));
        String mMessage = String.format(getString(R.string.diff_text_black_color), validatetype);
        NearAlertDialogBuilder mBuilder = new NearAlertDialogBuilder(getActivity());
        LayoutInflater factory = requireActivity().getLayoutInflater();
        // With a null root, layout parameters on the root of the inflated XML are not applied; the
        // builder places the view itself.
        View view1 = factory.inflate(R.layout.dialog_validate_code_textview, null);
        TextView codeTextView = view1.findViewById(R.id.content);
        // The code sits in its own TextView, apart from the HTML message, so it is shown as plain
        // text.
        codeTextView.setText(getValidateCode());
        AlertDialog dialog = mBuilder.setView(view1)
                .setTitle(HtmlCompat.fromHtml(mTitle, HtmlCompat.FROM_HTML_MODE_LEGACY))
                .setMessage(HtmlCompat.fromHtml(mMessage, HtmlCompat.FROM_HTML_MODE_LEGACY))
                .setPositiveButton(spannableString,
                        (dialog1, which) -> ShowOnlineDeviceCodeFragment.this.onCodeDialogConfirm(dialog1, which)).create();
        // Without this listener, back would close only the dialog and leave the host activity open
        // on an empty screen.
        dialog.setOnKeyListener((dialog12, keyCode, event) -> ShowOnlineDeviceCodeFragment.this.onCodeDialogKey(dialog12, keyCode, event));
        return dialog;
    }

    /**
     * Same construction as the code dialog, but with fixed title and message strings and no custom
     * view.
     */
    private Dialog createEmptyDialog() {
        NearAlertDialogBuilder mBuilder = new NearAlertDialogBuilder(requireActivity());
        String buttonText = getString(R.string.ac_diff_uc_validate_dialog_empty_button);
        SpannableString spannableString = new SpannableString(buttonText);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color)), 0, buttonText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        String mTitle = String.format(getString(R.string.diff_text_black_color), getString(R.string.ac_diff_uc_validate_dialog_empty_title));
        String mMessage = String.format(getString(R.string.diff_text_black_color), getString(R.string.ac_diff_uc_validate_dialog_empty_content));
        AlertDialog dialog = mBuilder
                .setTitle(HtmlCompat.fromHtml(mTitle, HtmlCompat.FROM_HTML_MODE_LEGACY))
                .setMessage(HtmlCompat.fromHtml(mMessage, HtmlCompat.FROM_HTML_MODE_LEGACY))
                .setPositiveButton(spannableString, (dialog13, which) -> ShowOnlineDeviceCodeFragment.this.onEmptyDialogConfirm(dialog13, which))
                .create();
        dialog.setOnKeyListener((dialog15, keyCode, event) -> ShowOnlineDeviceCodeFragment.this.onEmptyDialogKey(dialog15, keyCode, event));
        return dialog;
    }

    /**
     * The dialog is dismissed first, and finish runs only while the fragment is attached, because
     * requireActivity throws once it is detached.
     */
    private void onCodeDialogConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (isAdded()) {
            requireActivity().finish();
        }
    }

    private boolean onCodeDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key-up of back is handled, so the activity finishes once per press. Returning
        // true consumes the event, and other keys and the key-down return false for default
        // handling.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && isAdded()) {
            requireActivity().finish();
            return true;
        }
        return false;
    }

    /**
     * Same behaviour as the code dialog's confirm: dismiss, then finish the attached activity.
     */
    private void onEmptyDialogConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (isAdded()) {
            requireActivity().finish();
        }
    }

    /**
     * Mirrors onCodeDialogKey for the empty variant.
     */
    private boolean onEmptyDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && isAdded()) {
            requireActivity().finish();
            return true;
        }
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Each lifecycle hook calls the injector with the module names and class name before
        // delegating to super.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Diff_Ui", ShowOnlineDeviceCodeFragment.class.getSimpleName());
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", ShowOnlineDeviceCodeFragment.class.getSimpleName(), getArguments());
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Diff_Ui", ShowOnlineDeviceCodeFragment.class.getSimpleName());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", ShowOnlineDeviceCodeFragment.class.getSimpleName());
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Diff_Ui", ShowOnlineDeviceCodeFragment.class.getSimpleName());
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", ShowOnlineDeviceCodeFragment.class.getSimpleName());
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", ShowOnlineDeviceCodeFragment.class.getSimpleName());
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", ShowOnlineDeviceCodeFragment.class.getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", ShowOnlineDeviceCodeFragment.class.getSimpleName());
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Diff_Ui", ShowOnlineDeviceCodeFragment.class.getSimpleName());
        super.onViewCreated(view, savedInstanceState);
    }

}
