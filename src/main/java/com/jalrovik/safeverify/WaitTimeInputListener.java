/*
 * Text-change listener that ValidateSmsCodeFragment installs on its code input; it only keeps a
 * reference to that fragment.
 */
package com.jalrovik.safeverify;

import com.platform.account.base.widget.WaitTimeInputView;

public final class WaitTimeInputListener implements WaitTimeInputView.InputTextChangeListener {
    public final ValidateSmsCodeFragment fragment;

    public WaitTimeInputListener(ValidateSmsCodeFragment validateSmsCodeFragment) {
        this.fragment = validateSmsCodeFragment;
    }
}
