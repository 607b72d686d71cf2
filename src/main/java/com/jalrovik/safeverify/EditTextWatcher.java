/*
 * Text watcher shared by three fragments, where mode selects which fragment reacts after each
 * edit. The target fragment must match the mode, or the cast throws.
 */
package com.jalrovik.safeverify;

import android.text.Editable;

import com.jalrovik.fragment.BaseFragment;
import com.jalrovik.login3.BaseLoginFragment;
import com.jalrovik.signin2.SmsInputFragment;
import com.jalrovik.ui.recycler.SimpleTextWatcher;

public final class EditTextWatcher extends SimpleTextWatcher {
    public final int mode;
    public final BaseFragment target;

    public EditTextWatcher(BaseFragment fragment, int i) {
        this.mode = i;
        this.target = fragment;
    }

    @Override
    public final void afterTextChanged(Editable charSequence) {
        switch (this.mode) {
            case 0:
                // In mode 0, any text enables the validate button and empty or null text disables
                // it. For example, the first typed character sets isLocked and isLoading to true
                // and enables the button. The button changes only when both flags change.
                boolean z = true;
                if (charSequence == null || charSequence.length() <= 0) {
                    z = false;
                }
                ValidatePasswordFragment fragment = (ValidatePasswordFragment) this.target;
                if (fragment.isLocked != z) {
                    fragment.isLocked = z;
                    if (fragment.isLoading != z) {
                        fragment.isLoading = z;
                        fragment.validateButton.setEnabled(z);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ((SmsInputFragment) this.target).updateLoginButton();
                return;
            // Any mode other than 0 or 1 goes to BaseLoginFragment.
            default:
                ((BaseLoginFragment) this.target).updateLoginButtonState();
                return;
        }
    }
}
