/*
 * Shows the account tied to a cloned login token and lets the user sign in with it. onCreate
 * fetches activity-scoped view models and builds a login process chain for the token-clone type.
 * onViewCreated binds the views, observes the clone-user LiveData and asks the view model to look
 * that user up. As the result arrives, the screen switches between loading, complete and failed
 * states. The login button hands the chain a start param carrying the clone token and its time,
 * while the switch-account link opens the login-record panel or falls back to the default login
 * page.
 */
package com.platform.account.sign.login.movehome.fragment;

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

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.button.ButtonStateHelper;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.account.glide.ImageLoader;
import com.platform.account.sign.MoveHomeLoginTrace;
import com.platform.account.sign.R;
import com.platform.account.sign.chain.LoginRegisterProcessChainMgr;
import com.platform.account.sign.chain.component.LoginRegisterProcessChain;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.fragment.AccountBaseTraceFragment;
import com.platform.account.sign.common.viewmodel.LoginRegisterGlobalViewModel;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.viewmodel.LoginRegisterConfigViewModel;
import com.platform.account.sign.login.movehome.AcCloneTokenHelper;
import com.platform.account.sign.login.movehome.bean.AcMoveHomeLoginStartParam;
import com.platform.account.sign.login.movehome.bean.AcMoveHomeValidateContent;
import com.platform.account.sign.login.movehome.viewmodel.MoveHomeLoginViewModel;
import com.platform.account.sign.login.record.AcLoginRecordHelper;
import com.platform.account.sign.login.record.AcLoginRecordViewModel;
import com.platform.account.sign.login.record.bean.AcMatchParameters;
import com.platform.account.sign.util.AcLoginRegisterTvUtil;
import com.platform.account.support.trace.AcTraceManager;

import com.heytap.nearx.uikit.utils.NearDarkModeUtil;

/**
 * @Description token clone 登录界面
 */
public class AcMoveHomeLoginFragment extends AccountBaseTraceFragment {
    //fragment tag
    public static final String TAG = "AcMoveHomeLoginFragment";

    private TextView mTvSwitchAccount;
    private ImageView mIvAvatar;
    private TextView mTvLoadState;
    private TextView mTvUserName;
    private EffectiveAnimationView mStatusAnim;

    private COUIButton mBtnLogin;
    private ButtonStateHelper mLoginBtnWrap;

    //config
    private LoginRegisterConfigViewModel mConfigViewModel;
    //clone token
    private MoveHomeLoginViewModel mTokenCloneLoginViewModel;
    //来源信息
    private LoginRegisterSourceInfo loginRegisterSourceInfo;

    private LoginRegisterGlobalViewModel mLoginRegisterGlobalViewModel;
    private LoginRegisterProcessChain mLoginRegisterProcessChain;
    private AcLoginRecordViewModel mAcLoginRecordViewModel;

    /**
     * Runs before the view exists, so the view models and the chain are ready by the time initView
     * and bindLiveData use them in onViewCreated.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //获取config
        mConfigViewModel = LoginRegisterConfigViewModel.createByLogin(requireActivity());

        // ViewModelProviders.of(requireActivity()) scopes these to the activity, so the same
        // instances are shared with other fragments of that activity and survive this fragment's
        // view being recreated.
        mTokenCloneLoginViewModel = ViewModelProviders.of(requireActivity()).get(MoveHomeLoginViewModel.class);
        mLoginRegisterGlobalViewModel = ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class);
        // Fetches the global view model a second time and keeps its source info as read now;
        // login() instead reads the source info again at click time.
        loginRegisterSourceInfo = ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class).getSourceInfo();
        mAcLoginRecordViewModel = ViewModelProviders.of(requireActivity()).get(AcLoginRecordViewModel.class);
        //获取登录流水线
        mLoginRegisterProcessChain = LoginRegisterProcessChainMgr.getInstance().createLoginChain(this, mTokenCloneLoginViewModel, LoginRegisterTypeId.TOKEN_CLONE.getType(), "");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.ac_layout_fragment_signin_token_clone_login, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because it assigns the views that the observer's state methods
        // touch, and its null-value check decides whether the loading state shows before any
        // result arrives.
        initView(view);
        bindLiveData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The animation is visible only in the loading state; the complete and failed states both
        // cancel and hide it, so a finished lookup leaves nothing to pause or resume.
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

    /**
     * Called from onViewCreated, so the observer is rebound and the lookup and trace upload repeat
     * each time the fragment's view is recreated.
     */
    private void bindLiveData() {
        // Observed with the view's lifecycle owner; a non-successful
        // response or one with null data is treated as failure.
        mTokenCloneLoginViewModel.getTokenCloneUserLiveData().observe(getViewLifecycleOwner(), accountNameLoad -> {
            if (accountNameLoad.isSuccess() && accountNameLoad.getData() != null) {
                // success
                setCompleteState();
                // The loading views are hidden before the name and avatar are filled in.
                setUserInfo(accountNameLoad.getData().userName, accountNameLoad.getData().avatarUrl);
            } else {
                setFailedState();
            }
        });
        // 查询token对应的账号信息
        mTokenCloneLoginViewModel.getTokenCloneUser(loginRegisterSourceInfo);

        // The trace is tagged quick_setup when the clone token came from the quick path and backup
        // otherwise.
        AcTraceManager.getInstance().upload(loginRegisterSourceInfo.getSourceInfo(),
                MoveHomeLoginTrace.loginTokenFrom(AcCloneTokenHelper.getInstance().isCloneTokenFromQuick(requireActivity()) ? "quick_setup" : "backup"));
    }

    private void initView(View view) {
        mIvAvatar = view.findViewById(R.id.iv_avatar);
        mStatusAnim = view.findViewById(R.id.status_anim);
        mTvLoadState = view.findViewById(R.id.tv_load_state);
        mTvUserName = view.findViewById(R.id.tv_user_name);
        mTvSwitchAccount = view.findViewById(R.id.tv_switch_account);
        mBtnLogin = view.findViewById(R.id.btn_login);
        mLoginBtnWrap = new ButtonStateHelper(mBtnLogin, 0);

        // repeat forever
        mStatusAnim.setRepeatCount(-1);
        // Picks the night or day loading asset once, at view creation.
        if (NearDarkModeUtil.isNightMode(requireContext())) {
            mStatusAnim.setAnimation(R.raw.ac_raw_common_loading_night);
        } else {
            mStatusAnim.setAnimation(R.raw.ac_raw_common_loading);
        }
        // 底部登录||注册跳转
        AcLoginRegisterTvUtil.initTvRegisterView(view.findViewById(R.id.tv_switch_login_register), mConfigViewModel, this, getSourceInfo());
        // Login runs through onNoDoubleClick rather than a plain onClick handler.
        mBtnLogin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                login();
            }
        });
        com.platform.usercenter.utils.NearTextViewCompatUtil.setPressRippleDrawable(mTvSwitchAccount);
        mTvSwitchAccount.setOnClickListener(view1 -> {
                    // With saved login records, the panel opens matched against the token-clone
                    // type; without any, the user goes to the default login page with the global
                    // source info.
                    if (mAcLoginRecordViewModel.getHasLoginRecordData()) {
                        mAcLoginRecordViewModel.openPanel(this, getSourceInfo(), new AcMatchParameters("", LoginRegisterTypeId.TOKEN_CLONE.getType(), true));
                    } else {
                        AcLoginRecordHelper.gotoDefLoginPage(mConfigViewModel, mLoginRegisterGlobalViewModel.getSourceInfo());
                    }
                }

        );
        // Because initView runs before the observer is attached, a value here comes from an
        // earlier view using the activity-scoped view model. In that case the loading state is
        // skipped, and the observer delivers the stored result once the view is started.
        if (mTokenCloneLoginViewModel.getTokenCloneUserLiveData().getValue() == null) {
            setLoadingState();
        }
    }

    // 登录
    private void login() {
        LoginRegisterSourceInfo info = mLoginRegisterGlobalViewModel.getSourceInfo();
        // The token-clone type here matches the one the chain was created with in onCreate.
        LoginRegisterStartParam param = new AcMoveHomeLoginStartParam(true, info, LoginRegisterTypeId.TOKEN_CLONE.getType());
        //登录内容校验
        param.setValidContent(new AcMoveHomeValidateContent(mTokenCloneLoginViewModel.getCloneToken(), mTokenCloneLoginViewModel.getCloneTokenTime()));
        //登录账户的ID
        param.setAccountId(mTokenCloneLoginViewModel.getCloneToken());
        // The clone token doubles as the account ID, and together with its time forms the validate
        // content passed to the chain.
        mLoginRegisterProcessChain.start(param);
    }

    /**
     * Shows the name and switch link but leaves the avatar to setUserInfo, which the observer
     * calls right after.
     */
    private void setCompleteState() {
        mTvLoadState.setVisibility(View.GONE);
        mStatusAnim.cancelAnimation();
        mStatusAnim.setVisibility(View.GONE);
        mTvUserName.setVisibility(View.VISIBLE);
        mTvSwitchAccount.setVisibility(View.VISIBLE);
    }

    /**
     * Like the loading state, this hides the switch-account link, and the login button is left as
     * it is.
     */
    private void setFailedState() {
        mTvLoadState.setText(R.string.ac_string_user_name_load_failed);
        mTvLoadState.setVisibility(View.VISIBLE);
        mStatusAnim.cancelAnimation();
        mStatusAnim.setVisibility(View.GONE);
        mTvUserName.setVisibility(View.GONE);
        mTvSwitchAccount.setVisibility(View.GONE);
    }

    /**
     * This is the only state that plays the animation; the other two cancel it.
     */
    private void setLoadingState() {
        mTvLoadState.setText(R.string.ac_string_user_name_is_loading);
        mTvLoadState.setVisibility(View.VISIBLE);
        mStatusAnim.setVisibility(View.VISIBLE);
        mStatusAnim.playAnimation();
        mTvUserName.setVisibility(View.GONE);
        mTvSwitchAccount.setVisibility(View.GONE);
    }

    private void setUserInfo(String userName, String avatarUrl) {
        mTvUserName.setText(userName);
        // TextUtils.isEmpty is true for both null and an empty string, so either case shows the
        // default circle avatar without calling the image loader, which otherwise receives the
        // same drawable alongside the URL.
        if (TextUtils.isEmpty(avatarUrl)) {
            mIvAvatar.setImageResource(R.drawable.uc_default_avatar_circle);
        } else {
            ImageLoader.getInstance(getContext()).loadView(getContext(), avatarUrl, R.drawable.uc_default_avatar_circle, mIvAvatar);
        }
    }

}
