/*
 * Shows a one-tap login screen: the view model's pre-token LiveData supplies a phone number, which
 * is shown masked, and an operator name, which goes into the privacy text, and tapping the login
 * button starts a login chain. onCreate must run first, since it obtains the view models and
 * builds the chain that the observers and click handlers set up in onViewCreated and initView rely
 * on. The activity-wide login/register state drives the button text and the handling of failures.
 * The switch-account link opens a login-record panel when records exist and otherwise goes to the
 * default login page.
 */
package com.platform.account.sign.login.traffic.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.tlsreuse.ViewUtils;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.button.ButtonStateHelper;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.os.PhoneAndEmailUtils;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.account.sign.AccountHistoryTrace;
import com.platform.account.sign.R;
import com.platform.account.sign.chain.LoginRegisterProcessChainMgr;
import com.platform.account.sign.chain.component.LoginRegisterProcessChain;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.bean.AccountLoginRegisterState;
import com.platform.account.sign.common.fragment.AccountBaseTraceFragment;
import com.platform.account.sign.common.viewmodel.LoginRegisterGlobalViewModel;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.viewmodel.LoginRegisterConfigViewModel;
import com.platform.account.sign.login.record.AcLoginRecordHelper;
import com.platform.account.sign.login.record.AcLoginRecordViewModel;
import com.platform.account.sign.login.record.bean.AcMatchParameters;
import com.platform.account.sign.login.traffic.bean.AcTrafficBean;
import com.platform.account.sign.login.traffic.viewmodel.AcTrafficLoginViewModel;
import com.platform.account.sign.util.AcLoginRegisterTvUtil;
import com.platform.account.support.trace.AcTraceManager;

public class AccountTrafficLoginFragment extends AccountBaseTraceFragment {

    public static final String TAG = "AccountTrafficLoginFragment";

    private TextView mTvPhone;

    private TextView mTvPrivacyDesc;

    private TextView mTvSwitchAccount;

    private COUIButton mBtnLogin;

    private ButtonStateHelper mLoginBtnWrap;


    /**
     * Holds isStart() of the latest global login/register state; updateLoginButtonStatus reads it
     * to pick the button text.
     */
    private boolean mIsLogging;

    private AcTrafficLoginViewModel mTrafficLoginViewModel;
    private LoginRegisterGlobalViewModel mLoginRegisterGlobalViewModel;

    /**
     * Built once in onCreate from the config values at that moment, then reused by login() for
     * every tap.
     */
    private LoginRegisterProcessChain mLoginRegisterProcessChain;
    private LoginRegisterConfigViewModel mConfigViewModel;
    private AcLoginRecordViewModel mAcLoginRecordViewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_traffic_login, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This view model is scoped to the fragment, while the global and login-record view models
        // are scoped to the activity, so those two are shared with other screens in the same
        // activity.
        mTrafficLoginViewModel = ViewModelProviders.of(this).get(AcTrafficLoginViewModel.class);
        mLoginRegisterGlobalViewModel = ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class);
        mConfigViewModel = LoginRegisterConfigViewModel.createByLogin(requireActivity());
        // Must come after the traffic and config view models, because the chain is built from the
        // traffic view model and the config's main type id and valid type.
        mLoginRegisterProcessChain = LoginRegisterProcessChainMgr.getInstance().createLoginChain(this,
            mTrafficLoginViewModel, mConfigViewModel.getShowMainLoginRegisterTypeId(),
            mConfigViewModel.getShowLoginRegisterValidType());
        mAcLoginRecordViewModel = ViewModelProviders.of(requireActivity()).get(AcLoginRecordViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observing with the view lifecycle owner stops delivery once the view is destroyed, so
        // the view fields touched here are set.
        mLoginRegisterGlobalViewModel.getLoginRegisterStateLiveData()
            .observe(getViewLifecycleOwner(), (AccountLoginRegisterState loginRegisterState) -> {
                mIsLogging = loginRegisterState.isStart();
                updateLoginButtonStatus();
                // The isAdded check keeps requireContext from throwing when a finished state
                // arrives after the fragment is detached.
                if (loginRegisterState.isFinish() && isAdded()) {
                    // A cancel is only logged. Any other non-success result removes this source's
                    // main login entry from the config and shows a failure toast. A success is not
                    // handled here.
                    if (loginRegisterState.getLoginRegisterResult().isCancel()) {
                        AccountLogUtil.i(TAG, "is cancel");
                    } else if (!loginRegisterState.getLoginRegisterResult().isSuccess()) {
                        mConfigViewModel.removeMainLogin(mLoginRegisterGlobalViewModel.getSourceInfo());
                        CustomToast.showToast(requireContext(), R.string.ac_string_activity_login_fail);
                    }
                }
            });
        initView(view);
    }

    private void initView(View view) {
        mTvPhone = view.findViewById(R.id.tv_phone);
        mBtnLogin = view.findViewById(R.id.btn_login);
        mBtnLogin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                login();
            }
        });
        // The helper wraps the button and must get configuration changes and be released in
        // onDestroyView, both done below.
        mLoginBtnWrap = new ButtonStateHelper(mBtnLogin, 0);
        mTvSwitchAccount = view.findViewById(R.id.tv_switch_account);
        mTvPrivacyDesc = view.findViewById(R.id.tv_privacy_desc);
        // A null bean is ignored, so the phone and privacy texts keep whatever they showed before.
        mTrafficLoginViewModel.getPreTokenBean(requireContext()).observe(getViewLifecycleOwner(), new Observer<AcTrafficBean>() {
            @Override
            public void onChanged(AcTrafficBean acTrafficBean) {
                if (acTrafficBean != null) {
                    setUserInfo(acTrafficBean.number);
                    setOperatorName(acTrafficBean.operatorName);
                }
            }
        });

        ViewUtils.applyStyle(mTvSwitchAccount);
        // Uploads a trace once per view creation, recording whether login records exist as the
        // strings "TRUE" or "FALSE" together with the traffic type.
        AcTraceManager.getInstance().upload(getSourceInfo(), AccountHistoryTrace.switchAccount(
            mAcLoginRecordViewModel.getHasLoginRecordData() ? "TRUE" : "FALSE", LoginRegisterTypeId.TRAFFIC.getType()));
        mTvSwitchAccount.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The record check is made again at click time, so records that change after the
                // trace upload still pick the right branch.
                if (mAcLoginRecordViewModel.getHasLoginRecordData()) {
                    // 弹出框
                    mAcLoginRecordViewModel.openPanel(AccountTrafficLoginFragment.this, getSourceInfo(),
                        new AcMatchParameters("", LoginRegisterTypeId.TRAFFIC.getType(),
                            mAcLoginRecordViewModel.getHasLoginRecordData()));
                } else {
                    AcLoginRecordHelper.gotoDefLoginPage(mConfigViewModel, mLoginRegisterGlobalViewModel.getSourceInfo());
                }
            }
        });

        AcLoginRegisterTvUtil.initTvRegisterView(view.findViewById(R.id.tv_switch_login_register),
            mConfigViewModel, this, getSourceInfo());
    }

    private void setOperatorName(String operatorName) {
        // The operator name is placed into a format string resource, and getString formats a null
        // argument as the text "null".
        String privacy = getString(R.string.ac_string_account_traffic_privacy1, operatorName);
        mTvPrivacyDesc.setText(privacy);
    }

    private void setUserInfo(String number) {
        mTvPhone.setText(PhoneAndEmailUtils.maskMobile(number));
    }

    private void updateLoginButtonStatus() {
        if (mIsLogging) {
            mBtnLogin.setText(R.string.ac_string_ui_onekey_login_dialog_ing);
        } else {
            mBtnLogin.setText(R.string.ac_string_ui_onekey_login_location_telphone);
        }
    }

    private void login() {
        // A new start parameter is built on each tap from the current config values, while the
        // chain keeps the values it was built with in onCreate.
        LoginRegisterStartParam loginRegisterStartParam = new LoginRegisterStartParam(true,
            mLoginRegisterGlobalViewModel.getSourceInfo(), mConfigViewModel.getShowMainLoginRegisterTypeId(),
            mConfigViewModel.getShowLoginRegisterValidType());
        mLoginRegisterProcessChain.start(loginRegisterStartParam);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes configuration changes on to the button state helper.
        mLoginBtnWrap.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the helper together with the view whose button it wraps.
        mLoginBtnWrap.release();
    }
}
