/*
 * Final step of binding a third-party account to an email address: it shows the masked email taken
 * from the arguments and, when the button is pressed, runs a register chain set up for email with
 * a verification code in the third-party bind scene. The chain and both state observers are
 * created in onCreate, before onCreateView and initView build the button, so the click handler
 * always finds the chain ready. The activity-scoped LoginRegisterGlobalViewModel drives the page.
 * While the latest state is a start, the button is locked and shows the binding text. A finished
 * state that is not successful sends the user back.
 */
package com.platform.account.sign.third.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.button.ButtonStateHelper;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.sign.R;
import com.platform.account.sign.ThirdLoginTrace;
import com.platform.account.sign.chain.LoginRegisterProcessChainMgr;
import com.platform.account.sign.chain.LoginRegisterSpecialScene;
import com.platform.account.sign.chain.component.LoginRegisterProcessChain;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeStartParam;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeType;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidateCodeContent;
import com.platform.account.sign.common.bean.AccountLoginRegisterState;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.fragment.AccountBaseTraceFragment;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;
import com.platform.account.sign.common.viewmodel.LoginRegisterGlobalViewModel;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.bean.LoginRegisterValidType;
import com.platform.account.support.trace.AcTraceManager;

/**
 * 第三方绑定确认邮箱页面
 */
public class AccountThirdBindConfirmEmailFragment extends AccountBaseTraceFragment {

    private static final String TAG = "AccountThirdBindConfirmEmailFragment";
    /**
     * Argument keys read in onCreate; a caller that builds the arguments must use these same keys,
     * and a missing key leaves the matching field null.
     */
    public static final String EXTRA_EMAIL = "extra_email";
    public static final String EXTRA_MASK_EMAIL = "extra_mask_email";
    public static final String EXTRA_VERIFY_CODE = "extra_verify_code";
    public static final String EXTRA_CHECK_EXTEND_INFO = "extra_check_extend_info";
    public static final String EXTRA_THIRD_TYPE = "extra_third_type";

    private String mCurrentEmail;
    private String mMaskEmail;
    private String mVerifyCode;
    private String mCheckExtendInfo;
    private String mThirdType;
    private AcToolbarContentLayout mToolbarContentLayout;
    private COUIToolbar mToolbar;
    private TextView mTvCurrentBindEmail;
    private COUIButton mBtnBind;
    private ButtonStateHelper mBindBtnWrap;
    private LoginRegisterProcessChain mValidCodeRegisterChain = null;
    private LoginRegisterGlobalViewModel mLoginRegisterGlobalViewModel;
    /**
     * Mirrors isStart of the latest global login/register state and is read only by
     * updateBindButtonStatus.
     */
    private boolean mIsBinding;
    /**
     * These four fixed values set up the chain in onCreate and are reused in
     * createLoginRegisterStartParam, so the chain and its start parameter always describe the same
     * email plus verification-code bind.
     */
    private final String mLoginRegisterTypeId = LoginRegisterTypeId.EMAIL.getType();
    private final String mValidType = LoginRegisterValidType.VERIFICATIONCODE.getType();
    private final SendValidCodeType mSendValidCodeType = SendValidCodeType.EMAIL;
    private final LoginRegisterSpecialScene mLoginRegisterSpecialScene = LoginRegisterSpecialScene.THIRD_BIND;

    public AccountThirdBindConfirmEmailFragment() {
        super();
    }

    @Override
    protected boolean needTraceOnBackPressed() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // With no arguments every field stays null: the masked email text is not set, and
        // bindAccount returns early on the empty email.
        if (arguments != null) {
            mCheckExtendInfo = arguments.getString(EXTRA_CHECK_EXTEND_INFO);
            mCurrentEmail = arguments.getString(EXTRA_EMAIL);
            mMaskEmail = arguments.getString(EXTRA_MASK_EMAIL);
            mVerifyCode = arguments.getString(EXTRA_VERIFY_CODE);
            mThirdType = arguments.getString(EXTRA_THIRD_TYPE);
        }
        // 埋点
        AcTraceManager.getInstance().upload(getSourceInfo(), ThirdLoginTrace.thirdBindConfirmPage(mThirdType, mLoginRegisterTypeId));
        mLoginRegisterGlobalViewModel = ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class);
        // The comm view model is scoped to this fragment while the global one is scoped to the
        // activity, so the chain's working data goes away with this page but the overall state is
        // shared with other pages.
        LoginRegisterCommViewModel loginRegisterCommViewModel = ViewModelProviders.of(this).get(LoginRegisterCommViewModel.class);
        mValidCodeRegisterChain = LoginRegisterProcessChainMgr.getInstance().createRegisterChain(this, loginRegisterCommViewModel, mLoginRegisterTypeId, mValidType, mLoginRegisterSpecialScene);
        // Observers are registered before any view exists; LiveData delivers only once the owner
        // is started, which is after onViewCreated, so mBtnBind is set by the time
        // updateBindButtonStatus runs.
        bindLiveData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_third_bind_confirm_email, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    public void initView(View root) {
        mToolbarContentLayout = root.findViewById(R.id.toolbar_content_layout);
        mToolbar = mToolbarContentLayout.getToolBar();
        mTvCurrentBindEmail = root.findViewById(R.id.tv_current_bind_email);
        mBtnBind = root.findViewById(R.id.btn_login);
        mBindBtnWrap = new ButtonStateHelper(mBtnBind, 0);
        initToolbar();
        // An empty or null masked email leaves the text view with whatever the layout defines.
        if (!TextUtils.isEmpty(mMaskEmail)) {
            mTvCurrentBindEmail.setText(getString(R.string.ac_string_current_bind_email, mMaskEmail));
        }
        mBtnBind.setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View view) {
                // The trace upload happens before bindAccount, so a tap is recorded even when
                // bindAccount rejects empty input.
                AcTraceManager.getInstance().upload(getSourceInfo(), ThirdLoginTrace.thirdBindConfirmBtn(mThirdType, mLoginRegisterTypeId));
                bindAccount();
            }
        });
    }

    private void initToolbar() {
        int messageRes = R.string.ac_string_confirm_email;
        mToolbar.setTitle(messageRes);
        mToolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        // The toolbar arrow goes through the activity's back handling, the same path as the system
        // back key.
        mToolbar.setNavigationOnClickListener(v -> {
            requireActivity().onBackPressed();
        });
    }

    private void bindLiveData() {
        // Every state change recomputes the button, so it unlocks as soon as a state arrives whose
        // isStart is false.
        mLoginRegisterGlobalViewModel.getLoginRegisterStateLiveData().observe(this, loginRegisterResultAccountState -> {
            mIsBinding = loginRegisterResultAccountState.isStart();
            updateBindButtonStatus();
        });
        // This second observer watches the same LiveData and acts only on a finished, unsuccessful
        // result by going back; a successful finish does nothing here.
        ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class).getLoginRegisterStateLiveData().observe(this, new Observer<AccountLoginRegisterState>() {
            @Override
            public void onChanged(AccountLoginRegisterState accountLoginRegisterState) {
                AccountLogUtil.i(TAG, "getLoginRegisterStateLiveData");
                if (accountLoginRegisterState.isFinish()) {
                    if (!accountLoginRegisterState.getLoginRegisterResult().isSuccess()) {
                        AccountLogUtil.i(TAG, "observe isFinish");
                        requireActivity().onBackPressed();
                        return;
                    }
                }
            }
        });

    }

    private void bindAccount() {
        AccountLogUtil.d(TAG, "bindAccount");
        // Both the email and the code are required; if either is empty the chain is not started,
        // no state is posted, and the button stays in its idle state.
        if (TextUtils.isEmpty(mCurrentEmail) || TextUtils.isEmpty(mVerifyCode)) {
            AccountLogUtil.e(TAG, "bindAccount fail: email or verifyCode is empty");
            return;
        }
        LoginRegisterStartParam startParam = createLoginRegisterStartParam();
        startParam.setAccountId(mCurrentEmail);
        startParam.setValidContent(new LoginRegisterValidateCodeContent(mVerifyCode));
        // An empty extend info is only logged; the value, possibly null, is still passed into the
        // start parameter.
        if (TextUtils.isEmpty(mCheckExtendInfo)) {
            AccountLogUtil.e(TAG, "bindAccount CheckExtendInfo is empty");
        }
        startParam.setCheckExtendInfo(mCheckExtendInfo);
        this.mValidCodeRegisterChain.start(startParam);
    }

    /**
     * Builds a SendValidCodeStartParam but returns it as the base type; its source info comes from
     * the activity-scoped view model, so the bind is attributed to the same entry point as the
     * rest of the sign-in flow.
     */
    private LoginRegisterStartParam createLoginRegisterStartParam() {
        LoginRegisterSourceInfo sourceInfo = mLoginRegisterGlobalViewModel.getSourceInfo();
        SendValidCodeStartParam startParam = new SendValidCodeStartParam(false, sourceInfo, mLoginRegisterTypeId, mValidType, mSendValidCodeType);
        return startParam;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mBindBtnWrap.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The helper wraps the button of the current view, so it is released here, and initView
        // makes a new one if the view is created again.
        mBindBtnWrap.release();
    }

    /**
     * Locking uses setClickable instead of disabling the button, and the text switches between the
     * binding label and the next label.
     */
    private void updateBindButtonStatus() {
        if (mIsBinding) {
            mBtnBind.setClickable(false);
            mBtnBind.setText(R.string.ac_string_half_screen_binding_in);
        } else {
            mBtnBind.setClickable(true);
            mBtnBind.setText(R.string.ac_string_ui_next);
        }
    }
}
