/*
 * Shows a centered alert with a title, a message and one positive button whose label falls back to
 * a string resource when none is given. A positive-button click goes straight to the listener
 * passed to newInstance. Releasing the back key instead posts an empty fragment result under
 * CENTER_AUTHORITY_DIALOG_BACK to the parent FragmentManager and dismisses the dialog. The
 * lifecycle overrides report to FragmentInjector before calling super, and none of them posts any
 * result.
 */
package com.platform.usercenter.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.tracker.inject.FragmentInjector;

/**
 * 中间确认弹窗
 *
 */

public class CenterAuthorityDialog extends DialogFragment {

    /**
     * Argument keys read back in onCreateDialog.
     */
    private static final String AUTHORITY_TITLE = "authority_title";
    private static final String AUTHORITY_CONTENT = "authority_content";
    private static final String AUTHORITY_BUTTON = "authority_button";
    /**
     * Listener held by this instance only; it is not restored when the fragment is recreated.
     */
    private DialogInterface.OnClickListener mOnClickListener;
    public static final String TAG = "CenterAuthorityDialog";

    /**
     * Request key for the back-key result; the bundle posted under it is empty, so listeners learn
     * only that back was pressed.
     */
    public static final String CENTER_AUTHORITY_DIALOG_BACK = "center_authority_dialog_back";

    /**
     * 创建弹窗
     *
     * @param content  内容
     * @param listener 监听器
     */
    public static CenterAuthorityDialog newInstance(String content,
                                                    DialogInterface.OnClickListener listener) {
        // Empty title and button strings; the empty button text makes onCreateDialog use the
        // default confirm label.
        return newInstance("", content, "", listener);
    }

    public static CenterAuthorityDialog newInstance(String title, String content, String button,
                                                    DialogInterface.OnClickListener listener) {
        CenterAuthorityDialog centerAuthorityDialog = new CenterAuthorityDialog();
        centerAuthorityDialog.mOnClickListener = listener;
        Bundle bundle = new Bundle();
        bundle.putString(AUTHORITY_TITLE, title);
        bundle.putString(AUTHORITY_CONTENT, content);
        bundle.putString(AUTHORITY_BUTTON, button);
        centerAuthorityDialog.setArguments(bundle);
        return centerAuthorityDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Relies on the arguments set by newInstance; the title and message are passed to the
        // builder as they are, even when empty.
        String authorityTitle = bundle.getString(AUTHORITY_TITLE);
        String authorityContent = bundle.getString(AUTHORITY_CONTENT);
        String authorityButton = bundle.getString(AUTHORITY_BUTTON);
        AlertDialog dialog =
                new AlertDialog.Builder(requireContext())
                        .setTitle(authorityTitle)
                        .setMessage(authorityContent)
                        .setPositiveTextColor(0xFF39BF56)
                        .setPositiveButton(TextUtils.isEmpty(authorityButton)
                                        ? getString(R.string.uc_ui_authority_dialog_confirm_button_text)
                                        : authorityButton,
                                mOnClickListener)
                        .create();
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            // Only the back key's ACTION_UP is handled, so the result is posted once per press
            // rather than once for the down event and again for the up event.
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                // back键点击
                Bundle result = Bundle.EMPTY;
                getParentFragmentManager().setFragmentResult(CENTER_AUTHORITY_DIALOG_BACK, result);
                dialog.dismiss();
                // Consuming the event stops the dialog's own back handling, so dismissal happens
                // only through the call above, after the result has been posted.
                return true;
            }
            // Every other key, and the back key's ACTION_DOWN, falls through to the dialog's
            // default handling.
            return false;
        });
        // The dialog is shown here, inside onCreateDialog, and the button styling call comes after
        // it.
        dialog.show();
        dialog.setButtonIsBold(-1, 0, 0);

        return dialog;
    }
    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Common", "CenterAuthorityDialog");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Common", "CenterAuthorityDialog",
        getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Common", "CenterAuthorityDialog");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Common", "CenterAuthorityDialog");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Common", "CenterAuthorityDialog");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Common", "CenterAuthorityDialog");
        super.onStop();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Common", "CenterAuthorityDialog");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Common", "CenterAuthorityDialog");
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Common", "CenterAuthorityDialog");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Common", "CenterAuthorityDialog");
        super.onDestroy();
    }
}
