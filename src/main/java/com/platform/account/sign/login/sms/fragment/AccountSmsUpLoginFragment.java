/*
 * Shows a single login button that opens a bottom dialog offering two SIM cards. The button's
 * state helper is created once the view exists, is told about configuration changes and is
 * released when the view is destroyed. Choosing a card does not yet lead anywhere else in this
 * code.
 */
package com.platform.account.sign.login.sms.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.button.ButtonStateHelper;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.account.sign.R;
import com.platform.account.sign.common.fragment.AccountBaseTraceFragment;

import java.util.ArrayList;
import java.util.List;

public class AccountSmsUpLoginFragment extends AccountBaseTraceFragment {
    private COUIButton mBtnLogin;

    /**
     * Assigned in initView, so onConfigurationChanged and onDestroyView rely on onViewCreated
     * having run first.
     */
    private ButtonStateHelper mLoginBtnWrap;


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mLoginBtnWrap.onConfigurationChanged(newConfig);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_sms_up_login, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLoginBtnWrap.release();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(@NonNull final View view) {
        mBtnLogin = view.findViewById(R.id.btn_login);
        // The helper wraps the button just found; it must be created here, before any
        // configuration change or view destruction reaches it.
        mLoginBtnWrap = new ButtonStateHelper(mBtnLogin, 0);

        mBtnLogin.setOnClickListener(v -> {
            onLoginButtonClick();
        });
    }

    private void onLoginButtonClick() {
        // 弹出SIM卡选择
        createSimsOptionsDialog();
    }

    /**
     * Builds the two SIM labels from resources in card-1, card-2 order, so the `which` index is 0
     * for card 1 and 1 for card 2. Cancel uses a null listener and only closes the dialog. The
     * dialog is shown with the login button as its anchor.
     */
    private void createSimsOptionsDialog() {
        final List<CharSequence> items = new ArrayList<>();
        items.add(getResources().getText(R.string.ac_string_half_login_sims_use_card_1));
        items.add(getResources().getText(R.string.ac_string_half_login_sims_use_card_2));
        new COUIAlertDialogBuilder(requireContext(),R.style.COUIAlertDialog_Bottom)
                .setItems(items.toArray(new CharSequence[0]), (dialog, which) -> {

                })
                .setNegativeButton(R.string.ac_string_ui_cancel, null)
                .show(mBtnLogin);
    }
}
