/*
 * Registration by verification code, built on the shared verify fragment. It plugs
 * register-specific pieces into the base flow: the config view model, the button text, the
 * progress text and a register process chain. After the base view setup, it wires up the text that
 * switches between login and register.
 */
package com.platform.account.sign.register.fragment;

import android.view.View;
import android.widget.TextView;

import com.platform.account.sign.R;
import com.platform.account.sign.chain.LoginRegisterProcessChainMgr;
import com.platform.account.sign.chain.component.LoginRegisterProcessChain;
import com.platform.account.sign.common.fragment.AccountBaseVerifyFragment;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;
import com.platform.account.sign.config.viewmodel.LoginRegisterConfigViewModel;
import com.platform.account.sign.util.AcLoginRegisterTvUtil;

/**
 * Description: 验证码注册页面
 *
 **/
public class AccountVerifyRegisterFragment extends AccountBaseVerifyFragment {

    @Override
    protected LoginRegisterConfigViewModel createConfigViewModel() {
        // Register variant of the config view model, bound to the hosting activity;
        // requireActivity throws if the fragment is not attached.
        return LoginRegisterConfigViewModel.createByRegister(requireActivity());
    }

    @Override
    protected int getLoginText() {
        return R.string.ac_string_ui_activity_login_button_register;
    }

    @Override
    protected int getLoggingText() {
        return R.string.ac_string_ui_regs_dialog_ing;
    }

    @Override
    protected LoginRegisterProcessChain createLoginRegisterChain(LoginRegisterCommViewModel loginRegisterCommViewModel, String inputAccountStr, String inputVerifyCodeStr) {
        // Hands this fragment, the shared view model, the typed account and the typed code to the
        // register chain built by the chain manager singleton.
        return LoginRegisterProcessChainMgr.getInstance().createRegisterChain(this, loginRegisterCommViewModel, inputAccountStr, inputVerifyCodeStr);
    }


    /**
     * 1、初始化内容加载之后，并且和页面内容绑定完成之后。一些需要使用到的逻辑在这处理
     */
    @Override
    protected void initView(View view) {
        // Base setup runs first, then the switch text below is set up on the same inflated view.
        super.initView(view);
        TextView tvSwitchLoginAndRegisterView = view.findViewById(R.id.tv_switch_login_register);
        // A config view model is obtained again here rather than kept in a field, so the switch
        // text is set up from the register config.
        LoginRegisterConfigViewModel loginRegisterConfigViewModel = createConfigViewModel();
        //用户没有账户，转为登录、注册方式展示。需要区分是从登录页面转入，还是注册页面跳转
        //按钮心和内容不一样，展示不一样的内容（登录/注册）
        AcLoginRegisterTvUtil.initTvLoginView(tvSwitchLoginAndRegisterView, loginRegisterConfigViewModel, this, getSourceInfo());
    }

}
