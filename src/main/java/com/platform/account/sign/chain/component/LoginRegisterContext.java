/*
 * Wraps the fragment that every chain step receives, giving presenters its lifecycle, its activity
 * and its context.
 */
package com.platform.account.sign.chain.component;

import androidx.fragment.app.Fragment;

public class LoginRegisterContext {
    private final Fragment fragment;

    public LoginRegisterContext(Fragment fragment) {
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
