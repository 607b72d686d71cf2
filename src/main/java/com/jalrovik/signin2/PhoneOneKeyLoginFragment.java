/*
 * Screen that shows a SIM card's phone number and a one-key login button. onCreate builds a
 * fragment-scoped SmsDownLoginViewModel, reads the activity-scoped global and login-register view
 * models, and creates the login chain from the main config id and the valid login type.
 * onViewCreated then binds the views, attaches the click listeners and observes the SIM card list
 * and the global state with the view lifecycle. onConfigurationChanged and onDestroyView both use
 * the button state helper created in onViewCreated.
 */
package com.jalrovik.signin2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.account.loginui.LoginStartAction;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.dispatch4.DispatchRunnable;
import com.jalrovik.executor.AppExecutors;
import com.jalrovik.family.CallbackDispatcher;
import com.jalrovik.family.FamilyMemberObserver;
import com.jalrovik.loginchain.ChainHelper;
import com.jalrovik.loginchain2.LoginChainManager;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import com.jalrovik.signin3.BaseTraceFragment;
import com.jalrovik.signin4.LoginRegisterGlobalViewModel;
import com.jalrovik.smslogin.SmsDownLoginViewModel;
import com.jalrovik.thirdbind.ActionClickListener;
import com.jalrovik.util.ViewUtil;
import com.heytap.usercenter.R;
import com.platform.account.sign.login.phoneonekey.bean.PhoneSimCardBean;

public class PhoneOneKeyLoginFragment extends BaseTraceFragment {

    public PhoneSimCardBean simCard;
    public SmsDownLoginViewModel phoneLoginViewModel;
    public LoginRegisterGlobalViewModel simViewModel;
    public LoginRegisterViewModel signInInfo;
    public TextView phoneText;
    public TextView switchSimText;
    public COUIButton loginButton;
    public ChainHelper loginController;

    public ButtonStateHelper buttonStateHelper;

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        buttonStateHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phoneLoginViewModel = ViewModelProviders.of(this).get(SmsDownLoginViewModel.class);
        // Activity scope lets this screen share the global state with other fragments of the same
        // activity, while phoneLoginViewModel above lives only as long as this fragment.
        simViewModel = ViewModelProviders.of(this.requireActivity(), null).get(LoginRegisterGlobalViewModel.class);
        signInInfo = LoginRegisterViewModel.obtain(this.requireActivity());
        String mainConfigId = signInInfo.getMainConfigId();
        String type = signInInfo.getValidLoginType();
        loginController = LoginChainManager.Holder.INSTANCE.createLoginChain(this, phoneLoginViewModel, mainConfigId, type, null);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_phone_one_key_login,
                container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        buttonStateHelper.release();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        phoneText = view.findViewById(R.id.tv_phone);
        switchSimText = view.findViewById(R.id.tv_switch_sim);
        com.jalrovik.tlsreuse.ViewUtils.applyStyle(switchSimText);
        switchSimText.setOnClickListener(new ActionClickListener(this,3));
        loginButton = view.findViewById(R.id.btn_login);
        loginButton.setOnClickListener(new LoginStartAction(this,3));

        //初始化登录按钮状态维持类
        buttonStateHelper = new ButtonStateHelper(loginButton, 0);

        // These observers use the view lifecycle owner, so they are removed in onDestroyView and
        // registered afresh each time the view is recreated instead of piling up on the fragment.
        phoneLoginViewModel.phoneSimCards.observe(this.getViewLifecycleOwner(), new CallbackDispatcher(8,this));

        simViewModel.stateLiveData.observe(this.getViewLifecycleOwner(), new FamilyMemberObserver(14,this));

        SmsDownLoginViewModel viewModel = phoneLoginViewModel;
        // The fragment-scoped view model survives view recreation, so the background task is
        // queued only while phoneSimCards holds no value; once a value is set, a recreated view
        // receives it again through the observer above.
        if (viewModel.phoneSimCards.getValue() == null) {
            AppExecutors.Holder.INSTANCE.ioExecutor.execute(new DispatchRunnable(8, viewModel));
        }
    }
}
