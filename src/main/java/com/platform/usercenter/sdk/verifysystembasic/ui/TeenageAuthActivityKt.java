/*
 * String constants for the teenage screen; DIALOG_FRAGMENT_TAG names the bottom sheet that
 * TeenageAuthActivity shows.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui;


public final class TeenageAuthActivityKt {
    
    private static final String TAG = "TeenageAuthActivity";

    private static final String KEY_CHILD_ACCOUNT_URL = "child.account.url";

    public static final String DIALOG_FRAGMENT_TAG = "bottom_sheet";

}
