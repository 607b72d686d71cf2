/*
 * Fingerprint password-free login screen. onCreate gets activity-scoped view models, which are
 * shared with other fragments of the same activity, and builds a login chain for the biometric
 * type. onViewCreated binds the views, wires the switch-account and login buttons, shows a loading
 * state when no record is selected yet, and registers LiveData observers. Handlers and dispatchers
 * receive this fragment, and its view fields are public. The view fields, including buttonHelper
 * and statusAnim, are assigned only in onViewCreated, and the pause, resume, destroy and
 * configuration callbacks depend on them.
 */
package com.jalrovik.biometriclogin;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.accountflow.LoginTipsBinder;
import com.jalrovik.app2.AccountApplication;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.loginchain.ChainHelper;
import com.jalrovik.theme.DarkModeUtils;
import com.jalrovik.dispatch.ResultDispatcher;
import com.jalrovik.family.ResultDispatcher2;
import com.jalrovik.loginchain2.LoginChainManager;
import com.jalrovik.loginrecord.LoginRecordViewModel;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import com.jalrovik.signin.ActionTask;
import com.jalrovik.signin2.LoginActionTask;
import com.jalrovik.signin3.BaseTraceFragment;
import com.jalrovik.signin4.LoginRegisterGlobalViewModel;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.helper.AppHelper;
import com.platform.usercenter.utils.NearTextViewCompatUtil;
import com.heytap.usercenter.R;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

/**
 * 指纹免密登录的页面
 *
 */
public class BiometricLoginFragment extends BaseTraceFragment {

    public LoginRegisterViewModel loginSession;
    public LoginRegisterGlobalViewModel biometricViewModel;
    public ChainHelper biometricController;
    public AccountApplication signInViewModel;
    public LoginRecordViewModel loginRecordViewModel;//登录记录viewmodel
    public ButtonStateHelper buttonHelper;

    public ImageView avatarView;//头像
    public COUIButton loginButton;//登录and继续按钮
    public EffectiveAnimationView statusAnim;//装载头像和用户昵称时的loading效果
    public TextView loadStateView;//数据初始化的文字显示区域
    public TextView userNameView;//用户名、昵称区域
    public TextView switchAccountView;//切换账号按钮


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because these providers are scoped to requireActivity(), this LoginRecordViewModel is
        // the same instance that BiometricSelectAccountFragment obtains, so selections and lists
        // set by one screen reach the other.
        loginSession = LoginRegisterViewModel.obtain(requireActivity());
        biometricViewModel = ViewModelProviders.of(requireActivity(), null).get(LoginRegisterGlobalViewModel.class);
        signInViewModel = ViewModelProviders.of(requireActivity(), null).get(AccountApplication.class);
        loginRecordViewModel = ViewModelProviders.of(requireActivity(), null).get(LoginRecordViewModel.class);
        // The chain is created once per fragment instance in onCreate, not per view, so it
        // survives view recreation.
        biometricController = LoginChainManager.SingletonHolder.instance.createLoginChain(this,
                signInViewModel, LoginRegisterTypeId.BIOMETRIC.getType(), "", null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_biometric_login, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // buttonHelper is created in onViewCreated for the current loginButton and released here
        // along with that view. A recreated view gets a new helper.
        buttonHelper.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Visibility marks whether the loading animation is active. showLoadFailed hides the
        // animation and cancels it, so these checks skip it after a failure, and onResume will not
        // restart it.
        if (statusAnim.getVisibility() == View.VISIBLE) {
            statusAnim.pauseAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (statusAnim.getVisibility() == View.VISIBLE) {
            statusAnim.resumeAnimation();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        avatarView = view.findViewById(R.id.iv_avatar);
        statusAnim = view.findViewById(R.id.status_anim);
        loadStateView = view.findViewById(R.id.tv_load_state);
        userNameView = view.findViewById(R.id.tv_user_name);
        switchAccountView = view.findViewById(R.id.tv_switch_account);
        loginButton = view.findViewById(R.id.btn_login);
        buttonHelper = new ButtonStateHelper(loginButton, 0);

        // The animation loops until showLoadFailed cancels it or an observer hides it.
        statusAnim.setRepeatCount(ValueAnimator.INFINITE);

        //设置动画
        if (DarkModeUtils.isNightMode(requireContext())) {
            statusAnim.setAnimation(R.raw.ac_raw_common_loading_night);
        } else {
            statusAnim.setAnimation(R.raw.ac_raw_common_loading);
        }

        //切换登录注册
        TextView protocolView = view.findViewById(R.id.tv_switch_login_register);
        LoginTipsBinder.showRegisterTips(protocolView, loginSession, this, getSourceInfo());

        //切换账号
        NearTextViewCompatUtil.setPressRippleDrawable(switchAccountView);
        switchAccountView.setOnClickListener(new ActionTask(this, 2));

        //埋点
        StatisticsTracker.SingletonHolder.instance.track(getSourceInfo(), null,
                AppHelper.buildSwitchAccountViewEvent(loginRecordViewModel.hasLoginRecords() ? "TRUE" : "FALSE", LoginRegisterTypeId.BIOMETRIC.getType()));
        //登录
        loginButton.setOnClickListener(new LoginActionTask(this, 1));
        // With no selected record yet, the screen shows the loading text and the looping
        // animation. It hides the name and switch-account views until an observer fills them.
        if (loginRecordViewModel.selectedRecordData.getValue() == null) {
            loadStateView.setText(R.string.ac_string_user_name_is_loading);
            loadStateView.setVisibility(View.VISIBLE);
            statusAnim.setVisibility(View.VISIBLE);
            statusAnim.playAnimation();
            userNameView.setVisibility(View.GONE);
            switchAccountView.setVisibility(View.GONE);
        }

        // All three observers are bound to the view lifecycle. They are removed in onDestroyView
        // and added again with the next view, so callbacks never stack up. LiveData delivers the
        // current value once the view is started.
        biometricViewModel.stateLiveData.observe(getViewLifecycleOwner(), new ResultDispatcher(13, this));
        loginRecordViewModel.selectedRecordData.observe(this.getViewLifecycleOwner(), new ResultDispatcher2(16, this));
        loginRecordViewModel.loginRecordListData.observe(this.getViewLifecycleOwner(), new com.jalrovik.as.ResultDispatcher(13, this));
    }

    /**
     * Replaces the loading state with the failure text and hides the name and switch-account
     * entries.
     */
    public void showLoadFailed() {
        loadStateView.setText(R.string.ac_string_user_name_load_failed);
        loadStateView.setVisibility(View.VISIBLE);

        statusAnim.cancelAnimation();
        statusAnim.setVisibility(View.GONE);
        userNameView.setVisibility(View.GONE);
        switchAccountView.setVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the new configuration so the button helper can update the login button for it.
        buttonHelper.onConfigurationChanged(newConfig);
    }
}
