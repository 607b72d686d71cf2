/*
 * Shows a biometric sign-in screen for one remembered account: it loads the biometric bind list,
 * picks one entry to display, and runs the login chain with that entry when the button is tapped.
 * onCreate gets view models scoped to the activity, so they are shared with the activity's other
 * screens; it also starts the bind-list query and builds the login chain. onViewCreated finds the
 * views and then attaches observers. The observers keep the selected biometric entry in step with
 * the login-record panel, and that selection drives the name, the avatar and the loading, complete
 * or failed view state. When a finished login reports an error that the biometric view model
 * flags, the main login entry is removed through the config view model.
 */
package com.platform.account.sign.login.biometric.fragment;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.button.ButtonStateHelper;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.CollectionUtils;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.sign.AccountHistoryTrace;
import com.platform.account.sign.BiometricLoginTrace;
import com.platform.account.sign.R;
import com.platform.account.sign.chain.LoginRegisterProcessChainMgr;
import com.platform.account.sign.chain.component.LoginRegisterProcessChain;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.fragment.AccountBaseTraceFragment;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.platform.account.sign.common.viewmodel.LoginRegisterGlobalViewModel;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.viewmodel.LoginRegisterConfigViewModel;
import com.platform.account.sign.login.biometric.bean.AcBiometricLoginStartParam;
import com.platform.account.sign.login.biometric.bean.AcRemoteBiometricBindInfo;
import com.platform.account.sign.login.biometric.viewmodel.BiometricLoginViewModel;
import com.platform.account.sign.login.record.AcLoginRecordViewModel;
import com.platform.account.sign.login.record.bean.AcMatchParameters;
import com.platform.account.sign.util.AcLoginRegisterTvUtil;
import com.platform.account.support.trace.AcTraceManager;

import com.heytap.nearx.uikit.utils.NearDarkModeUtil;

import java.util.List;

public class AccountBiometricLoginFragment extends AccountBaseTraceFragment {
    public static final String TAG = "AccountBiometricLoginFragment";

    private ImageView mIvAvatar;
    private EffectiveAnimationView mStatusAnim;
    private TextView mTvLoadState;
    private TextView mTvUserName;
    private TextView mTvSwitchAccount;
    private COUIButton mBtnLogin;

    private ButtonStateHelper mLoginBtnWrap;
    private LoginRegisterConfigViewModel mConfigViewModel;
    private LoginRegisterGlobalViewModel mLoginRegisterGlobalViewModel;
    private BiometricLoginViewModel mBiometricLoginViewModel;
    private AcLoginRecordViewModel mAcLoginRecordViewModel;

    /**
     * Built once in onCreate for the BIOMETRIC type; each login() call starts this same chain with
     * a fresh start parameter.
     */
    private LoginRegisterProcessChain mLoginRegisterProcessChain;
    /**
     * Read once in onCreate and reused for every later bind-list re-query; login() reads the
     * source info from the global view model instead.
     */
    private LoginRegisterSourceInfo loginRegisterSourceInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mConfigViewModel = LoginRegisterConfigViewModel.createByLogin(requireActivity());

        mLoginRegisterGlobalViewModel = ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class);

        mBiometricLoginViewModel = ViewModelProviders.of(requireActivity()).get(BiometricLoginViewModel.class);
        mAcLoginRecordViewModel = ViewModelProviders.of(requireActivity()).get(AcLoginRecordViewModel.class);

        // ViewModelProviders returns the cached instance for the same activity and class, so this
        // reads from the same object as mLoginRegisterGlobalViewModel.
        loginRegisterSourceInfo = ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class).getSourceInfo();

        // The query starts before any view exists; its result is picked up by the getHasChangeList
        // observer attached in bindLiveData.
        mBiometricLoginViewModel.queryBiometricBindInfoList(loginRegisterSourceInfo);

        mLoginRegisterProcessChain = LoginRegisterProcessChainMgr.getInstance().createLoginChain(this,
                mBiometricLoginViewModel, LoginRegisterTypeId.BIOMETRIC.getType(), "");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_biometric_login, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because every observer added in bindLiveData writes to the view
        // fields that initView assigns.
        initView(view);
        bindLiveData();
    }

    private void bindLiveData() {
        // The button shows the in-progress label while a login has started and the fingerprint
        // label in every other state, including after it finishes.
        mLoginRegisterGlobalViewModel.getLoginRegisterStateLiveData().observe(getViewLifecycleOwner(), state -> {
            if (state.isStart()) {
                mBtnLogin.setText(R.string.ac_string_ui_onekey_login_dialog_ing);
            } else {
                mBtnLogin.setText(R.string.ac_string_ui_finger_login);
            }

            if (state.isFinish()) {
                LoginRegisterChainError error = state.getLoginRegisterResult().getLoginRegisterChainError();
                if (mBiometricLoginViewModel.needRemoveEntry(error)) {
                    mConfigViewModel.removeMainLogin(mLoginRegisterGlobalViewModel.getSourceInfo());
                }
            }
        });

        // Only a true value triggers work. The new list goes to the record view model first. The
        // selection then prefers the ssoid of the currently selected login record and falls back
        // to the first bind entry. If the list is empty and no record is selected, the selection
        // is left unchanged, so the screen stays in the loading state.
        mBiometricLoginViewModel.getHasChangeList().observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean) {
                List<AcRemoteBiometricBindInfo> biometricBindInfoList = mBiometricLoginViewModel.getBiometricBindInfoList();
                mAcLoginRecordViewModel.setOnlineBiometricData(biometricBindInfoList);

                AcLoginRecord acLoginRecord = mAcLoginRecordViewModel.getSelectLoginData().getValue();
                if (acLoginRecord != null) {
                    mBiometricLoginViewModel.setSelectBiometric(acLoginRecord.getSsoid());
                } else {
                    if (!CollectionUtils.isNullOrEmpty(biometricBindInfoList)) {
                        mBiometricLoginViewModel.setSelectBiometric(biometricBindInfoList.get(0));
                    }
                }
            }
        });

        // An empty user name counts as a failed load and is traced as "fail". The avatar is still
        // set from the entry in both cases, and the entry itself is dereferenced without a null
        // check.
        mBiometricLoginViewModel.getSelectBiometricLiveData().observe(getViewLifecycleOwner(), acRemoteBiometricBindInfo -> {
            String userName = acRemoteBiometricBindInfo.getUserName();
            setUserInfo(userName, acRemoteBiometricBindInfo.getAvatarUrl());
            if (TextUtils.isEmpty(userName)) {
                AcTraceManager.getInstance().upload(getSourceInfo(), BiometricLoginTrace.bioRecordListResponse("fail"));
                setFailedState();
            } else {
                AcTraceManager.getInstance().upload(getSourceInfo(), BiometricLoginTrace.bioRecordListResponse("success"));
                setCompleteState();
            }
        });

        // A record picked in the panel becomes the biometric selection only after the bind list
        // has loaded; before that, the getHasChangeList observer applies the selected record once
        // the list arrives.
        mAcLoginRecordViewModel.getSelectLoginData().observe(getViewLifecycleOwner(), acLoginRecord -> {
            if (acLoginRecord != null) {
                if (!CollectionUtils.isNullOrEmpty(mBiometricLoginViewModel.getBiometricBindInfoList())) {
                    mBiometricLoginViewModel.setSelectBiometric(acLoginRecord.getSsoid());
                }
            }
        });

        // When the other-account selection is cleared, the bind list is queried again, and the
        // result flows back through getHasChangeList.
        mAcLoginRecordViewModel.getSelectOtherLiveData().observe(getViewLifecycleOwner(), acSelectOtherBean -> {
            if (acSelectOtherBean.selectClear()) {
                mBiometricLoginViewModel.queryBiometricBindInfoList(loginRegisterSourceInfo);
            }
        });

        // Re-queries the bind list when the displayed account's ssoid is missing from a non-empty
        // record list. An empty list, or no selection yet, changes nothing.
        mAcLoginRecordViewModel.getLoginRecordListData().observe(getViewLifecycleOwner(), acLoginRecords -> {
            if (CollectionUtils.isNullOrEmpty(acLoginRecords)) {
                return;
            }
            AcRemoteBiometricBindInfo acRemoteBiometricBindInfo = mBiometricLoginViewModel.getSelectBiometricLiveData().getValue();
            if (null == acRemoteBiometricBindInfo) {
                AccountLogUtil.i(TAG, "AcRemoteBiometricBindInfo is null");
                return;
            }
            if (!isExist(acLoginRecords, acRemoteBiometricBindInfo.getSsoid())) {
                mBiometricLoginViewModel.queryBiometricBindInfoList(loginRegisterSourceInfo);
            }
        });
    }

    private void initView(View view) {
        mIvAvatar = view.findViewById(R.id.iv_avatar);
        mStatusAnim = view.findViewById(R.id.status_anim);
        mTvLoadState = view.findViewById(R.id.tv_load_state);
        mTvUserName = view.findViewById(R.id.tv_user_name);
        mTvSwitchAccount = view.findViewById(R.id.tv_switch_account);
        mBtnLogin = view.findViewById(R.id.btn_login);
        mLoginBtnWrap = new ButtonStateHelper(mBtnLogin, 0);

        // The loading animation loops until setCompleteState or setFailedState cancels it.
        mStatusAnim.setRepeatCount(ValueAnimator.INFINITE);
        if (NearDarkModeUtil.isNightMode(requireContext())) {
            mStatusAnim.setAnimation(R.raw.ac_raw_common_loading_night);
        } else {
            mStatusAnim.setAnimation(R.raw.ac_raw_common_loading);
        }

        TextView mTvLoginRegister = view.findViewById(R.id.tv_switch_login_register);
        AcLoginRegisterTvUtil.initTvRegisterView(mTvLoginRegister, mConfigViewModel, this, getSourceInfo());

        com.platform.usercenter.utils.NearTextViewCompatUtil.setPressRippleDrawable(mTvSwitchAccount);
        // Uploads a trace with the main and second login types, then opens the record panel
        // matched on the selected ssoid, or on "" when nothing is selected.
        mTvSwitchAccount.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                AcTraceManager.getInstance().upload(getSourceInfo(),
                        BiometricLoginTrace.changeAccountBtn(mConfigViewModel.getShowMainLoginRegisterTypeId(),
                                AcLoginRegisterCommonTrace.getValidTypes(mConfigViewModel.getShowMainLoginRegisterType()),
                                AcLoginRegisterCommonTrace.getSecondLoginRegisterTypes(mConfigViewModel.getSecondLoginRegisterTypes())));
                AcRemoteBiometricBindInfo acRemoteBiometricBindInfo = mBiometricLoginViewModel.getSelectBiometricLiveData().getValue();
                String accountId = acRemoteBiometricBindInfo != null ? acRemoteBiometricBindInfo.getSsoid() : "";
                mAcLoginRecordViewModel.openPanel(AccountBiometricLoginFragment.this, getSourceInfo(),
                        new AcMatchParameters(accountId, LoginRegisterTypeId.BIOMETRIC.getType(),
                                mAcLoginRecordViewModel.getHasLoginRecordData()));
            }
        });
        // Uploaded once each time the view is created, recording "TRUE" or "FALSE" for whether
        // login records exist.
        AcTraceManager.getInstance().upload(getSourceInfo(),
                AccountHistoryTrace.switchAccount(mAcLoginRecordViewModel.getHasLoginRecordData() ? "TRUE" : "FALSE",
                        LoginRegisterTypeId.BIOMETRIC.getType()));

        mBtnLogin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onLoginButtonClick();
            }
        });

        // Shows loading only when nothing is selected yet. If a selection already exists in the
        // shared view model, its observer delivers the stored value and sets the complete or
        // failed state instead.
        if (mBiometricLoginViewModel.getSelectBiometricLiveData().getValue() == null) {
            setLoadingState();
        }
    }

    /**
     * A linear scan by ssoid; accountId must be non-null, while a null ssoid on an item simply
     * does not match.
     */
    private boolean isExist(List<AcLoginRecord> list, String accountId) {
        for (AcLoginRecord item : list) {
            if (accountId.equals(item.getSsoid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * With no selected entry it logs and shows the failed state without starting the chain.
     * Otherwise the start parameter carries the entry's local bind data and its ssoid as the
     * account id.
     */
    private void login() {
        LoginRegisterSourceInfo sourceInfo = mLoginRegisterGlobalViewModel.getSourceInfo();
        String loginRegisterTypeId = LoginRegisterTypeId.BIOMETRIC.getType();
        AcRemoteBiometricBindInfo curBiometricBindInfo = mBiometricLoginViewModel.getSelectBiometricLiveData().getValue();
        if (null == curBiometricBindInfo) {
            AccountLogUtil.i(TAG, "biometric login but biometricBindInfo = null");
            setFailedState();
            return;
        }
        LoginRegisterStartParam loginParam = new AcBiometricLoginStartParam(true,
                sourceInfo, loginRegisterTypeId, curBiometricBindInfo.getLocalBindData());
        loginParam.setAccountId(curBiometricBindInfo.getSsoid());
        mLoginRegisterProcessChain.start(loginParam);
    }

    private void onLoginButtonClick() {
        login();
    }

    /**
     * The name and the switch-account link are visible only in this state.
     */
    private void setCompleteState() {
        mTvLoadState.setVisibility(View.GONE);
        mStatusAnim.cancelAnimation();
        mStatusAnim.setVisibility(View.GONE);
        mTvUserName.setVisibility(View.VISIBLE);
        mTvSwitchAccount.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the name and the switch-account link, so the user cannot open the record panel from
     * this state.
     */
    private void setFailedState() {
        mTvLoadState.setText(R.string.ac_string_user_name_load_failed);
        mTvLoadState.setVisibility(View.VISIBLE);
        mStatusAnim.cancelAnimation();
        mStatusAnim.setVisibility(View.GONE);
        mTvUserName.setVisibility(View.GONE);
        mTvSwitchAccount.setVisibility(View.GONE);
    }

    private void setLoadingState() {
        mTvLoadState.setText(R.string.ac_string_user_name_is_loading);
        mTvLoadState.setVisibility(View.VISIBLE);
        mStatusAnim.setVisibility(View.VISIBLE);
        mStatusAnim.playAnimation();
        mTvUserName.setVisibility(View.GONE);
        mTvSwitchAccount.setVisibility(View.GONE);
    }

    /**
     * An empty URL uses the default circle avatar directly. Otherwise Glide loads the URL, shows
     * that same drawable as placeholder and on error, and ties the request to this fragment's
     * lifecycle.
     */
    private void setUserInfo(String userName, String iconUrl) {
        mTvUserName.setText(userName);
        if (TextUtils.isEmpty(iconUrl)) {
            mIvAvatar.setImageResource(R.drawable.uc_default_avatar_circle);
        } else {
            Glide.with(this).load(iconUrl)
                    .error(R.drawable.uc_default_avatar_circle)
                    .placeholder(R.drawable.uc_default_avatar_circle)
                    .into(mIvAvatar);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The animation is visible only in the loading state, so pausing here and resuming in
        // onResume affect only that state.
        if (mStatusAnim.getVisibility() == View.VISIBLE) {
            mStatusAnim.pauseAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mStatusAnim.getVisibility() == View.VISIBLE) {
            mStatusAnim.resumeAnimation();
        }
    }
}
