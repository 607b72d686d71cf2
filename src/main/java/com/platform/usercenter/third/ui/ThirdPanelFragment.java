/*
 * Shows a chain of child pages inside a panel dialog. initView sets a back-key handler, puts the
 * first page given to the two-argument constructor into the panel's content container through
 * switchFirst, hides the drag view and sets the panel background. Each later page swap goes
 * through replaceFragment and the child fragment manager. The lifecycle overrides report each
 * callback to FragmentInjector and then delegate to the base class.
 */
package com.platform.usercenter.third.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jalrovik.log.Logger2;
import com.heytap.nearx.uikit.widget.panel.NearPanelFragment;
import com.platform.usercenter.account.R;
import com.platform.usercenter.tracker.inject.FragmentInjector;

public class ThirdPanelFragment extends NearPanelFragment {
    private static final String TAG = "ThirdPanelFragment";

    /**
     * First page and its arguments, set only by the two-argument constructor and read in initView.
     */
    BaseThirdFragment mBaseThirdFragment;
    Bundle mBundle;

    /**
     * With this constructor both fields stay null, so unless child pages were restored, initView
     * ends up finishing the host activity through switchFirst.
     */
    public ThirdPanelFragment() {
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Acts on ACTION_UP only, so one back key press triggers onBackPressed once rather than on
        // both down and up; returning false leaves the event unconsumed.
        setDialogOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    requireActivity().onBackPressed();
                }
            }
            return false;
        });
        // This must run after super.initView, since the target container id comes from
        // getContentResId on the panel base.
        // After a recreation the child pages are restored by the child fragment manager.
        if (mBaseThirdFragment != null || getChildFragmentManager().getFragments().isEmpty()) {
            switchFirst(mBaseThirdFragment, mBundle);
        }
        // The drag view is hidden here, after the child page has been placed.
        getDraggableLinearLayout().getDragView().setVisibility(View.GONE);
        getDraggableLinearLayout().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.ac_panel_global_bg));
    }

    // A resId of 0 means the panel's own content container
    public void replaceFragment(int resId, Fragment fragment, boolean enableAnim, boolean pushHistory, Bundle bundle) {
        // A null fragment is ignored without any log or callback.
        if (fragment != null) {
            // When bundle is null any arguments already on the fragment are kept.
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            FragmentTransaction mFragmentTransaction = getChildFragmentManager().beginTransaction();
            try {
                if (enableAnim) {
                    mFragmentTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out, R.anim.push_right_in, R.anim.push_right_out);
                }
                if (resId == 0) {
                    resId = getContentResId();
                }
                // With pushHistory true the replaced page can be restored by popping the child
                // back stack. switchFirst passes true, so even the first page is a back stack
                // entry.
                if (pushHistory) {
                    mFragmentTransaction.replace(resId, fragment).addToBackStack(null);
                } else {
                    mFragmentTransaction.replace(resId, fragment);
                }
                // Commits even after state has been saved, so a swap requested late still runs but
                // may not survive a recreation.
                mFragmentTransaction.commitAllowingStateLoss();
            } catch (Exception e) {
                Logger2.error(TAG, e);
            }
        }
    }

    /**
     * change first page
     */
    public void switchFirst(Fragment fragment, Bundle bundle) {
        // Without a first page the panel has nothing to show, so the whole host activity is
        // closed.
        if (fragment == null) {
            requireActivity().finish();
            return;
        }
        replaceFragment(0, fragment, false, true,
                bundle);
    }

    /**
     * These are plain fields, not arguments, so a fragment the framework recreates through the
     * empty constructor does not get them back.
     */
    public ThirdPanelFragment(BaseThirdFragment baseThirdFragment, Bundle bundle) {

        this.mBaseThirdFragment = baseThirdFragment;
        this.mBundle = bundle;
    }

    /**
     * Each lifecycle override sends the same three labels plus this class name to FragmentInjector
     * before calling super.
     */
    @Override public void onAttach(@NonNull Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "ThirdPanelFragment");
        super.onAttach(context);
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "ThirdPanelFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "ThirdPanelFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "ThirdPanelFragment");
        super.onDestroy();
    }

    @Override public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "ThirdPanelFragment");
        super.onDestroyView();
    }

    @Override public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "ThirdPanelFragment");
        super.onPause();
    }

    @Override public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "ThirdPanelFragment");
        super.onResume();
    }

    @Override public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "ThirdPanelFragment");
        super.onStart();
    }

    @Override public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "ThirdPanelFragment");
        super.onStop();
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "ThirdPanelFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
