/*
 * Fragment that, each time it resumes, reads the hosting activity's launch intent and, when its
 * "dl_name" extra names the family share route, navigates there and removes that extra. The
 * outcome is written to an activity-scoped SettingGuildViewModel, which other fragments of the
 * same activity get as the same instance. Every lifecycle callback reports to FragmentInjector
 * before calling the superclass. onCreate must obtain the view model before onResume writes to it.
 */
package com.platform.usercenter.ui.empty;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.log.Logger2;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseUserInfoInjectFragment;
import com.platform.usercenter.utils.Preconditions;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;

import javax.inject.Inject;

public class DispatchActionFragment extends BaseUserInfoInjectFragment {

    public static final String TAG = DispatchActionFragment.class.getSimpleName();

    /**
     * Passed straight to ViewModelProviders in onCreate, so it must be injected before that call
     * runs.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    private SettingGuildViewModel settingGuildViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Info", "DispatchActionFragment", getArguments());
        super.onCreate(savedInstanceState);
        // Scoping to requireActivity() rather than this fragment makes the shouldRefresh flag
        // visible to any fragment sharing the activity.
        settingGuildViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SettingGuildViewModel.class);
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Info", "DispatchActionFragment");
        super.onResume();
        // Runs on every resume, so the flag is recomputed each time the fragment returns to the
        // foreground; the "dl_name" extra is consumed once the family share navigation fires.
        settingGuildViewModel.shouldRefresh = shouldOpenFamilyShare();
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Info", "DispatchActionFragment");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Info", "DispatchActionFragment");
        return super.onCreateView(inflater, group, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Info", "DispatchActionFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Info", "DispatchActionFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Info", "DispatchActionFragment");
        super.onPause();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Info", "DispatchActionFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Info", "DispatchActionFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Info", "DispatchActionFragment");
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Navigates to the family share page when the launching intent asks for it.
     */
    private boolean shouldOpenFamilyShare() {
        // Starts false, so any route other than the family share one yields false.
        boolean shouldOpenFamilyShare = false;
        Logger2.info(TAG, "intentPage");
        // Fallback route used when the intent has no extras or no "dl_name" key, since getString
        // returns this default for a missing key; it never matches the family share route.
        String intentPage = "/user_info/setting_guild";
        Bundle extras = requireActivity().getIntent().getExtras();
        if (extras != null) {
            intentPage = Preconditions.checkNotNull(requireActivity().getIntent().getExtras()).getString("dl_name", intentPage);
        }
        // Example: extras {"dl_name": "/account/family_share"} give true, drop the extra and
        // navigate; {"dl_name": "/user_info/setting_guild"} or no extras give false with no
        // navigation.
        if ("/account/family_share".equals(intentPage)) {
            shouldOpenFamilyShare = true;
            Logger2.info(TAG, "FAMILY_SHARE");
            // Removing the extra before navigating means the next resume falls back to the default
            // route and returns false, so the navigation does not repeat.
            requireActivity().getIntent().removeExtra("dl_name");
            findNavController().navigate(R.id.action_fragment_setting_guild_to_nav_setting_family_share);
        }
        return shouldOpenFamilyShare;
    }
}
