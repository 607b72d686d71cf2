package com.jalrovik.family;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.heytap.usercenter.R;
import com.jalrovik.signin.fragment.PwdLoginChildFragment;
import com.jalrovik.ui2.KeyboardUtils;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

/**
 * Observer of the selected login record, chosen by kind. Kind 24 (password login page): a chosen
 * record fills the account field with its masked id (email as type 2; phone as type 4 with the
 * record's calling code and the mask's length as the maximum) and moves focus and the keyboard to
 * the password field. A cleared selection (null) changes nothing.
 */
public final class ValueObserver implements Observer<AcLoginRecord> {
    public final int kind;
    public final Object target;

    public ValueObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(AcLoginRecord record) {
        if (kind != 24 || record == null) {
            return;
        }
        PwdLoginChildFragment fragment = (PwdLoginChildFragment) target;
        String maskId = record.getAccountIdMask();
        if (LoginRegisterTypeId.EMAIL.getType().equals(record.getBindType())) {
            fragment.accountInputView.setHint(fragment.getString(R.string.ac_string_input_email_hint));
            fragment.accountInputView.setAccountType(2);
            fragment.accountInputView.setInputText(maskId);
        } else {
            // The maximum length is set before the text, so the mask is not cut off.
            fragment.accountInputView.setMaxInputPhoneCount(TextUtils.isEmpty(maskId) ? 0 : maskId.length());
            fragment.accountInputView.setAccountType(4);
            fragment.accountInputView.setCountryCallingCode(record.getCountry());
            fragment.accountInputView.setInputText(maskId);
            fragment.accountInputView.setHint(fragment.getString(R.string.ac_string_input_phone_hint));
        }
        // The account is known, so the password field takes the focus.
        fragment.passwordInputView.getEditText().setFocusable(true);
        fragment.passwordInputView.getEditText().requestFocus();
        KeyboardUtils.setAlwaysVisibleInput(fragment.requireActivity());
    }
}
