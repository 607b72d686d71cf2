package com.platform.usercenter.vip.ui.cross;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.MutableLiveData;

import com.platform.usercenter.vip.R;

/**
 * Tells a member whose account belongs to the member centre that the page they opened is not
 * theirs; {@link #logoutResult} gets true when they leave by confirming, false when they cancel.
 */
public class CrossUserFragment extends DialogFragment {

    private static final String KEY_IS_VIP = "key_is_vip";

    public final MutableLiveData<Boolean> logoutResult = new MutableLiveData<>();

    public static CrossUserFragment newInstance(boolean isVip) {
        CrossUserFragment fragment = new CrossUserFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_VIP, isVip);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        setCancelable(false);
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.vip_cross_user_dialog_message)
                .setNegativeButton(R.string.ac_ui_cancel, this::onCancelClick)
                .setPositiveButton(R.string.ac_string_exit_confirm, this::onConfirmClick)
                .create();
    }

    private void onConfirmClick(DialogInterface dialog, int which) {
        logoutResult.setValue(true);
    }

    private void onCancelClick(DialogInterface dialog, int which) {
        logoutResult.setValue(false);
    }
}
