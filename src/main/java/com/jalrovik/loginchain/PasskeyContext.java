/*
 * Carries the fragment whose lifecycle and activity the login chain checks.
 */
package com.jalrovik.loginchain;

import androidx.fragment.app.Fragment;

public final class PasskeyContext {
    public final Fragment fragment;

    public PasskeyContext(Fragment fragment) {
        this.fragment = fragment;
    }
}
