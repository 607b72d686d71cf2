/*
 * Shows a SIM card's phone number and starts a one-key login for it through a login chain.
 * onCreate gets the view models and builds the chain, and onViewCreated wires the views, observes
 * the SIM list and the global login state, then asks for the SIMs. Each non-empty SIM list sets
 * mCurrentSimCard and the shown number, and a login click builds the send-code request from that
 * card. Global state updates change the button text, and a finished login with the SMS-down
 * get-SMS failure code replaces the content with AccountSmsInputFragment, carrying the current
 * card.
 */
package com.platform.account.sign.login.phoneonekey.fragment;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.utils.NearTextViewCompatUtil;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.button.ButtonStateHelper;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.account.sign.R;
import com.platform.account.sign.chain.LoginRegisterProcessChainMgr;
import com.platform.account.sign.chain.component.LoginRegisterProcessChain;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeStartParam;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeType;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.common.bean.AccountLoginRegisterState;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.common.fragment.AccountBaseTraceFragment;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.platform.account.sign.common.viewmodel.LoginRegisterGlobalViewModel;
import com.platform.account.sign.config.viewmodel.LoginRegisterConfigViewModel;
import com.platform.account.sign.login.phoneonekey.bean.PhoneSimCardBean;
import com.platform.account.sign.login.phoneonekey.viewmodel.SmsDownLoginViewModel;

import java.util.List;

public class AccountPhoneOneKeyLoginFragment extends AccountBaseTraceFragment {

    private static final String TAG = "AccountPhoneOneKeyLoginFragment";
    private TextView mTvPhone;
    private TextView mTvSwitchSim;
    private COUIButton mBtnLogin;
    /**
     * Created in initView and released in onDestroyView; onConfigurationChanged forwards to it.
     */
    private ButtonStateHelper mLoginBtnWrap;
    private SmsDownLoginViewModel mSmsDownLoginViewModel;
    /**
     * Stays null until a non-empty SIM list arrives; login() refuses to start while it is null,
     * and it is the card handed to the SMS input fragment.
     */
    private PhoneSimCardBean mCurrentSimCard;
    private LoginRegisterGlobalViewModel mLoginRegisterGlobalViewModel;
    /**
     * Mirrors state.isStart() from the shared login state and only drives the button label.
     */
    private boolean mIsLogging;
    private LoginRegisterProcessChain mLoginRegisterProcessChain;
    private LoginRegisterConfigViewModel mConfigViewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_phone_one_key_login, container,
                false);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mLoginBtnWrap.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, while the global view model below is scoped to the activity, so
        // its login state and source info are shared with the activity's other fragments.
        mSmsDownLoginViewModel = ViewModelProviders.of(this).get(SmsDownLoginViewModel.class);
        mLoginRegisterGlobalViewModel = ViewModelProviders.of(requireActivity()).get(
                LoginRegisterGlobalViewModel.class);
        mConfigViewModel = LoginRegisterConfigViewModel.createByLogin(requireActivity());
        // These two config values shape the chain here; login() reads them again when building the
        // request.
        final String mainLoginRegisterType = mConfigViewModel.getShowMainLoginRegisterTypeId();
        final String registerRequirement = mConfigViewModel.getShowLoginRegisterValidType();
        //初始化注册、登录、接口检测全流程的责任链
        mLoginRegisterProcessChain = LoginRegisterProcessChainMgr.getInstance()
                                                                 .createLoginChain(this,
                                                                         mSmsDownLoginViewModel,
                                                                         mainLoginRegisterType,
                                                                         registerRequirement);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must exist before the observers are bound, because the SIM list and state
        // observers write to mTvPhone, mTvSwitchSim and mBtnLogin; loading comes last so its
        // result reaches a bound observer.
        initView(view);
        bindLiveData();
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLoginBtnWrap.release();
    }

    //初始化View
    private void initView(View view) {
        mTvPhone = view.findViewById(R.id.tv_phone);
        mTvSwitchSim = view.findViewById(R.id.tv_switch_sim);
        NearTextViewCompatUtil.setPressRippleDrawable(mTvSwitchSim);
        mTvSwitchSim.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                switchSimCard();
            }
        });
        mBtnLogin = view.findViewById(R.id.btn_login);
        //点击登录
        mBtnLogin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onLoginButtonClick();
            }
        });
        // Wraps the login button so configuration changes and view teardown can be forwarded to
        // it.
        mLoginBtnWrap = new ButtonStateHelper(mBtnLogin, 0);
    }

    //数据绑定
    private void bindLiveData() {
        mSmsDownLoginViewModel.getSimCardListLiveData()
                .observe(getViewLifecycleOwner(),
                        new Observer<List<PhoneSimCardBean>>() {
                            @Override
                            public void onChanged(List<PhoneSimCardBean> simCard) {
                                setSimCardList(simCard);
                            }
                        });
        mLoginRegisterGlobalViewModel.getLoginRegisterStateLiveData()
                .observe(getViewLifecycleOwner(), new Observer<AccountLoginRegisterState>() {
                    @Override
                    public void onChanged(AccountLoginRegisterState state) {
                        // The label is refreshed on every state change, so it reverts once the
                        // state stops reporting start.
                        mIsLogging = state.isStart();
                        updateLoginButtonStatus();
                        //走到短信框
                        if (state.isFinish()
                                && state.getLoginRegisterResult()
                                        .getLoginRegisterChainError()
                                        .getInnerErrorCode() == LoginRegisterErrorConstants.SMS_DOWN_GET_SMS_FAIL.getInnerErrorCode()) {
                            Bundle bundle = new Bundle();
                            // The SMS input fragment receives the same card the failed login used,
                            // under the "extra_sim_card" key.
                            bundle.putParcelable("extra_sim_card", mCurrentSimCard);
                            (
                                    (AccountSignInBaseActivity) requireActivity()).replaceContentFragment(
                                    AccountSmsInputFragment.class, true, bundle);
                        }
                    }
                });
    }

    //加载数据
    private void loadData() {
        mSmsDownLoginViewModel.loadSim();
    }

    //启动责任链登录
    private void login() {
        LoginRegisterSourceInfo sourceInfo = mLoginRegisterGlobalViewModel.getSourceInfo();
        String loginRegisterTypeId = mConfigViewModel.getShowMainLoginRegisterTypeId();
        String validType = mConfigViewModel.getShowLoginRegisterValidType();
        //setSimCardList没有走到代表，上一步调用电话号码失败了
        if (mCurrentSimCard == null) {
            AcLoginRegisterCommonTrace.loginRegisterChainStartError(getSourceInfo(),
                    mConfigViewModel.getShowMainLoginRegisterType(),
                    mConfigViewModel.getSecondLoginRegisterTypes(),
                    "smsdown login mCurrentSimCard == null");
            AccountLogUtil.e(TAG, "login mCurrentSimCard == null");
            return;
        }
        // The first argument is true and the code type is SMS; the account id and calling code
        // come from the selected card, not from user input.
        SendValidCodeStartParam param = new SendValidCodeStartParam(true, sourceInfo,
                loginRegisterTypeId, validType, SendValidCodeType.SMS);
        //接口透传的手机号
        param.setAccountId(mCurrentSimCard.getPhone());
        param.setCountryCallingCode(mCurrentSimCard.getCountryCode());
        // No resend countdown is requested for this send.
        param.setNeedCountDown(false);
        mLoginRegisterProcessChain.start(param);
    }

    //点击登录
    private void onLoginButtonClick() {
        login();
    }

    //显示的sim卡信息
    private void setSimCardList(List<PhoneSimCardBean> list) {
        // An empty or null list keeps the previous card and display unchanged, so a login after
        // the first load failure still hits the null check above.
        if (list == null || list.size() == 0) {
            AccountLogUtil.e(TAG, "sim card is empty");
            return;
        }
        // The first entry is always the active card; switching cards relies on the view model
        // publishing a list with a different first entry.
        mCurrentSimCard = list.get(0);
        int resId;
        if (list.size() > 1) {
            mTvSwitchSim.setVisibility(View.VISIBLE);
            //第二张卡上
            int otherSimIndex;
            // The SIM index is zero-based but the label is one-based: index 0 shows the sim 1 icon
            // and offers "switch to card 2", and any other index shows the sim 2 icon and offers
            // card 1.
            if (mCurrentSimCard.getSimIndex() == 0) {
                resId = R.drawable.ac_sim_1;
                otherSimIndex = 2;
            } else {
                resId = R.drawable.ac_sim_2;
                otherSimIndex = 1;
            }
            mTvSwitchSim.setText(getString(R.string.ac_string_half_screen_switch_card,
                    String.valueOf(otherSimIndex)));
        } else {
            // With a single card the switch option is hidden and the sim 1 icon is used whatever
            // its index.
            mTvSwitchSim.setVisibility(View.GONE);
            resId = R.drawable.ac_sim_1;
        }

        Drawable drawable = null;
        // Both branches above assign a drawable id, so the icon is set here in either case.
        if (resId != 0) {
            drawable = getResources().getDrawable(resId);
            int dimen = getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_24_dp);
            // setCompoundDrawables draws with the drawable's own bounds, so the icon is sized to a
            // 24dp square first.
            drawable.setBounds(0, 0, dimen, dimen);
        }
        mTvPhone.setCompoundDrawables(drawable, null, null, null);
        // The display form of the number is shown, while login() sends getPhone() as the account
        // id.
        mTvPhone.setText(mCurrentSimCard.getShowPhone());
    }

    //切换sim卡
    private void switchSimCard() {
        // The new selection comes back through the SIM list observer into setSimCardList, not as a
        // return value.
        mSmsDownLoginViewModel.changeSim();
    }

    //更新登录状态
    private void updateLoginButtonStatus() {
        if (mIsLogging) {
            mBtnLogin.setText(R.string.ac_string_ui_onekey_login_dialog_ing);
        } else {
            mBtnLogin.setText(R.string.ac_string_ui_onekey_login_location_telphone);
        }
    }
}
