/*
 * Runs a third-party quick-login authorization that needs no input on this page: it reads a
 * ThirdPreAuthBean from the arguments, uploads trace events and builds a third-party login chain
 * for the bean's type. The chain is started only if the fragment's ThirdAppLoginRegisterViewModel
 * has no start parameter and is not running. The fragment then observes the login/register state
 * held by the activity-scoped LoginRegisterGlobalViewModel. When that state finishes, it may hand
 * off to the bind-account page and always removes itself. The helper, the view model and the chain
 * are created only when a bean is present.
 */
package com.platform.account.sign.third.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.sign.ThirdLoginTrace;
import com.platform.account.sign.chain.LoginRegisterProcessChainMgr;
import com.platform.account.sign.chain.component.LoginRegisterProcessChain;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.common.bean.AccountLoginRegisterState;
import com.platform.account.sign.common.fragment.AccountBaseTraceFragment;
import com.platform.account.sign.common.viewmodel.LoginRegisterGlobalViewModel;
import com.platform.account.sign.third.ThirdLoginHelper;
import com.platform.account.sign.third.bean.ThirdBindCheckResult;
import com.platform.account.sign.third.bean.ThirdBindStartParam;
import com.platform.account.sign.third.bean.ThirdPreAuthBean;
import com.platform.account.sign.third.viewmodel.ThirdAppLoginRegisterViewModel;
import com.platform.account.support.trace.AcTraceManager;

/**
 * 第三方快登授权fragment
 */
public class AccountThirdAuthFragment extends AccountBaseTraceFragment {
    private static final String TAG = "AccountThirdAuthFragment";
    /**
     * Bundle key shared by newInstance, which writes the bean, and onCreate, which reads it back,
     * so the two must stay identical.
     */
    private static final String THIRD_PRE_AUTH = "third_pre_auth";
    private ThirdPreAuthBean preAuthBean;
    private ThirdLoginHelper mThirdLoginHelper;
    private ThirdAppLoginRegisterViewModel mThirdAppLoginRegisterViewModel;
    /**
     * Set only in onCreate after a bean is found, so it stays null when the fragment removes
     * itself for missing arguments.
     */
    protected LoginRegisterProcessChain thirdProcessChain = null;

    public AccountThirdAuthFragment() {
    }

    /**
     * Carries the bean in the argument Bundle as a Serializable so it is restored when the system
     * re-creates the fragment; a null bean leads to self-removal in onCreate.
     */
    public static AccountThirdAuthFragment newInstance(ThirdPreAuthBean preAuthBean) {
        AccountThirdAuthFragment fragment = new AccountThirdAuthFragment();
        Bundle args = new Bundle();
        args.putSerializable(THIRD_PRE_AUTH, preAuthBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //必须要有paramsBean，直接return;
        if (getArguments() != null) {
            AccountLogUtil.i(TAG, "getArguments != null");
            preAuthBean = (ThirdPreAuthBean) getArguments().getSerializable(THIRD_PRE_AUTH);
        }
        // Missing or null arguments end here; removal uses commitAllowingStateLoss so it does not
        // throw if the activity state was already saved, and the return skips every later setup
        // step, leaving the helper, view model and chain null.
        if (preAuthBean == null) {
            AcTraceManager.getInstance().upload(getSourceInfo(), ThirdLoginTrace.thirdAuthNoArgs());
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }
        // 埋点
        AcTraceManager.getInstance().upload(getSourceInfo(), ThirdLoginTrace.thirdAuthPage(preAuthBean.getThirdTypeId()));
        mThirdLoginHelper = new ThirdLoginHelper();
        mThirdAppLoginRegisterViewModel = ThirdAppLoginRegisterViewModel.get(this);

        AccountLogUtil.i(TAG, "getStartAuthStatus observe");
        thirdProcessChain = LoginRegisterProcessChainMgr.getInstance().createLoginThirdChain(this, preAuthBean.getThirdTypeId(),
                mThirdAppLoginRegisterViewModel);
        ThirdBindStartParam thirdBindStartParam = new ThirdBindStartParam(true, ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class).getSourceInfo(), preAuthBean.getThirdTypeId());

        // 避免重复调用
        if (mThirdAppLoginRegisterViewModel.getStartParam() == null && !mThirdAppLoginRegisterViewModel.isRunning()) {
            thirdBindStartParam.setThirdAppId(preAuthBean.getThirdAppId());
            thirdBindStartParam.setThirdOauthType(preAuthBean.getThirdOauthType());
            thirdProcessChain.start(thirdBindStartParam);
        }

        // 监听快捷登录
        ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class).getLoginRegisterStateLiveData().observe(this, new Observer<AccountLoginRegisterState>() {
            @Override
            public void onChanged(AccountLoginRegisterState accountLoginRegisterState) {
                AccountLogUtil.i(TAG, "getLoginRegisterStateLiveData");
                if (accountLoginRegisterState.isFinish()) {
                    AccountLogUtil.i(TAG, "AccountThirdAuthFragment observe getLoginRegisterStateLiveData");
                    // 第三方账号未绑定，需要跳转到绑定页面
                    if (accountLoginRegisterState.getLoginRegisterResult().getLoginRegisterChainError().getInnerErrorCode() == -318038) {
                        AcTraceManager.getInstance().upload(getSourceInfo(), ThirdLoginTrace.thirdNeedBind());
                        LiveData<ThirdBindCheckResult> thirdBindCheckResultLiveData = mThirdAppLoginRegisterViewModel.getThirdBindCheckResultLiveData();
                        if (thirdBindCheckResultLiveData == null || thirdBindCheckResultLiveData.getValue() == null) {
                            AccountLogUtil.i(TAG, "thirdBindCheckResultLiveData Not allowed jumpToBindAccount");
                            AcTraceManager.getInstance().upload(getSourceInfo(), ThirdLoginTrace.thirdNeedBindError());
                        } else {
                            mThirdLoginHelper.jumpToBindAccount((AccountSignInBaseActivity) requireActivity(), preAuthBean.getThirdTypeId(), thirdBindCheckResultLiveData.getValue().getThirdBindCheckData());
                        }
                    }
                    // 移除自己
                    getParentFragmentManager().beginTransaction().remove(AccountThirdAuthFragment.this).commitAllowingStateLoss();
                }
            }
        });

    }
}
