/*
 * Shows the screen that follows a successful password change: a toolbar, a success animation
 * chosen by the current dark mode, a tip label and a button. Back presses, the toolbar arrow and
 * the button all finish the hosting activity through closeActivity. The tip is shown or hidden
 * from a scene value read from a view model scoped to the activity. Every lifecycle override
 * reports to FragmentInjector before calling super.
 */
package com.platform.usercenter.ui.modifypwd;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseUserInfoInjectFragment;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

import javax.inject.Inject;

/**
 * 密码重置成功页面
 */
public class ModifySuccessFragment extends BaseUserInfoInjectFragment {

    /**
     * Used in onViewCreated to build the activity-scoped SettingUserInfoViewModel, so it must be
     * injected before the view is created.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Assigned in onViewCreated and given one of two animation assets there.
     */
    private LottieAnimationView animationView;

    /**
     * 关闭activity
     */
    private void closeActivity() {
        // Finishes the whole host activity rather than popping this fragment, so every exit from
        // the success screen ends the flow.
        requireActivity().finish();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Info", "ModifySuccessFragment");
        super.onAttach(context);
        // Registered with this fragment as lifecycle owner and enabled from the start, so while
        // the fragment is active a back press finishes the activity instead of the default back
        // handling; the callback is removed when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                closeActivity();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Info", "ModifySuccessFragment");
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_modify_pwd_success, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Info", "ModifySuccessFragment");
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.ac_userinfo_title_modify_pwd);
        toolbar.setNavigationIcon(R.drawable.ac_icon_toolbar_arrow);
        toolbar.setNavigationOnClickListener(v -> closeActivity());
        animationView = view.findViewById(R.id.check_animation_view);
        // The animation asset follows the current mode, so switching to night mode and recreating
        // the view loads the night asset.
        if (NearDarkModeUtil.isNightMode(requireContext())) {
            animationView.setAnimation("ac_userinfo_success_night.json");
        } else {
            animationView.setAnimation("ac_userinfo_success_light.json");
        }
        view.findViewById(R.id.fragment_register_nextstep_btn).setOnClickListener(v -> closeActivity());

        TextView logoutTipView = view.findViewById(R.id.label_logout_other_devices_tip);
        // Scoping to the activity shares the instance with other fragments of the same activity,
        // so the scene set earlier in the flow is visible here.
        SettingUserInfoViewModel viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SettingUserInfoViewModel.class);
        // 找回密码
        if (viewModel.modifyPwdScene.equals("VIA_RESET_PASSWORD_REFRESH_TOKEN")) {
            // For example, a scene of "VIA_RESET_PASSWORD_REFRESH_TOKEN" hides the tip, and any
            // other value shows it.
            logoutTipView.setVisibility(View.GONE);
        } else {
            logoutTipView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Info", "ModifySuccessFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Info", "ModifySuccessFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Info", "ModifySuccessFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Info", "ModifySuccessFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Info", "ModifySuccessFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Info", "ModifySuccessFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Info", "ModifySuccessFragment");
        super.onStop();
    }
}
