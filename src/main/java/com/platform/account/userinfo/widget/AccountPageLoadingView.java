/*
 * Full-page loading placeholder: a FrameLayout filled with the theme's card background colour,
 * paired with a LoadingFragment that plays a night or day loading animation. The view creates one
 * fragment instance along with itself. hideLoadingFragment removes that fragment through its
 * parent manager and drops the reference, so later calls do nothing.
 */
package com.platform.account.userinfo.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.biometric.i_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jalrovik.theme.ThemeColorUtils;

import com.garberex.appcompat.progressbar.COUILoadingView;
import com.heytap.usercenter.R;
import com.oplus.anim.EffectiveAnimationView;

import com.jalrovik.theme.DarkModeUtils;

public class AccountPageLoadingView extends FrameLayout {

    /**
     * Callbacks posted with this runnable are removed in onDetachedFromWindow.
     */
    public final i_2 hideRunnable = new i_2(15, this);

    public LoadingFragment loadingFragment = new LoadingFragment();

    public AccountPageLoadingView(Context context) {
        this(context, null);
    }

    public AccountPageLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountPageLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setBackgroundColor(ThemeColorUtils.getAttrColor(getContext(), R.attr.couiColorBackgroundWithCard, 0));
    }


    public static class LoadingFragment extends Fragment {

        public EffectiveAnimationView animationView;

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View view = inflater.inflate(R.layout.ac_layout_fragment_userinfo_page_loading, container, false);
            animationView = view.findViewById(R.id.progress);
            COUILoadingView low = view.findViewById(R.id.progress_low);
            // Only the animation view is shown; the plain loading view stays gone.
            animationView.setVisibility(View.VISIBLE);
            low.setVisibility(View.GONE);
            return view;
        }

        @Override
        public final void onResume() {
            super.onResume();
            animationView.resumeAnimation();
        }

        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // Any running animation is cleared before the asset is picked from the current
            // dark-mode setting.
            animationView.clearAnimation();
            if (DarkModeUtils.isNightMode(getContext())) {
                animationView.setAnimation("ac_assets_common_anima_loading_night.json");
            } else {
                animationView.setAnimation("ac_assets_common_anima_loading_light.json");
            }
            animationView.playAnimation();

        }

        @Override
        public final void onDestroy() {
            // animationView is still null if onCreateView never ran.
            if (animationView != null) {
                animationView.cancelAnimation();
            }
            super.onDestroy();
        }
    }

    public static void hideLoadingFragment(AccountPageLoadingView loadingView) {
        // If the fragment is null or not added, the call does nothing.
        if (loadingView.loadingFragment != null && loadingView.loadingFragment.isAdded()) {

            FragmentManager fm = loadingView.loadingFragment.getParentFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();

            transaction.remove(loadingView.loadingFragment);
            // Unlike commit, this does not throw when the state has already been saved, but the
            // removal may be lost if that saved state is restored.
            transaction.commitAllowingStateLoss();
            // Dropping the reference makes every later call a no-op.
            loadingView.loadingFragment = null;
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(hideRunnable);
    }
}
