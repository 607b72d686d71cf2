/*
 * Shows one login button for the main third-party login type. Its label and icon come from the
 * activity-scoped config view model, and its text changes to an in-progress string while the
 * activity's global login state reports a start. The view models and LiveData observers are set up
 * in onCreate. The button and its state helper are created later, in initView, which runs from
 * onViewCreated. A click passes the current config value to ThirdLoginHelper to add the auth
 * fragment, and a link under the button is set up for login or register depending on isLogin.
 */
package com.platform.account.sign.third.fragment;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.button.ButtonStateHelper;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.account.sign.R;
import com.platform.account.sign.common.fragment.AccountBaseTraceFragment;
import com.platform.account.sign.common.viewmodel.LoginRegisterGlobalViewModel;
import com.platform.account.sign.config.viewmodel.LoginRegisterConfigViewModel;
import com.platform.account.sign.third.ThirdLoginHelper;
import com.platform.account.sign.util.AcLoginRegisterTvUtil;

/**
 * desc: 第三方登录
 */
public class AccountThirdLoginFragment extends AccountBaseTraceFragment {

    private static final String TAG = "AccountThirdLoginFragment";

    private LoginRegisterConfigViewModel mConfigViewModel;
    private LoginRegisterGlobalViewModel mLoginRegisterGlobalViewModel;

    private COUIButton mBtnLogin;
    /**
     * Built around mBtnLogin in initView and released in onDestroyView; configuration changes are
     * forwarded to it.
     */
    private ButtonStateHelper mLoginBtnWrap;
    /**
     * Zero means no configured text yet, in which case updateLoginButtonStatus falls back to the
     * default login string.
     */
    private int mButtonTextRes;
    /**
     * Mirrors isStart() of the global login state and takes priority over any configured button
     * text.
     */
    private boolean mIsLogging;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_third_login, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConfigViewModel = LoginRegisterConfigViewModel.createByLogin(requireActivity());
        // Scoped to the activity, so any other caller using the same activity shares this instance
        // and its login state.
        mLoginRegisterGlobalViewModel = ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class);
        // Observers use the fragment as owner, so they deliver only once it is at least started.
        // That happens after onViewCreated, so mBtnLogin is already set when they first run.
        bindLiveData();
    }

    private void bindLiveData() {
        mConfigViewModel.getMainLoginRegisterTypeLiveData().observe(this, loginRegisterTypeConfig ->
                setLoginButtonStyle(loginRegisterTypeConfig.getMainThirdLoginText(), loginRegisterTypeConfig.getMainThirdLoginIcon()));
        mLoginRegisterGlobalViewModel.getLoginRegisterStateLiveData().observe(this, loginRegisterState -> {
            mIsLogging = loginRegisterState.isStart();
            updateLoginButtonStatus();
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the text on resume so it matches the latest mIsLogging and mButtonTextRes.
        updateLoginButtonStatus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLoginBtnWrap.release();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mLoginBtnWrap.onConfigurationChanged(newConfig);
    }

    private void initView(@NonNull View view) {
        mBtnLogin = view.findViewById(R.id.btn_login);
        mLoginBtnWrap = new ButtonStateHelper(mBtnLogin, 0);
        mBtnLogin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onLoginButtonClick();
            }
        });
        // In login mode the link is set up with initTvRegisterView, otherwise with
        // initTvLoginView.
        if (mConfigViewModel.isLogin()) {
            AcLoginRegisterTvUtil.initTvRegisterView(view.findViewById(R.id.tv_switch_login_register), mConfigViewModel, this, getSourceInfo());
        } else {
            AcLoginRegisterTvUtil.initTvLoginView(view.findViewById(R.id.tv_switch_login_register), mConfigViewModel, this, getSourceInfo());
        }
    }

    private void onLoginButtonClick() {
        login();
    }

    /**
     * 第三方登录
     */
    private void login() {
        ThirdLoginHelper thirdHelper = new ThirdLoginHelper();
        // Passes the current config value, which is null if the LiveData has not received a value
        // yet.
        thirdHelper.addThirdAuthFragment(this, mConfigViewModel.getMainLoginRegisterTypeLiveData().getValue());
    }

    /**
     * 设置登录按钮样式
     */
    private void setLoginButtonStyle(@StringRes int resText, @DrawableRes int resDrawableId) {
        mButtonTextRes = resText;
        // Applies the new text right away unless a login is in progress, in which case the
        // in-progress text stays until mIsLogging turns false.
        updateLoginButtonStatus();
        Drawable drawable = null;
        // A resource id of 0 means no icon, and the null drawable then clears any left icon set
        // earlier.
        if (resDrawableId != 0) {
            drawable = getResources().getDrawable(resDrawableId);
            int buttonDrawableSize = getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_20_dp);
            // setCompoundDrawables draws with the drawable's own bounds, so they must be set here:
            // a square sized by the 20dp dimension.
            drawable.setBounds(0, 0, buttonDrawableSize, buttonDrawableSize);
        }
        mBtnLogin.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Priority: in-progress text, then configured text, then the default. For example, with
     * mIsLogging false and mButtonTextRes 0, the button shows the default login string.
     */
    private void updateLoginButtonStatus() {
        if (mIsLogging) {
            mBtnLogin.setText(R.string.ac_string_ui_onekey_login_dialog_ing);
        } else {
            if (mButtonTextRes != 0) {
                mBtnLogin.setText(mButtonTextRes);
            } else {
                mBtnLogin.setText(R.string.ac_string_ui_activity_login_button_login);
            }
        }
    }
}
