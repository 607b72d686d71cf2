/*
 * Holds four attribute-id arrays for input views. A reader gets each value by the attribute's
 * position in the array it passed, so every index belongs to one array only. The private
 * constructor blocks instances.
 */
package com.support.input;

import com.heytap.usercenter.R;

public final class R$styleable {
    private R$styleable() {}

    public static final int[] COUICodeInputView = {
        R.attr.couiCodeInputCount,
        R.attr.couiEnableSecurityInput};

    public static final int[] COUIInputListSelectedItemLayout = {
        R.attr.couiInputListHorizontalMargin,
        R.attr.couiInputRadius,
        R.attr.listIsTiny
    };

    /**
     * Ten entries; couiInputMaxCount is index 6 here but index 1 in COUILockScreenPwdInputLayout,
     * so an index is valid only with the array it came from.
     */
    public static final int[] COUIInputView = {
        R.attr.couiEditLineColor,
        R.attr.couiEnableError,
        R.attr.couiEnableInputCount,
        R.attr.couiEnablePassword,
        R.attr.couiHint,
        R.attr.couiInputCustomFormat,
        R.attr.couiInputMaxCount,
        R.attr.couiInputType,
        R.attr.couiPasswordType,
        R.attr.couiTitle};

    public static final int[] COUILockScreenPwdInputLayout = {
        R.attr.couiEnableInputCount,
        R.attr.couiInputMaxCount,
        R.attr.couiInputMinCount,
        R.attr.couiInputType,
        R.attr.couiIsScenesMode
    };
}
