/*
 * Shows the traffic login screen with the masked phone number, operator privacy text, a login
 * button and a switch-account link. onCreate gets a fragment-scoped TrafficLoginViewModel and
 * activity-scoped view models shared with other login screens, and builds the login chain from the
 * activity's main config and valid login type. onViewCreated binds the views and queues loading of
 * the traffic number on a background executor. ResultObserver kind 0 then fills in the texts,
 * while ActionTask kind 0 handles the switch-account click.
 */
package com.jalrovik.signin;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.accountflow.LoginTipsBinder;
import com.jalrovik.helper.AppHelper;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.loginchain2.LoginChainManager;
import com.jalrovik.loginchain.ChainHelper;
import com.jalrovik.dispatch.ResultDispatcher;
import com.jalrovik.account.loginui.LoginStartAction;
import com.jalrovik.signin4.LoginRegisterGlobalViewModel;
import com.jalrovik.loginrecord.LoginRecordViewModel;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.signin3.BaseTraceFragment;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.task.TaskRunnable;
import com.jalrovik.traffic2.TrafficLoginViewModel;
import com.platform.usercenter.utils.NearTextViewCompatUtil;
import com.heytap.usercenter.R;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

/**
 * 流量登录界面
 */
public class LoginTrafficFragment extends BaseTraceFragment {
    public LoginRegisterGlobalViewModel loginViewModel;
    public TrafficLoginViewModel viewModel;
    public LoginRegisterViewModel sourceHolder;
    public ButtonStateHelper buttonHelper;
    public ChainHelper loginHelper;
    public TextView phoneText;
    public TextView privacyDescView;
    public TextView switchAccountView;
    
    public COUIButton loginButton;
    public LoginRecordViewModel registerViewModel;
    
    @Override
    public final void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // buttonHelper is created in onViewCreated and released in onDestroyView, so it belongs to
        // the current view.
        buttonHelper.onConfigurationChanged(configuration);
    }
    
    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        viewModel = ViewModelProviders.of(this).get(TrafficLoginViewModel.class);
        // Scoping to requireActivity shares these instances with other fragments of the same
        // activity, unlike the fragment-scoped viewModel above.
        loginViewModel = ViewModelProviders.of(requireActivity(), null).get(LoginRegisterGlobalViewModel.class);
        sourceHolder = LoginRegisterViewModel.obtain(requireActivity());
        // The chain is built once per fragment instance, so sourceHolder must be obtained first
        // for its main config id and valid login type.
        loginHelper = LoginChainManager.SingletonHolder.instance.createLoginChain(this, viewModel, sourceHolder.getMainConfigId(), sourceHolder.getValidLoginType(), null);
        registerViewModel = ViewModelProviders.of(requireActivity(), null).get(LoginRecordViewModel.class);
    }
    
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        return layoutInflater.inflate(R.layout.ac_layout_fragment_signin_traffic_login, viewGroup, false);
    }
    
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        buttonHelper.release();
    }
    
    @Override
    public final void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Login state changes go to ResultDispatcher kind 4 for as long as the view lifecycle
        // lasts.
        loginViewModel.stateLiveData.observe(getViewLifecycleOwner(), new ResultDispatcher(4, this));
        phoneText = (TextView) view.findViewById(R.id.tv_phone);
        (loginButton = (COUIButton) view.findViewById(R.id.btn_login)).setOnClickListener(new LoginStartAction(this, 1));
        // The state helper wraps loginButton, so the button must be found before this line.
        buttonHelper = new ButtonStateHelper(loginButton, 0);
        switchAccountView = (TextView) view.findViewById(R.id.tv_switch_account);
        privacyDescView = (TextView) view.findViewById(R.id.tv_privacy_desc);
        // 在线程池中执行流量号码信息的加载任务
        ((AcPushRegistry.Holder) null).instance.executor.execute(new TaskRunnable(8, viewModel, requireContext()));
        // Observing after the task is queued loses no result, because LiveData hands its latest
        // value to an observer once it becomes active.
        viewModel.trafficBeanResult.observe(getViewLifecycleOwner(), new ResultObserver(0, this));
        NearTextViewCompatUtil.setPressRippleDrawable(switchAccountView);
        // The switch-account view event records whether login records exist as "TRUE" or "FALSE",
        // together with the traffic login type.
        StatisticsTracker.TrackerHolder.INSTANCE.track(getSourceInfo(), null, AppHelper.buildSwitchAccountViewEvent(registerViewModel.hasLoginRecords().booleanValue() ? "TRUE" : "FALSE", LoginRegisterTypeId.TRAFFIC.getType()));
        switchAccountView.setOnClickListener(new ActionTask(this, 0));
        LoginTipsBinder.showRegisterTips((TextView) view.findViewById(R.id.tv_switch_login_register), sourceHolder, this, getSourceInfo());
    }
}
