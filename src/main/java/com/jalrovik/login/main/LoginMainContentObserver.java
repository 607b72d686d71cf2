/*
 * Replaces a login screen's main content fragment whenever an observed pair of values arrives with
 * both halves present. The first half is a LoginRegisterTypeConfig that picks the fragment class
 * for the view model's valid login type. A tag is built from the main config id and that class. If
 * the child fragment manager has no fragment of that class under the tag, a new one is created and
 * swapped into fl_main_content. For LoginMethodsFragment hosts the loading view is then hidden,
 * with a minimum on-screen time.
 */
package com.jalrovik.login.main;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentManager;

import com.jalrovik.auth.AuthBridge;
import com.jalrovik.ui3.LifecycleFlagObserver;
import com.jalrovik.log.Logger2;
import androidx.lifecycle.Observer;
import androidx.core.util.Pair;
import com.jalrovik.signin3.LoginMethodsFragment;
import com.jalrovik.signin3.SavedStateHolder;
import com.heytap.usercenter.R;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;

public final class LoginMainContentObserver implements Observer {
    public final BaseLoginRegisterFragment fragment;

    public LoginMainContentObserver(BaseLoginRegisterFragment baseLoginRegisterFragment) {
        this.fragment = baseLoginRegisterFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // The value must be a Pair. A pair with either half null is only logged and ignored, so no
        // fragment change or loading-view handling happens until both halves are set.
        Pair pair = (Pair) value;
        Object first = pair.first;
        if (first == null || pair.second == null) {
            Logger2.info("BaseLoginRegisterMainFragment", "just one liveData callback.");
            return;
        }
        LoginRegisterTypeConfig loginRegisterTypeConfig = (LoginRegisterTypeConfig) first;
        BaseLoginRegisterFragment baseLoginRegisterFragment = this.fragment;
        Class mainLoginFragment = loginRegisterTypeConfig.getMainLoginFragment(baseLoginRegisterFragment.mMainViewModel.getValidLoginType());
        // The tag is the main config id with "_" joined through AuthBridge, then the class's
        // simple name appended. The same class under another config id therefore gets a distinct
        // tag and is replaced rather than reused.
        String str = AuthBridge.concatToBuilder(baseLoginRegisterFragment.mMainViewModel.getMainConfigId(), "_").append(mainLoginFragment.getSimpleName()).toString();
        Logger2.info("BaseLoginRegisterMainFragment", "replaceMainContent:" + str);
        FragmentManager childFragmentManager = baseLoginRegisterFragment.getChildFragmentManager();
        Fragment existing = childFragmentManager.findFragmentByTag(str);
        // A tag match alone is not enough. The found fragment must be exactly the wanted class,
        // otherwise it is replaced.
        if (existing == null || !existing.getClass().equals(mainLoginFragment)) {
            Fragment current = childFragmentManager.findFragmentById(R.id.fl_main_content);
            // State is taken from whatever currently fills the container, not from the tagged
            // fragment. Switching between login fragments can therefore hand over saved input when
            // both sides implement SavedStateHolder.
            Bundle savedState = current instanceof SavedStateHolder ? ((SavedStateHolder) current).getSavedState() : null;
            FragmentFactory factory = childFragmentManager.getFragmentFactory();
            Fragment newFragment = factory.instantiate(baseLoginRegisterFragment.requireContext().getClassLoader(), mainLoginFragment.getName());
            if (savedState != null && (newFragment instanceof SavedStateHolder)) {
                ((SavedStateHolder) newFragment).restoreState(savedState);
            }
            newFragment.getLifecycle().addObserver(new LifecycleFlagObserver(1, baseLoginRegisterFragment));
            Logger2.info("AcFragmentUtils", "replaceFragment: fragment = " + newFragment.getClass().getSimpleName() + ", tag = " + str + ", isRetain = false");
            // Arguments are cleared, so the new fragment gets no bundle from the factory path.
            newFragment.setArguments(null);
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            transaction.replace(R.id.fl_main_content, newFragment, str);
            // Allowing state loss lets the swap proceed even if the host has already saved its
            // instance state.
            transaction.commitAllowingStateLoss();
        } else {
            Logger2.info("BaseLoginRegisterMainFragment", "replaceMainContent cancel: has fragment");
        }
        if (baseLoginRegisterFragment instanceof LoginMethodsFragment) {
            // The time since loadStartTime decides how long the loading view stays. For example,
            // 300 ms elapsed posts the hide 700 ms later, so it shows for 1000 ms in total. Over
            // 1000 ms, or a non-positive value, hides it immediately.
            long currentTimeMillis = System.currentTimeMillis() - baseLoginRegisterFragment.loadStartTime;
            if (currentTimeMillis <= 1000 && currentTimeMillis > 0) {
                baseLoginRegisterFragment.mLoadView.postDelayed(baseLoginRegisterFragment::hideLoadingView, 1000 - currentTimeMillis);
                return;
            }
            baseLoginRegisterFragment.hideLoadingView();
        }
    }
}
