/*
 * Routes text changes to one of three reactions chosen by actionType: 0 refreshes the
 * ThirdBindFragment login and code buttons, 1 reclassifies an AccountCardSingleInputView's account
 * type, and any other value refreshes a PwdLoginChildFragment login button.
 */
package com.jalrovik.thirdbind;

import android.text.Editable;
import android.text.TextUtils;

import com.jalrovik.signin.fragment.PwdLoginChildFragment;
import com.jalrovik.ui.recycler.SimpleTextWatcher;
import com.platform.account.base.widget.AccountCardSingleInputView;

public final class InputTextWatcher extends SimpleTextWatcher {

    public final int actionType;
    /**
     * Cast to a concrete type inside afterTextChanged according to actionType, so the two must
     * match or a ClassCastException follows.
     */
    public final Object target;

    public InputTextWatcher(int actionType, Object target) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        switch (this.actionType) {
            case 0:
                ThirdBindFragment fragment = (ThirdBindFragment) target;
                fragment.refreshLoginButton();
                fragment.updateCodeButton(fragment.sendCodeViewModel.sendCodeController.getCountDownResult());
                return;
            case 1:
                AccountCardSingleInputView inputView = (AccountCardSingleInputView) target;
                if (inputView.autoDetectAccountType) {
                    String s = editable.toString();
                    // Example: "abc@de" (6 chars, has @) becomes type 2, "123456" becomes type 1,
                    // "12345" resets to 0, and "12345a" leaves the type unchanged.
                    if (!TextUtils.isEmpty(s) && s.length() >= 6) {
                        if (s.contains("@")) {
                            inputView.setAccountType(2);
                        } else if (s.matches("\\d{6,}")) {
                            inputView.setAccountType(1);
                        }
                    } else {
                        inputView.setAccountType(0);
                    }
                }
                return;
            default:
                ((PwdLoginChildFragment) target).refreshLoginButton();
        }
    }
}
