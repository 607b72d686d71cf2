/*
 * Base fragment with a helper that finds a child fragment by its tag, returning null when none
 * matches.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui.base;

import androidx.fragment.app.Fragment;


public class BaseFragment extends Fragment {
    public final <T extends Fragment> Fragment childFragment(String tag) {
        return getChildFragmentManager().findFragmentByTag(tag);
    }

    public void _$_clearFindViewByIdCache() {
    }
}
