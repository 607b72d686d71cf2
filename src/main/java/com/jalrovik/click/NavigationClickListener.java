package com.jalrovik.click;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Toolbar back arrow of the family-share pages (invite member, invite sent): handled as a system
 * back press of the host activity, so the page's own back handling applies.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final int kind;
    public final Fragment fragment;

    public NavigationClickListener(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.isAdded()) {
            fragment.requireActivity().onBackPressed();
        }
    }
}
