/*
 * Drives the confirm step of QR-code scan login: it polls the scanned code's status and moves the
 * user into the login chain once the scan is confirmed. onCreate stores the qid argument in the
 * fragment-scoped ScanViewModel and builds a login chain tied to a shared comm view model. Polling
 * runs only between onStart and onStop. Each poll result switches the page between loading,
 * success and error views, and each of these hides the other two when shown. The activity-scoped
 * global view model reports login progress, which restyles the success view and sends the user
 * back to the main login page when a finished login fails.
 */
package com.platform.account.sign.login.scan.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.button.ButtonStateHelper;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.constant.ConstantsValue;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.configcenter.UcConfigManager;
import com.platform.account.external.business.AcFeedbackTrace;
import com.platform.account.external.business.feedback.AcFeedbackHelper;
import com.platform.account.external.business.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.sign.R;
import com.platform.account.sign.ScanLoginTrace;
import com.platform.account.sign.chain.LoginRegisterProcessChainMgr;
import com.platform.account.sign.chain.component.LoginRegisterProcessChain;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.common.bean.AccountLoginRegisterResult;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.fragment.AccountBaseTraceFragment;
import com.platform.account.sign.common.fragment.AccountLoginMainFragment;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;
import com.platform.account.sign.common.viewmodel.LoginRegisterGlobalViewModel;
import com.platform.account.sign.config.bean.AcLoginRegisterTitleInfo;
import com.platform.account.sign.config.viewmodel.LoginRegisterConfigViewModel;
import com.platform.account.sign.login.scan.bean.CheckQrCodeResult;
import com.platform.account.sign.login.scan.bean.CheckQrCodeUIStatus;
import com.platform.account.sign.login.scan.bean.LoginValidateScanContent;
import com.platform.account.sign.login.scan.viewmodel.ScanViewModel;
import com.platform.account.support.trace.AcTraceManager;

import com.heytap.nearx.uikit.utils.NearDarkModeUtil;

/**
 * @ClassName AccountScanConfirmFragment
 * @Description 扫码确认登录
 */
public class AccountScanConfirmFragment extends AccountBaseTraceFragment {

    private static final String TAG = "AccountScanConfirmFragment";
    /**
     * Argument key for the qid; onCreate copies its value into ScanViewModel, and login() later
     * uses it as both the account id and the scan validation content.
     */
    public static final String EXTRA_QID = "extra_qid";

    /**
     * Fragment-scoped; holds the current qid and the polling LiveData, and it sends the cancel
     * request.
     */
    private ScanViewModel scanViewModel;
    private Group mGroupLoadingState;
    private Group mGroupSuccessState;
    private Group mGroupErrorState;
    private ImageView mIvAvatar;
    private ImageView mIvBrandLogo;
    private TextView mTvPhone;
    private EffectiveAnimationView mStatusAnimView;
    private EffectiveAnimationView mPageLoadingAnimView;
    private EffectiveAnimationView mPageErrorAnimView;
    private TextView mTvBrandLogoDefault;
    private TextView mTvAccountDesc;
    private TextView mTvStatusDesc;
    private TextView mTvLoading;
    private TextView mTvTimeout;
    private TextView mTvReturnTips;
    private COUIButton mBtnCancelLogin;
    private COUIButton mBtnReturn;
    private ButtonStateHelper mCancelLoginBtnWrap;
    private ButtonStateHelper mReturnBtnWrap;
    private LoginRegisterCommViewModel loginRegisterCommViewModel;    //扫码登录登录公共viewmodel
    private LoginRegisterProcessChain mScanLoginProcessChain;            //扫码登录流程
    private MenuItem mMenuHelp;
    /**
     * Stays null until updateFeedback receives a successful, non-null config, and openFeedBack
     * passes it on as it is, so a tap before that passes null.
     */
    private AcFeedbackResponse mAcFeedbackResponse;
    private COUIToolbar mToolbar;
    private LoginRegisterConfigViewModel mConfigViewModel;
    private LoginRegisterGlobalViewModel mLoginRegisterGlobalViewModel;
    /**
     * Mirrors state.isStart() from the global login state; it picks the success-view text and
     * animation and decides whether cancelLogin sends a cancel request.
     */
    private boolean mIsLogging;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mCancelLoginBtnWrap.onConfigurationChanged(newConfig);
        mReturnBtnWrap.onConfigurationChanged(newConfig);
    }

    @Override
    protected boolean needTraceOnBackPressed() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AcTraceManager.getInstance().upload(getSourceInfo(), ScanLoginTrace.scanConfirmPage());

        // The global view model is scoped to the activity and is shared with its other fragments,
        // while the scan and comm view models below are scoped to this fragment.
        mConfigViewModel = LoginRegisterConfigViewModel.createByLogin(requireActivity());
        mLoginRegisterGlobalViewModel = ViewModelProviders.of(requireActivity()).get(
                LoginRegisterGlobalViewModel.class);

        scanViewModel = ViewModelProviders.of(this).get(ScanViewModel.class);
        loginRegisterCommViewModel = ViewModelProviders.of(this).get(LoginRegisterCommViewModel.class);

        // 创建扫码登录流程
        String showMainLoginRegisterTypeId = mConfigViewModel.getShowMainLoginRegisterTypeId();
        String showLoginRegisterValidType = mConfigViewModel.getShowLoginRegisterValidType();
        // Built once per fragment instance around loginRegisterCommViewModel; login() starts it
        // with the confirmed qid.
        mScanLoginProcessChain = LoginRegisterProcessChainMgr.getInstance().createLoginChain(this, loginRegisterCommViewModel, showMainLoginRegisterTypeId, showLoginRegisterValidType);

        // 解析跳转参数
        Bundle bundle = getArguments();
        // Without arguments no qid is set, and ScanViewModel keeps whatever qid it already holds.
        if (bundle != null) {
            String qid = bundle.getString(EXTRA_QID);
            scanViewModel.setCurrentQid(qid);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_scan_confirm, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        bindLiveData();
        updateFeedback();
    }

    /**
     * Every observer here uses the view lifecycle, so results arrive only while the views found in
     * initView exist.
     */
    private void bindLiveData() {
        mConfigViewModel.getLoginRegisterTitleLiveData().observe(getViewLifecycleOwner(), this::setTitleInfo);
        mLoginRegisterGlobalViewModel.getLoginRegisterStateLiveData().observe(getViewLifecycleOwner(), state -> {
            //是否正在登录中
            mIsLogging = state.isStart();
            //如果当前在成功页面，设置为刷新动画
            if (mGroupSuccessState.getVisibility() == View.VISIBLE) {
                // Running the success setup again picks up the new mIsLogging value, which
                // switches between the looping "logging in" animation and the one-shot
                // scan-success animation.
                setPageSuccessState(true);
            }
            //如果失败了，跳到登录主页面
            if (state.isFinish()) {
                // Only a finished state with a non-null, unsuccessful result navigates away; a
                // successful or null result leaves the page as it is.
                AccountLoginRegisterResult loginRegisterResult = state.getLoginRegisterResult();
                if (loginRegisterResult != null && !loginRegisterResult.isSuccess()) {
                    AccountLogUtil.i(TAG, "loginRegisterResult fail");
                    returnToScanLoginPage();
                }
            }
        });

        // Observed with the view lifecycle, so a recreated view does not add a second observer.
        scanViewModel.getCirculateCheckResultLiveData().observe(getViewLifecycleOwner(), checkQrCodeUIStatus -> {
            AccountLogUtil.i(TAG, "getCirculateCheckResultLiveData");
            onCirculateCheckResultChange(checkQrCodeUIStatus);
        });
        // Called after the title observer is registered, so the loaded title reaches setTitleInfo.
        mConfigViewModel.loadLocalTitleInfoConfig();
    }

    private void initView(View view) {
        findView(view);
        initToolbar();
        mBtnCancelLogin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                AcTraceManager.getInstance()
                        .upload(getSourceInfo(), ScanLoginTrace.confirmCancel());
                cancelLogin();
            }
        });
        mBtnReturn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                AcTraceManager.getInstance().upload(getSourceInfo(), ScanLoginTrace.confirmReturn());
                returnToScanLoginPage();
            }
        });
        // initView runs before bindLiveData. If polling already holds a value, for example because
        // the view was recreated while the view model survived, the observer replays it, so the
        // loading view is shown only when there is no value yet.
        CheckQrCodeUIStatus status = scanViewModel.getCirculateCheckResultLiveData().getValue();
        if (status == null) {
            setPageLoadingState(true);
        }
    }

    /**
     * Maps each polled page status to a page state; SCANNED shows the account that scanned the
     * code, and CONFIRMED also starts the login.
     */
    private void onCirculateCheckResultChange(CheckQrCodeUIStatus status) {
        CheckQrCodeResult data = status.getData();
        switch (status.getPageStatus()) {
            case SCANNED:
                setPageSuccessState(true);
                if (data != null) {
                    setUserInfo(data.getAccountName(), data.getAvatarUrl());
                }
                break;
            case CONFIRMED:
                // 扫码轮询成功，进入登录
                if (mGroupSuccessState.getVisibility() == View.GONE) {
                    setPageSuccessState(true);
                    if (data != null) {
                        setUserInfo(data.getAccountName(), data.getAvatarUrl());
                    }
                }
                if (loginRegisterCommViewModel.getStartParam() == null) {    //如果已经开始登录了的话，就不再重复调用接口，防止重复的页面跳转等
                    AcTraceManager.getInstance().upload(getSourceInfo(), ScanLoginTrace.login());
                    login();
                }
                break;
            case TIMEOUT:
                //如果是等待扫码确认 - 登录过期
                setPageErrorState(true);
                break;
            case CANCELED_AUTHORIZE:
                //客户端取消
                CustomToast.showToast(requireContext(), R.string.ac_string_login_canceled);
                AcTraceManager.getInstance().upload(getSourceInfo(), ScanLoginTrace.cancelQr());
                //返回登录主页面
                returnToScanLoginPage();
                break;
            // Any other status leaves the current page state unchanged.
            default:
                break;
        }
    }

    private void login() {
        //走登录流程
        String currentQid = scanViewModel.getCurrentQid();
        AccountLogUtil.i(TAG, "login qid = " + currentQid);
        LoginRegisterSourceInfo sourceInfo = mLoginRegisterGlobalViewModel.getSourceInfo();
        String showMainLoginRegisterTypeId = mConfigViewModel.getShowMainLoginRegisterTypeId();
        String showLoginRegisterValidType = mConfigViewModel.getShowLoginRegisterValidType();
        // The source info comes from the activity-scoped view model, so it matches the source used
        // for polling in onStart.
        LoginRegisterStartParam startParam = new LoginRegisterStartParam(true, sourceInfo, showMainLoginRegisterTypeId, showLoginRegisterValidType);
        startParam.setAccountId(currentQid);
        startParam.setValidContent(new LoginValidateScanContent(currentQid));
        mScanLoginProcessChain.start(startParam);
    }

    private void returnToScanLoginPage() {
        AccountLogUtil.i(TAG, "returnToScanLoginPage");
        ((AccountSignInBaseActivity) requireActivity()).replaceContentFragment(AccountLoginMainFragment.class, false, null);
    }

    private void findView(View view) {
        // The toolbar comes from the AcToolbarContentLayout wrapper, not from a direct id lookup.
        mToolbar = ((AcToolbarContentLayout) view.findViewById(R.id.toolbar_content_layout)).getToolBar();
        mTvBrandLogoDefault = view.findViewById(R.id.tv_brand_logo_default);
        mIvBrandLogo = view.findViewById(R.id.iv_brand_logo);
        mTvAccountDesc = view.findViewById(R.id.tv_account_desc);
        mGroupLoadingState = view.findViewById(R.id.group_page_loading_state);
        mPageLoadingAnimView = view.findViewById(R.id.page_loading_anim);
        mTvLoading = view.findViewById(R.id.tv_loading);
        mGroupSuccessState = view.findViewById(R.id.group_page_success_state);
        mIvAvatar = view.findViewById(R.id.iv_avatar);
        mTvPhone = view.findViewById(R.id.tv_phone);
        mStatusAnimView = view.findViewById(R.id.status_anim);
        mTvStatusDesc = view.findViewById(R.id.tv_status_desc);
        mBtnCancelLogin = view.findViewById(R.id.btn_cancel_login);
        // The button helpers are made here so that onConfigurationChanged can forward
        // configuration changes to them.
        mCancelLoginBtnWrap = new ButtonStateHelper(mBtnCancelLogin, 0);
        mGroupErrorState = view.findViewById(R.id.group_page_error_state);
        mPageErrorAnimView = view.findViewById(R.id.page_error_anim);
        mTvTimeout = view.findViewById(R.id.tv_timeout);
        mTvReturnTips = view.findViewById(R.id.tv_return_tips);
        mBtnReturn = view.findViewById(R.id.btn_return);
        mReturnBtnWrap = new ButtonStateHelper(mBtnReturn, 0);
    }

    private void initToolbar() {
        mToolbar.setNavigationIcon(R.drawable.coui_menu_ic_cancel);
        // The cancel icon goes through the activity's back handling, and needTraceOnBackPressed
        // returns true for this fragment.
        mToolbar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());
        mToolbar.inflateMenu(R.menu.ac_menu_login_page_helper);
        mMenuHelp = mToolbar.getMenu().findItem(R.id.login_help);
        NoDoubleClickListener clickListener = new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                openFeedBack(getActivity(), mAcFeedbackResponse);
            }
        };
        // A tap on the help item is passed to the NoDoubleClickListener above by calling its
        // onClick with the toolbar, and returning true marks the item as handled; other items are
        // not handled.
        mToolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.login_help) {
                clickListener.onClick(mToolbar);
                return true;
            }
            return false;
        });
    }

    private void openFeedBack(Activity activity, AcFeedbackResponse acFeedbackResponse) {
        // A trace upload is sent before opening feedback, with the currently cached response,
        // which may be null.
        AcTraceManager.getInstance().upload(getSourceInfo(), AcFeedbackTrace.feedbackUpload("1"));
        AcFeedbackHelper.getInstance().openFeedback(activity, acFeedbackResponse);
    }

    private void updateFeedback() {
        // This is observed with the fragment lifecycle, not the view lifecycle. The help item's
        // visibility changes only on a successful response with data; otherwise it keeps the
        // visibility set by the menu resource.
        AcFeedbackHelper.getInstance().loadConfig(requireActivity(),
                ConstantsValue.FeedBackBusinessType.HELP_HOME).observe(this, acFeedbackResponseResource -> {
            if (acFeedbackResponseResource != null && acFeedbackResponseResource.isSuccess()
                    && acFeedbackResponseResource.getData() != null) {
                mAcFeedbackResponse = acFeedbackResponseResource.getData();
                mMenuHelp.setVisible(mAcFeedbackResponse.isDisplayEnable());
            }
        });
    }

    /**
     * Public entry point: looks up the URL under the key "securityCenterNoLoginUrl" and opens it
     * in a web view only on success. The trace is uploaded right after the lookup is requested,
     * whatever its result, and any exception is logged and swallowed.
     */
    public void jumpSecurityPage() {
        try {
            UcConfigManager.getInstance().getUrl("securityCenterNoLoginUrl", getSourceInfo())
                    .observe(this, resource -> {
                        if (Resource.isSuccessed(resource.status)) {
                            AccountWebViewManager.openWebView(requireContext(), resource.data, null);
                        }

                    });
            AcTraceManager.getInstance().upload(getSourceInfo(), ScanLoginTrace.jumpSecurity());
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "jumpSecurityPage Exception:" + e);
        }
    }

    private void setUserInfo(String username, String avatarUrl) {
        // The account name is formatted into a string resource, so the shown text is that template
        // with the name filled in.
        mTvPhone.setText(getResources().getString(R.string.ac_string_user_name, username));
        // An empty or null URL shows the default circle avatar at once; otherwise Glide shows the
        // same drawable while loading and on error.
        if (TextUtils.isEmpty(avatarUrl)) {
            mIvAvatar.setImageResource(R.drawable.uc_default_avatar_circle);
        } else {
            Glide.with(this).load(avatarUrl)
                    .error(R.drawable.uc_default_avatar_circle)
                    .placeholder(R.drawable.uc_default_avatar_circle)
                    .into(mIvAvatar);
        }
    }

    private void cancelLogin() {
        // A cancel request is sent only while no login is running; in both cases the page returns
        // to the main login page.
        if (!mIsLogging) {
            // 发送取消请求
            scanViewModel.cancelQrCodeLogin(mLoginRegisterGlobalViewModel.getSourceInfo());
        }
        returnToScanLoginPage();
    }

    /**
     * Showing one view first hides the other two. The hide branches call no other setter, so the
     * calls between the three setters cannot recurse.
     */
    private void setPageLoadingState(boolean loadingState) {
        if (loadingState) {
            setPageErrorState(false);
            setPageSuccessState(false);
            mGroupLoadingState.setVisibility(View.VISIBLE);
            // The resource is chosen by night mode only when getAnimation() returns null, and the
            // animation is then played in either case.
            if (mPageLoadingAnimView.getAnimation() == null) {
                if (NearDarkModeUtil.isNightMode(requireContext())) {
                    mPageLoadingAnimView.setAnimation(R.raw.ac_raw_common_loading_night);
                } else {
                    mPageLoadingAnimView.setAnimation(R.raw.ac_raw_common_loading);
                }
            }
            mPageLoadingAnimView.playAnimation();
        } else {
            mGroupLoadingState.setVisibility(View.GONE);
            mPageLoadingAnimView.cancelAnimation();
        }
    }

    private void setPageSuccessState(boolean successState) {
        if (successState) {
            setPageLoadingState(false);
            setPageErrorState(false);
            mGroupSuccessState.setVisibility(View.VISIBLE);

            // Stopped first, so switching between the two animations never overlaps a running one.
            mStatusAnimView.cancelAnimation();
            if (mIsLogging) {
                //登录中
                mTvStatusDesc.setText(R.string.ac_string_ui_onekey_login_dialog_ing);
                // The INFINITE repeat count is what onStart and onStop check, so only this looping
                // animation is paused and resumed; the one-shot success animation below is left
                // alone.
                mStatusAnimView.setRepeatCount(ValueAnimator.INFINITE);
                if (NearDarkModeUtil.isNightMode(requireContext())) {
                    mStatusAnimView.setAnimation(R.raw.ac_raw_common_loading_night);
                } else {
                    mStatusAnimView.setAnimation(R.raw.ac_raw_common_loading);
                }
            } else {
                //扫码成功，快快登录吧
                mTvStatusDesc.setText(R.string.ac_string_account_qrcode_scan_success_tips);
                mStatusAnimView.setRepeatCount(0);
                mStatusAnimView.setAnimation(R.raw.ac_raw_signin_complete_page_success_anim);
            }

            mStatusAnimView.playAnimation();
        } else {
            mGroupSuccessState.setVisibility(View.GONE);
            mStatusAnimView.cancelAnimation();
        }
    }

    private void setPageErrorState(boolean errorState) {
        if (errorState) {
            setPageLoadingState(false);
            setPageSuccessState(false);
            mGroupErrorState.setVisibility(View.VISIBLE);
            // The fail animation is set only when getAnimation() returns null, and it is played
            // each time the error view is shown.
            if (mPageErrorAnimView.getAnimation() == null) {
                mPageErrorAnimView.setAnimation(R.raw.ac_raw_signin_complete_page_fail_anim);
            }
            mPageErrorAnimView.playAnimation();
        } else {
            mGroupErrorState.setVisibility(View.GONE);
            mPageErrorAnimView.cancelAnimation();
        }
    }

    /**
     * Null title info is ignored. In night mode the URL from getBlankBrandUrl is used; an empty
     * URL falls back to the brand text and hides the image.
     */
    protected void setTitleInfo(AcLoginRegisterTitleInfo loginRegisterTitleInfo) {
        if (loginRegisterTitleInfo == null) {
            return;
        }
        mTvAccountDesc.setText(loginRegisterTitleInfo.getDescTextRes());
        String brandImageUrl;
        if (NearDarkModeUtil.isNightMode(requireContext())) {
            brandImageUrl = loginRegisterTitleInfo.getBlankBrandUrl();
        } else {
            brandImageUrl = loginRegisterTitleInfo.getBrandUrl();
        }
        if (TextUtils.isEmpty(brandImageUrl)) {
            mTvBrandLogoDefault.setText(loginRegisterTitleInfo.getBrandTextRes());
            mTvBrandLogoDefault.setVisibility(View.VISIBLE);
            mIvBrandLogo.setVisibility(View.GONE);
        } else {
            mTvBrandLogoDefault.setVisibility(View.GONE);
            mIvBrandLogo.setVisibility(View.VISIBLE);
            Glide.with(this).load(brandImageUrl).into(mIvBrandLogo);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes only visible animations that were paused in onStop: the looping status animation
        // and the loading animation.
        if (mStatusAnimView.getVisibility() == View.VISIBLE && mStatusAnimView.getRepeatCount() == ValueAnimator.INFINITE) {
            mStatusAnimView.resumeAnimation();
        }

        if (mPageLoadingAnimView.getVisibility() == View.VISIBLE) {
            mPageLoadingAnimView.resumeAnimation();
        }
        //启动轮询
        scanViewModel.startCheckTimerSchedule(getSourceInfo(), mLoginRegisterGlobalViewModel.getSourceInfo());
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mStatusAnimView.getVisibility() == View.VISIBLE
                && mStatusAnimView.getRepeatCount() == ValueAnimator.INFINITE) {
            mStatusAnimView.pauseAnimation();
        }
        if (mPageLoadingAnimView.getVisibility() == View.VISIBLE) {
            mPageLoadingAnimView.pauseAnimation();
        }
        //取消轮询
        scanViewModel.cancelCheckTimer();
    }
}
