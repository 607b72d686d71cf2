/*
 * Caps typed length only while the linked input view's country code is "+86"; for any other code,
 * input passes through unchanged.
 */
package com.jalrovik.ui.recycler;

import android.text.InputFilter;
import android.text.Spanned;

import com.platform.account.base.widget.AccountCardSingleInputView;

public final class CountryCodeLengthFilter extends InputFilter.LengthFilter {
    public final AccountCardSingleInputView inputView;

    public CountryCodeLengthFilter(AccountCardSingleInputView inputView, int max) {
        super(max);
        this.inputView = inputView;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end,
                                Spanned dest, int dstart, int dend) {
        CharSequence result;

        // The country code is read on every edit, so switching codes takes effect at the next
        // keystroke. Text that is already too long is not trimmed.
        if ("+86".equals(inputView.countryCode)) {
            // 中国大陆，限制手机号码长度。
            result = super.filter(source, start, end, dest, dstart,
                    dend);
        } else {
            // 非中国大陆，不限制手机号长度。
            result = source;
        }

        return result;
    }
}
