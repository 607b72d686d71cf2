/*
 * Base for preference screens that gives subclasses a reused navigation wrapper and passes
 * activity results down to child fragments.
 */
package com.platform.usercenter.support.ui;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceFragmentCompat;

import com.platform.account.base.utils.ui.PlatformNavController;

import java.util.List;

public abstract class BasePreferenceFragment extends PreferenceFragmentCompat {
    private PlatformNavController navigationHelper;

    /**
     * Looks up the NavController on every call but wraps it in a PlatformNavController only on the
     * first call; later calls return that same wrapper.
     */
    public final PlatformNavController findNavController() {
        NavController controller = NavHostFragment.findNavController(this);
        if (navigationHelper == null) {
            navigationHelper = new PlatformNavController(controller);
        }
        return navigationHelper;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each child fragment gets the same request code, result code and intent, so nested
        // fragments that started an activity still see its result.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
