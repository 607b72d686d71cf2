/*
 * Shows a draggable bottom sheet that asks the user to confirm or decline, and reports the choice
 * to the parent fragment manager as a fragment result. The factory methods store the title,
 * content and button texts in the argument bundle. onCreateDialog builds the sheet from the
 * inflated view, and the buttons there record the choice in result and then dismiss the sheet.
 * onDestroy later posts that choice under "authority_request_key". The type code tells confirm,
 * decline and no choice apart.
 */
package com.platform.usercenter.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.platform.usercenter.utils.NearTextViewCompatUtil;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.platform.usercenter.ui.R;

/**
 * 底部弹窗.
 */

public class BottomAuthorityDialog extends DialogFragment {

    /**
     * The sheet built in onCreateDialog; clickResult dismisses it.
     */
    private NearBottomSheetDialog bottomSheetDialog;
    /**
     * Stays null until a button is pressed, so closing by drag, outside touch or Back leaves it
     * null, and setResult reports that as type 0.
     */
    private Boolean result = null;

    /**
     * The choice is stored before dismissing because the result is read later in onDestroy, not
     * here.
     */
    private void clickResult(boolean ok) {
        result = ok;
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
    }

    @SuppressLint("InflateParams")
    private View createDialogView() {
        View dialogView = getLayoutInflater().inflate(R.layout.usercenter_ui_bottom_authority_dialog,
                null);

        TextView tvTitle = dialogView.findViewById(R.id.tv_bottom_authority_dialog_title);
        TextView tvContent = dialogView.findViewById(R.id.tv_bottom_authority_dialog_content);
        TextView tvSkip = dialogView.findViewById(R.id.tv_bottom_authority_dialog_cancel);
        NearButton btnOk = dialogView.findViewById(R.id.nearx_nbt_bottom_authority_dialog_confirm);
        NearTextViewCompatUtil.setPressRippleDrawable(tvSkip);

        // An empty or missing string leaves the text from the layout in place. For example,
        // createWithTitle passes "" as the title, so the layout's title is kept.
        Bundle args = getArguments();
        if (args != null) {
            if (!TextUtils.isEmpty(args.getString("authority_title"))) {
                tvTitle.setText(args.getString("authority_title"));
            }

            if (!TextUtils.isEmpty(args.getString("authority_content"))) {
                tvContent.setText(args.getString("authority_content"));
            }

            if (!TextUtils.isEmpty(args.getString("authority_button"))) {
                btnOk.setText(args.getString("authority_button"));
            }

            // The cancel label is made visible only when a non-empty cancel text was given.
            if (!TextUtils.isEmpty(args.getString("authority_cancel_button"))) {
                tvSkip.setVisibility(View.VISIBLE);
                tvSkip.setText(args.getString("authority_cancel_button"));
            }
        }
        // Both buttons go through clickResult, so each press dismisses the sheet after recording
        // true or false.
        btnOk.setOnClickListener(v -> clickResult(true));
        tvSkip.setOnClickListener(v -> clickResult(false));
        return dialogView;
    }

    /**
     * The single text goes into the content slot, and the title, button and cancel texts are
     * empty. The layout's defaults are used for those, and no cancel label is turned on.
     */
    public static BottomAuthorityDialog createWithTitle(String title) {
        return createWithTitleAndContent("", title, "");
    }

    public static BottomAuthorityDialog createWithTitleAndContent(String title, String content, String btnText) {
        return createWithButtons(title, content, btnText, "");
    }

    /**
     * All four strings are kept in the arguments so they are read again whenever createDialogView
     * runs.
     */
    public static BottomAuthorityDialog createWithButtons(String title, String content, String btnText,
                                                          String cancelBtnText) {
        BottomAuthorityDialog dialog = new BottomAuthorityDialog();
        Bundle args = new Bundle();
        args.putString("authority_title", title);
        args.putString("authority_content", content);
        args.putString("authority_button", btnText);
        args.putString("authority_cancel_button", cancelBtnText);
        dialog.setArguments(args);
        return dialog;
    }

    private void setResult(@Nullable Boolean ok) {
        Bundle bundle = new Bundle();
        // When ok is null, the boolean is false and the type is 0. A receiver that must tell a
        // decline from no choice has to read the type key, not the boolean.
        bundle.putBoolean("authority_bundle_key", ok == null ? false : ok);
        bundle.putInt("authority_bundle_key_type", ok == null ? 0 : ok ? 1 : -1);// 1: confirmed, -1: cancelled, 0: no choice made
        // Receivers must listen on this fragment's parent fragment manager with the key
        // "authority_request_key".
        getParentFragmentManager().setFragmentResult("authority_request_key", bundle);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        bottomSheetDialog = new NearBottomSheetDialog(requireActivity(), R.style.NXDefaultBottomSheetDialog);
        // Outside touch, drag and Back all close the sheet without a button, which leaves result
        // null.
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.getBehavior().setDraggable(true);
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setContentView(createDialogView());
        return bottomSheetDialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The result is sent from onDestroy, so exactly one result is posted per shown sheet,
        // including when the sheet is dragged away or closed by touching outside; nothing is
        // posted while the sheet is recreated for a configuration change.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            setResult(result);
        }
    }

    /**
     * Commits with commitAllowingStateLoss, so showing after the host has saved its state does not
     * throw.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }
}
