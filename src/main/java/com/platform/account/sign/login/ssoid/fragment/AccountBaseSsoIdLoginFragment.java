/*
 * Shows a password re-login screen for one known account and hands the entered password to the
 * login/register process chain. onCreate gets the shared, config and subclass view models, builds
 * the chain, and starts a lookup of the ssoid account info. onViewCreated then finds the views and
 * binds LiveData: the looked-up account fills the user-name text, and the global login state
 * together with the password text drives the login button. A click checks the password, builds a
 * start parameter from the ssoid and the password, and starts the chain. The forgot-password link
 * fetches a configured URL and opens it in a web view.
 */
package com.platform.account.sign.login.ssoid.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.utils.NearTextViewCompatUtil;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.button.ButtonStateHelper;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.AcScreenUtils;
import com.platform.account.base.utils.ui.KeyboardUtils;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.account.base.widget.NoMarginCOUICardSingleInputView;
import com.platform.account.base.widget.TextWatcherAdapter;
import com.platform.account.configcenter.UcConfigManager;
import com.platform.account.sign.AccountTokenInvalidLoginTrace;
import com.platform.account.sign.R;
import com.platform.account.sign.chain.LoginRegisterProcessChainMgr;
import com.platform.account.sign.chain.component.LoginRegisterProcessChain;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.fragment.AccountBaseTraceFragment;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;
import com.platform.account.sign.common.viewmodel.LoginRegisterGlobalViewModel;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.viewmodel.LoginRegisterConfigViewModel;
import com.platform.account.sign.login.findphone.bean.LoginValidateFindPhoneContent;
import com.platform.account.sign.login.ssoid.viewmodel.BaseSsoIdViewModel;
import com.platform.account.support.trace.AcTraceManager;

/**
 * Subclasses supply the log tag, the login/register type id sent with each login, and the ssoid
 * view model the screen reads from.
 */
public abstract class AccountBaseSsoIdLoginFragment extends AccountBaseTraceFragment {
    /**
     * 用户名
     */
    private TextView mTvUserName;

    /**
     * 找回密码
     */
    private TextView mTvForgetPw;

    /**
     * 密码输入框
     */
    private NoMarginCOUICardSingleInputView mInputPassword;

    /**
     * 登录按钮
     */
    private COUIButton mBtnLogin;
    /**
     * Created in initView and released in onDestroyView, so it only exists while the view does.
     */
    private ButtonStateHelper mLoginBtnWrap;

    /**
     * 是否在登录中
     */
    private boolean mIsLogging;

    /**
     * ssoId ViewModel
     */
    private BaseSsoIdViewModel mBaseSsoIdViewModel;

    /**
     * 登录注册操作链
     */
    private LoginRegisterProcessChain mLoginRegisterProcessChain;
    /**
     * 登录注册公共ViewModel，用于保存一些变量值
     */
    private LoginRegisterGlobalViewModel mLoginRegisterGlobalViewModel;
    /**
     * 配置ViewModel
     */
    private LoginRegisterConfigViewModel mConfigViewModel;

    protected abstract String getLogTag();

    public abstract String getLoginRegisterTypeId();

    protected abstract BaseSsoIdViewModel getBaseSsoIdViewModel();

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the button helper react to configuration changes along with the fragment.
        mLoginBtnWrap.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so this fragment shares login state and source info with other
        // fragments of the same activity.
        mLoginRegisterGlobalViewModel = ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class);
        // Fetched once here and cached; the rest of the fragment uses the cached instance.
        mBaseSsoIdViewModel = getBaseSsoIdViewModel();

        // 初始化配置ViewModel
        mConfigViewModel = LoginRegisterConfigViewModel.createByLogin(requireActivity());

        // 创建account流程链
        mLoginRegisterProcessChain = LoginRegisterProcessChainMgr.getInstance().createLoginChain(
                this, ViewModelProviders.of(this).get(LoginRegisterCommViewModel.class),
                LoginRegisterTypeId.FIND_PHONE.getType(), "");

        // Stays empty when no main login/register type is configured, so the lookup still runs
        // without a required ssoid.
        String requireSsoid = "";
        if (mConfigViewModel.getShowMainLoginRegisterType() != null) {
            requireSsoid = mConfigViewModel.getShowMainLoginRegisterType().getRequireSsoid();
        }
        // Passes the login user info value present at this moment, not later updates, together
        // with the source info and required ssoid. The result arrives through
        // getLoginSsoIdBeanLiveData, which bindLiveData observes.
        mBaseSsoIdViewModel.querySsoIdInfoByAccountId(mConfigViewModel.getLoginUserInfoResponseLiveData().getValue()
                , getSourceInfo(), requireSsoid);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_find_phone_login, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Blocks screenshots because this screen collects a password.
        AcScreenUtils.disableScreenshots(this);
        initView(view);
        bindLiveData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLoginBtnWrap.release();
    }

    private void bindLiveData() {
        // Both observers use the view lifecycle owner, so they are removed with the view and
        // registered again when the view is recreated.
        mLoginRegisterGlobalViewModel.getLoginRegisterStateLiveData().observe(getViewLifecycleOwner(), accountLoginRegisterState -> {
            mIsLogging = accountLoginRegisterState.isStart();
            updateLoginButtonStatus();
        });
        mBaseSsoIdViewModel.getLoginSsoIdBeanLiveData().observe(getViewLifecycleOwner(), loginSsoIdBean -> {
            // Prefers the account name and falls back to the ssoid; an empty account name with
            // ssoid "123" shows "123".
            String displayUserName = TextUtils.isEmpty(loginSsoIdBean.getAccountName()) ? loginSsoIdBean.getSsoId() : loginSsoIdBean.getAccountName();
            mTvUserName.setText(displayUserName);
        });
    }

    private void initView(View view) {
        mTvUserName = view.findViewById(R.id.tv_user_name);
        mInputPassword = view.findViewById(R.id.input_password);
        mTvForgetPw = view.findViewById(R.id.tv_forget_pw);
        mBtnLogin = view.findViewById(R.id.btn_login);
        // The helper takes over state handling for the login button; it is released in
        // onDestroyView.
        mLoginBtnWrap = new ButtonStateHelper(mBtnLogin, 0);

        NearTextViewCompatUtil.setPressRippleDrawable(mTvForgetPw);
        // Shows a Done action on the keyboard.
        mInputPassword.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        mInputPassword.getEditText().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Rechecks the button on every edit, so clearing the password disables login
                // again.
                updateLoginButtonStatus();
            }
        });

        mTvForgetPw.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // 跳转找回密码
                AcTraceManager.getInstance().upload(mLoginRegisterGlobalViewModel.getSourceInfo().getSourceInfo(), AccountTokenInvalidLoginTrace.reloginForgetPd());
                jumpForgetPasswordPage();
            }
        });

        mBtnLogin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onLoginButtonClick();
            }
        });

        // Sets the starting state before any text or login-state event arrives.
        updateLoginButtonStatus();
    }


    /**
     * 跳转找回密码页面
     */
    private void jumpForgetPasswordPage() {
        try {
            // Observed with the fragment as owner rather than the view lifecycle. Only a
            // successful resource opens the web view; other statuses do nothing.
            UcConfigManager.getInstance().getUrl("unLoginFindPassword", getSourceInfo()).observe(this, url -> {
                if (Resource.isSuccessed(url.status)) {
                    AccountWebViewManager.openWebView(requireContext(), url.data, null);
                }
            });
        } catch (Exception exception) {
            // Any exception thrown while requesting the URL is logged and reported, so it does not
            // escape the click handler.
            AccountLogUtil.e(getLogTag(), "jumpForgetPasswordPage Exception:" + exception);
            AcTraceManager.getInstance().reportError(exception, mLoginRegisterGlobalViewModel.getSourceInfo().getSourceInfo(), AccountTokenInvalidLoginTrace.reloginForgetPdExp());
        }
    }

    private void onLoginButtonClick() {
        // 收起键盘
        KeyboardUtils.hideSoftInput(requireActivity());

        // Hides the keyboard before validation and the chain start.
        login();
    }

    private void login() {
        // 密码校验
        if (TextUtils.isEmpty(mInputPassword.getInputText())) {
            AccountLogUtil.e(getLogTag(), "login fail: password is empty");
            AcLoginRegisterCommonTrace.loginRegisterChainStartError(getSourceInfo(),
                    mConfigViewModel.getShowMainLoginRegisterType(), mConfigViewModel.getSecondLoginRegisterTypes(),"ssoId login password is empty");
            return;
        }

        // 密码登录
        LoginRegisterSourceInfo sourceInfo = mLoginRegisterGlobalViewModel.getSourceInfo();
        // The type id comes from the subclass and the valid type from the config view model.
        LoginRegisterStartParam startParam = new LoginRegisterStartParam(true, sourceInfo,
                getLoginRegisterTypeId(), mConfigViewModel.getShowLoginRegisterValidType());
        // Uses the ssoid held by the view model as the account id, so it is taken from the ssoid
        // lookup.
        startParam.setAccountId(mBaseSsoIdViewModel.getSsoId());
        startParam.setValidContent(new LoginValidateFindPhoneContent(mInputPassword.getInputText()));
        // Progress comes back through the global login state, which sets mIsLogging and refreshes
        // the button.
        mLoginRegisterProcessChain.start(startParam);
    }

    /**
     * The button is disabled while logging and shows the in-progress text; otherwise it is
     * enabled only when the password is non-empty.
     */
    private void updateLoginButtonStatus() {
        // 如果正在登录中, 展示loading按钮
        if (mIsLogging) {
            // Disabling the button while logging blocks repeated starts of the chain.
            mBtnLogin.setEnabled(false);
            mBtnLogin.setText(R.string.ac_string_ui_onekey_login_dialog_ing);
            return;
        }

        // Restores the normal label after a login attempt ends, then enables the button only when
        // a password is entered.
        mBtnLogin.setText(R.string.ac_string_ui_activity_login_button_login);
        String password = mInputPassword.getInputText();
        mBtnLogin.setEnabled(!TextUtils.isEmpty(password));
    }
}
