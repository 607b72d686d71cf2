/*
 * Full-page loading cover that hosts a LoadingFragment in its own container id and fades itself
 * out when hidden. show makes the view visible, swaps in a fresh fragment and sets a 60-second
 * hide as an upper limit. scheduleHide posts the same runnable again with the caller's delay, so
 * only the latest request counts. hide fades to transparent over 200 ms, then removes the fragment
 * and sets GONE. Detaching from the window drops any pending hide.
 */
package com.platform.usercenter.widget;

import android.animation.Animator;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.heytap.nearx.uikit.widget.NearLoadingView;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.tracker.inject.FragmentInjector;

/*
 * 页面加载Loading
 */
public class AccountPageLoadingView extends FrameLayout {
    /**
     * One Runnable instance is kept so removeCallbacks cancels exactly what show and scheduleHide
     * posted.
     */
    private Runnable hideRunnable = this::hide;
    /**
     * This first instance is never added; show creates a new one before adding it, and
     * removeLoadingFragment sets the field to null after removal.
     */
    LoadingFragment loadingFragment = new LoadingFragment();

    public AccountPageLoadingView(@NonNull Context context) {
        this(context, null);
    }

    public AccountPageLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountPageLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(getResources().getColor(R.color.ac_color_global_bg));
    }

    private void hide() {
        // Fades alpha to 0 over 200 ms. The end and cancel callbacks run the same cleanup, so an
        // interrupted fade still removes the fragment and hides the view.
        animate().alpha(0f).setDuration(200).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                removeLoadingFragment();
                AccountPageLoadingView.this.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                removeLoadingFragment();
                AccountPageLoadingView.this.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }).start();
    }

    private void removeLoadingFragment() {
        // Only an added fragment is removed, and the field is then cleared, so later calls do
        // nothing. commitAllowingStateLoss lets the removal go through even after the host has
        // saved its state.
        if (loadingFragment != null && loadingFragment.isAdded()) {
            loadingFragment.getParentFragmentManager().beginTransaction()
                    .remove(loadingFragment).commitAllowingStateLoss();
            loadingFragment = null;
        }
    }

    /**
     * Cancels any pending hide, including the 60-second one from show, before posting. For
     * example, scheduleHide(300) starts the fade about 300 ms later, and the view is gone after a
     * further 200 ms.
     */
    public void scheduleHide(long delay) {
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, delay);
    }

    /**
     * The view needs an id, because replace uses this view as the fragment's container. Any
     * previous fragment is removed before a new one is added.
     */
    public void show(FragmentManager fragmentManager) {
        setVisibility(View.VISIBLE);
        removeLoadingFragment();
        loadingFragment = new LoadingFragment();
        fragmentManager.beginTransaction().replace(getId(), loadingFragment).commitAllowingStateLoss();

        //最大加载超时时间,超时会隐藏
        removeCallbacks(hideRunnable);
        // 1000 * 60 = 60000 ms, so the cover hides after one minute even if no one calls
        // scheduleHide.
        postDelayed(hideRunnable, 1000 * 60);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending hide so the posted runnable does not run after the view leaves the
        // window.
        removeCallbacks(hideRunnable);
    }

    public static class LoadingFragment extends Fragment {
        /**
         * Asset names for the light and night animations, chosen in onViewCreated.
         */
        private static String lightAnimationFile = "ac_userinfo_loading.json";
        private static String nightAnimationFile = "ac_userinfo_loading_night.json";
        private EffectiveAnimationView animationView;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FragmentInjector.INSTANCE.injectOnCreateView("Account", "Info", "AccountPageLoadingView$LoadingFragment");
            View view = inflater.inflate(R.layout.fragment_page_loading, container, false);
            animationView = view.findViewById(R.id.progress);
            NearLoadingView nearLoadingView = view.findViewById(R.id.progress_low);
            // API 23 (M) and above show the animation view; older versions show the
            // NearLoadingView instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                animationView.setVisibility(View.VISIBLE);
                nearLoadingView.setVisibility(View.GONE);
            } else {
                animationView.setVisibility(View.GONE);
                nearLoadingView.setVisibility(View.VISIBLE);
            }
            return view;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Info", "AccountPageLoadingView$LoadingFragment");
            super.onViewCreated(view, savedInstanceState);
            animationView.clearAnimation();
            // Night mode is checked each time the view is created, so a recreated fragment picks
            // the matching animation file.
            if (NearDarkModeUtil.isNightMode(getContext())) {
                animationView.setAnimation(nightAnimationFile);
            } else {
                animationView.setAnimation(lightAnimationFile);
            }

            animationView.playAnimation();
        }

        @Override
        public void onResume() {
            FragmentInjector.INSTANCE.injectOnResume("Account", "Info", "AccountPageLoadingView$LoadingFragment");
            super.onResume();
            animationView.resumeAnimation();
        }

        @Override
        public void onDestroy() {
            FragmentInjector.INSTANCE.injectOnDestroy("Account", "Info", "AccountPageLoadingView$LoadingFragment");
            // Cancels only on API 23 and above, where the animation view is shown, and only if the
            // view was ever created.
            if (animationView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                animationView.cancelAnimation();
            }
            super.onDestroy();
        }

        @Override
        public void onAttach(Context context) {
            FragmentInjector.INSTANCE.injectOnAttach("Account", "Info", "AccountPageLoadingView$LoadingFragment");
            super.onAttach(context);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            FragmentInjector.INSTANCE.injectOnCreate("Account", "Info", "AccountPageLoadingView$LoadingFragment", getArguments());
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onDestroyView() {
            FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Info", "AccountPageLoadingView$LoadingFragment");
            super.onDestroyView();
        }

        @Override
        public void onPause() {
            FragmentInjector.INSTANCE.injectOnPause("Account", "Info", "AccountPageLoadingView$LoadingFragment");
            super.onPause();
        }

        @Override
        public void onStart() {
            FragmentInjector.INSTANCE.injectOnStart("Account", "Info", "AccountPageLoadingView$LoadingFragment");
            super.onStart();
        }

        @Override
        public void onStop() {
            FragmentInjector.INSTANCE.injectOnStop("Account", "Info", "AccountPageLoadingView$LoadingFragment");
            super.onStop();
        }
    }
}
