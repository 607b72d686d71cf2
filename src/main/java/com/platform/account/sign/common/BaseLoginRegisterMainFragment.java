/*
 * Abstract fragment that hosts the login/register main screen: a toolbar with a close button and a
 * help menu, a brand logo and description, a container for the main login method and another for
 * the secondary methods. onCreate gets the config view model from the subclass and the global and
 * login-record view models from the activity, then starts loading country code and config.
 * onViewCreated builds the views, attaches the observers and requests the feedback config. Once
 * the config view model delivers both the type config and the user info, the matching main child
 * fragment is put in place and the optional loading layer is hidden after at least one second. The
 * login-record observers keep the selected record in step with the history list, and switch the
 * main method when a record of another bind type is chosen.
 */
package com.platform.account.sign.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.constant.ConstantsValue;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.activity.ActivityManager;
import com.platform.account.base.utils.data.CollectionUtils;
import com.platform.account.base.utils.ui.DensityUtil;
import com.platform.account.base.utils.ui.NavigationBarUtils;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.configcenter.UcConfigManager;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.external.business.AcFeedbackTrace;
import com.platform.account.external.business.feedback.AcFeedbackHelper;
import com.platform.account.external.business.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.sign.LoginRegisterCoreTrace;
import com.platform.account.sign.R;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.fragment.AccountBaseTraceFragment;
import com.platform.account.sign.common.fragment.AccountSecondLoginFragment;
import com.platform.account.sign.common.fragment.IExtraFragment;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.platform.account.sign.common.viewmodel.LoginRegisterGlobalViewModel;
import com.platform.account.sign.config.bean.AcLoginRegisterTitleInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;
import com.platform.account.sign.config.viewmodel.LoginRegisterConfigViewModel;
import com.platform.account.sign.login.record.AcLoginRecordHelper;
import com.platform.account.sign.login.record.AcLoginRecordViewModel;
import com.platform.account.sign.login.record.AcManagerAccountActivity;
import com.platform.account.sign.login.record.bean.AcSelectOtherBean;
import com.platform.account.sign.util.AcBootGuideUtils;
import com.platform.account.sign.util.AcFragmentUtils;
import com.platform.account.support.trace.AcTraceManager;

import h2.WindowHeightHelper;

import java.util.List;

/**
 * 主页面承载
 */
public abstract class BaseLoginRegisterMainFragment extends AccountBaseTraceFragment {
    /**
     * Log tag used by every AccountLogUtil call in this class.
     */
    private static final String TAG = "BaseLoginRegisterMainFragment";
    // 输入文本
    public static final String EXTRA_ACCOUNT_INPUT_TEXT = "extra_account_input_text";
    // 国际区号
    public static final String EXTRA_ACCOUNT_COUNTRY_CALLING_CODE = "extra_account_country_calling_code";
    // 登录注册的id
    public static final String EXTRA_LOGIN_REGISTER_TYPE_ID = "extra_login_register_type_id";

    private LoginRegisterConfigViewModel mConfigViewModel;
    private AcLoginRecordViewModel mAcLoginRecordViewModel;
    private AcToolbarContentLayout mToolbarContentLayout;
    /**
     * Threshold in dp, compared with DensityUtil.getScreenHeightDp in
     * initOtherLoginOrRegisterMethodsView to decide whether to hide the other-methods text.
     */
    public static final int HEIGHT = 660;
    private COUIToolbar mToolbar;
    private MenuItem mMenuHelp;
    private TextView mTvBrandLogoDefault;
    private ImageView mIvBrandLogo;
    private TextView mTvAccountDesc;

    //反馈配置
    private AcFeedbackResponse mAcFeedbackResponse;
    /**
     * Loading overlay; it is visible only when needLoadingView() returns true, and it is hidden by
     * setLoadFinish.
     */
    private View view_layer;
    /**
     * Set on the first second-login-type delivery so fetchHistoryData runs once per fragment
     * instance from that observer; later deliveries only refresh the login configs.
     */
    private boolean hasRefreshLoginRecord;
    /**
     * Start time in milliseconds of the loading overlay; 0 means no loading was shown, and
     * setLoadFinish then skips the cost trace.
     */
    private long displayCostTime = 0L;
    private View mViewClickMask;
    private ActivityResultLauncher<Intent> mLauncher;
    /**
     * Kept as a single instance so that onDestroy can remove the exact runnable that the loading
     * observer posted.
     */
    private final Runnable mLoadFinishRunnable = this::setLoadFinish;

    /**
     * Activity-scoped source info, read from LoginRegisterGlobalViewModel in onCreate and passed
     * to traces and record-helper jumps.
     */
    private LoginRegisterSourceInfo mLoginRegisterSourceInfo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout must contain every id that initView, replaceSecondContent and
        // replaceMainContent look up, including fl_main_content and fl_second_content.
        return inflater.inflate(R.layout.ac_layout_fragment_signin_login_register_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before initViewModel because the observers registered there touch
        // view_layer and mViewClickMask.
        initView(view);
        initViewModel();
        // Pads the second-content container for the navigation bar, with a flag for whether the
        // page was opened from boot guide.
        NavigationBarUtils.adapterNavigationBarHeight(view.findViewById(R.id.fl_second_content) , AcBootGuideUtils.isFromBootGuide(getContext()));
        // 请求反馈
        updateFeedback();
    }


    /**
     * Looks up the views, starts the loading timer when needed, then sets up the toolbar and adds
     * the secondary-methods child fragment. It relies on onCreate having already set the source
     * info used in the loading trace.
     */
    protected void initView(View view) {
        view_layer = view.findViewById(R.id.view_layer);
        if (needLoadingView()) {
            view_layer.setVisibility(View.VISIBLE);
            // The timestamp feeds both the minimum-display delay in the loading observer and the
            // cost reported by setLoadFinish.
            displayCostTime = System.currentTimeMillis();
            AccountLogUtil.i(TAG, "start display =" + displayCostTime);
            AcTraceManager.getInstance().upload(getLoginRegisterSourceInfo().getSourceInfo(),
                    LoginRegisterCoreTrace.loadingPage(getClass().getSimpleName()));
        } else {
            view_layer.setVisibility(View.GONE);
            displayCostTime = 0L;
        }
        mToolbarContentLayout = view.findViewById(R.id.toolbar_content_layout);
        mToolbar = mToolbarContentLayout.getToolBar();
        mTvBrandLogoDefault = view.findViewById(R.id.tv_brand_logo_default);
        mIvBrandLogo = view.findViewById(R.id.iv_brand_logo);
        mTvAccountDesc = view.findViewById(R.id.tv_account_desc);
        mViewClickMask = view.findViewById(R.id.view_click_mask);

        initToolbar();
        replaceSecondContent();
    }

    /**
     * Registers every observer on the view lifecycle, so they are dropped when the view is
     * destroyed and registered again on the next onViewCreated.
     */
    protected void initViewModel() {
        mConfigViewModel.getLoginRegisterTitleLiveData().observe(getViewLifecycleOwner(), this::setTitleInfo);
        mConfigViewModel.getLoadingFinishLiveData().observe(getViewLifecycleOwner(), new Observer<Pair<LoginRegisterTypeConfig, LoginUserInfoResponse>>() {
            @Override
            public void onChanged(Pair<LoginRegisterTypeConfig, LoginUserInfoResponse> loginRegisterTypeConfigLoginUserInfoResponsePair) {
                // The pair can arrive with only one side filled; the main fragment is chosen only
                // when both the type config and the user info are present.
                if (loginRegisterTypeConfigLoginUserInfoResponsePair.first == null ||
                        loginRegisterTypeConfigLoginUserInfoResponsePair.second == null) {
                    AccountLogUtil.i(TAG, "just one liveData callback.");
                    return;
                }
                // The main fragment class depends on the currently shown valid type, not only on
                // the config.
                Class<? extends Fragment> cls = loginRegisterTypeConfigLoginUserInfoResponsePair.first.getMainLoginFragment(mConfigViewModel.getShowLoginRegisterValidType());
                replaceMainContent(cls);
                if (needLoadingView()) {
                    long currentDur = System.currentTimeMillis() - displayCostTime;
                    // Keeps the overlay up for at least one second: if 300 ms have passed,
                    // setLoadFinish is posted 700 ms later; at more than 1000 ms, or a
                    // non-positive elapsed time, it runs at once.
                    if (currentDur <= 1000 && currentDur > 0) {
                        view_layer.postDelayed(mLoadFinishRunnable, 1000 - currentDur);
                    } else {
                        setLoadFinish();
                    }
                }
            }
        });
        // Shared with the activity, so login/register progress reported by any fragment in it
        // toggles the click mask here.
        LoginRegisterGlobalViewModel loginGlobalViewModel = ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class);
        loginGlobalViewModel.getLoginRegisterStateLiveData().observe(getViewLifecycleOwner(), state -> {
            // Start shows the mask and finish hides it; any other state leaves the mask as it is.
            if (state.isStart()) {
                setPageContentClickable(false);
            } else if (state.isFinish()) {
                setPageContentClickable(true);
            }
        });

        // Called after the title observer is attached, so the loaded title info reaches
        // setTitleInfo.
        mConfigViewModel.loadLocalTitleInfoConfig();

        // Keeps the selection valid against the refreshed history list and leaves the biometric
        // login when no biometric record remains.
        mAcLoginRecordViewModel.getLoginRecordListData().observe(getViewLifecycleOwner(), acLoginRecordList -> {
            AcLoginRecord selectAcLoginRecord = mAcLoginRecordViewModel.getSelectLoginData().getValue();
            AccountLogUtil.i(TAG, "getLoginRecordListData " + acLoginRecordList.size() + "  " + selectAcLoginRecord);
            // With an empty list, any selection is cleared with an empty clear bean, and the
            // biometric login is always left.
            if (CollectionUtils.isNullOrEmpty(acLoginRecordList)) {
                //没有记录的时候，重置掉登录内容
                if (selectAcLoginRecord != null) {
                    mAcLoginRecordViewModel.setSelectOtherNeedClearLoginRecord(AcSelectOtherBean.getClearBean(""));
                }
                AcLoginRecordHelper.removeBiometricAndJump(mConfigViewModel, mLoginRegisterSourceInfo);
            } else {
                if (!AcLoginRecordHelper.isBiometricExist(acLoginRecordList)) {
                    AcLoginRecordHelper.removeBiometricAndJump(mConfigViewModel, mLoginRegisterSourceInfo);
                }
                if (selectAcLoginRecord == null) {
                    return;
                }
                //检验选中的 login record 已经被删除，重新选择一个默认的
                boolean isExist = AcLoginRecordHelper.isExistBySsoid(acLoginRecordList, selectAcLoginRecord.getSsoid());
                if (!isExist) {
                    mAcLoginRecordViewModel.setSelectOtherNeedClearLoginRecord(AcSelectOtherBean.getClearBean(""));
                }
            }
        });

        // Choosing a record whose bind type differs from the shown main type promotes the matching
        // second-login config, by bind type and valid type, to the main slot; if no match exists,
        // nothing happens.
        mAcLoginRecordViewModel.getSelectLoginData().observe(getViewLifecycleOwner(), acLoginRecord -> {
            if (acLoginRecord == null) {
                return;
            }
            String bindType = acLoginRecord.getBindType();
            // Ignores records already handled by the current main method, which avoids replacing
            // the fragment with itself.
            if (mConfigViewModel.getShowMainLoginRegisterTypeId().equals(bindType)) {
                return;
            }
            LoginRegisterTypeConfig otherLoginRegisterTypeConfig = AcLoginRecordHelper.findConfigWithLoginIdAndValidType(
                    mConfigViewModel.getSecondLoginTypeLiveData().getValue(), bindType, acLoginRecord.getValidType());
            if (otherLoginRegisterTypeConfig != null) {
                mConfigViewModel.replaceMainLoginFromSecond(mLoginRegisterSourceInfo, otherLoginRegisterTypeConfig);
            }
        });

        mAcLoginRecordViewModel.getSelectOtherLiveData().observe(getViewLifecycleOwner(), selectOtherBean -> {
            // Manage-account opens the manager activity through mLauncher, whose result callback
            // refetches history on RESULT_OK. Other-login jumps to the default login page unless
            // that page is already the main one.
            if (selectOtherBean.selectManagerAccount()) {
                Intent intent = new Intent(getContext(), AcManagerAccountActivity.class);
                intent.putExtra("key_trace_login_type", selectOtherBean.getLoginType());
                intent.putExtra("key_login_config", mAcLoginRecordViewModel.getLoginConfigStringArray());
                // mLauncher is registered in onCreate, which always runs before this observer can
                // fire.
                mLauncher.launch(intent);
            } else if (selectOtherBean.selectOtherLogin()) {
                String defLoginTypeId = AcLoginRecordHelper.getDefLoginType();
                if (defLoginTypeId.equals(mConfigViewModel.getShowMainLoginRegisterTypeId())) {
                    return;
                }
                AcLoginRecordHelper.gotoDefLoginPage(mConfigViewModel, mLoginRegisterSourceInfo);
            }
        });
    }


    /**
     * Sets a cancel icon that routes to the activity's back handling, and a help menu item that
     * opens feedback through a double-click guard.
     */
    protected void initToolbar() {
        mToolbar.setNavigationIcon(R.drawable.coui_menu_ic_cancel);
        mToolbar.setNavigationOnClickListener(view -> requireActivity().onBackPressed());
        mToolbar.inflateMenu(R.menu.ac_menu_login_page_helper);
        mMenuHelp = mToolbar.getMenu().findItem(R.id.login_help);

        NoDoubleClickListener menuHelpClick = new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // mAcFeedbackResponse stays null until updateFeedback receives a successful
                // response, so an early tap passes null.
                openFeedBack(getActivity(), mAcFeedbackResponse);
            }
        };

        mToolbar.setOnMenuItemClickListener(menuItem -> {
            if (menuItem.getItemId() == R.id.login_help) {
                // Routes the menu click through the NoDoubleClickListener so its double-click
                // filter applies to menu taps too.
                menuHelpClick.onClick(mToolbar);
                return true;
            } else {
                return false;
            }
        });
    }


    /**
     * Init other login or register methods view.
     *
     * @param view                        whole view
     * @param otherLoginAndRegisterMethod text
     */
    protected void initOtherLoginOrRegisterMethodsView(View view, String otherLoginAndRegisterMethod) {
        // Subclasses call this with a view containing tv_other_login_or_register_methods; it also
        // attaches the observer that feeds login configs to the record view model and triggers the
        // first history fetch.
        TextView loginMethods = view.findViewById(R.id.tv_other_login_or_register_methods);

        int screenHeight = DensityUtil.getScreenHeightDp(requireContext());
        AccountLogUtil.i(TAG, "screenHeight is " + screenHeight);
        mConfigViewModel.getSecondLoginTypeLiveData().observe(getViewLifecycleOwner(), loginRegisterTypeConfigs -> {
            // An empty or null second-type list hides the text but does not return, so the login
            // configs are still set and history is still fetched.
            if (loginRegisterTypeConfigs == null || loginRegisterTypeConfigs.isEmpty()) {
                loginMethods.setVisibility(View.GONE);
            }

            //设置当前可用的登录方式配置
            String[] loginConfigs = AcLoginRecordHelper.getLoginConfigs(mConfigViewModel.getShowMainLoginRegisterType(), mConfigViewModel.getSecondLoginRegisterTypes());
            mAcLoginRecordViewModel.setLoginConfigs(loginConfigs);

            if (hasRefreshLoginRecord) return;
            hasRefreshLoginRecord = true;
            mAcLoginRecordViewModel.fetchHistoryData();
        });

        // Hides the text only when the window height type equals 2 and the screen is shorter than
        // HEIGHT dp; otherwise it is shown with the given text.
        int windowHeightType = WindowHeightHelper.getWindowHeightType(requireContext());
        if (windowHeightType == 2 && screenHeight < HEIGHT) {
            AccountLogUtil.i(TAG, "window type is middle type");
            loginMethods.setVisibility(View.GONE);
        } else {
            loginMethods.setVisibility(View.VISIBLE);
            loginMethods.setText(otherLoginAndRegisterMethod);
        }
    }


    @Override
    protected boolean needTraceOnBackPressed() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the config view model is already non-null while the
        // base class's onCreate runs.
        mConfigViewModel = createConfigViewModel();
        super.onCreate(savedInstanceState);
        mLoginRegisterSourceInfo = ViewModelProviders.of(requireActivity()).get(LoginRegisterGlobalViewModel.class).getSourceInfo();
        mAcLoginRecordViewModel = ViewModelProviders.of(requireActivity()).get(AcLoginRecordViewModel.class);
        // Registered in onCreate because activity-result launchers must be registered before the
        // fragment is started.
        mLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                mAcLoginRecordViewModel.fetchHistoryData();
            }
        });
        // Both loads start here, before any view exists; their results reach the observers
        // attached later in initViewModel.
        mConfigViewModel.loadCountryCode(getSourceInfo());
        mConfigViewModel.loadConfig(mLoginRegisterSourceInfo);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (view_layer != null) {
            // Removes the same runnable posted in the loading observer, so a pending delayed call
            // is cancelled; setLoadFinish guards view_layer against null.
            view_layer.removeCallbacks(mLoadFinishRunnable);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mIvBrandLogo != null) {
            // Cancels the Glide request bound to the logo view so that it does not outlive the
            // destroyed view.
            Glide.with(this).clear(mIvBrandLogo);
        }
    }

    private void openFeedBack(Activity activity, AcFeedbackResponse feedbackResponse) {
        // Records a feedback trace before opening the feedback page.
        AcTraceManager.getInstance().upload(getSourceInfo(), AcFeedbackTrace.feedbackUpload("1"));
        AcFeedbackHelper.getInstance().openFeedback(activity, feedbackResponse);
    }

    protected void replaceSecondContent() {
        AccountLogUtil.i(TAG, "replaceSecondContent:AccountSecondLoginFragment");
        // Adds the secondary-methods fragment into fl_second_content under a fixed tag; the final
        // argument differs from the one used for the main content.
        AcFragmentUtils.replaceFragment(getChildFragmentManager(), R.id.fl_second_content, AccountSecondLoginFragment.class, "AccountSecondLoginFragment", true);
    }

    /**
     * Replaces the main-method child fragment, skipping the change when the same class already
     * holds the same tag. Extra data from the outgoing fragment is carried over to the incoming
     * one.
     */
    protected void replaceMainContent(Class<? extends Fragment> cls) {
        // The tag joins the main type id and the class name, so type id A with class X gives
        // "A_X"; the same class under another type id is still replaced.
        String tag = mConfigViewModel.getShowMainLoginRegisterTypeId() + "_" + cls.getSimpleName();
        AccountLogUtil.i(TAG, "replaceMainContent:" + tag);
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment tagFragment = fragmentManager.findFragmentByTag(tag);
        if (tagFragment != null && tagFragment.getClass().equals(cls)) {
            AccountLogUtil.i(TAG, "replaceMainContent cancel: has fragment");
            return;
        }
        int fragmentContainerViewId = R.id.fl_main_content;
        Bundle bundle = null;
        Fragment currentFragment = fragmentManager.findFragmentById(fragmentContainerViewId);
        // The bundle is carried only when both the outgoing and the incoming fragment implement
        // IExtraFragment.
        if (currentFragment instanceof IExtraFragment) {
            bundle = ((IExtraFragment) currentFragment).exportExtraData();
        }
        // Instantiated through the manager's FragmentFactory, so a custom factory set on the child
        // manager is honoured.
        Fragment fragment = fragmentManager.getFragmentFactory().instantiate(requireContext().getClassLoader(), cls.getName());
        if (bundle != null && fragment instanceof IExtraFragment) {
            ((IExtraFragment) fragment).setExtraData(bundle);
        }
        // Page exposure is reported each time the new main fragment reaches ON_CREATE, using the
        // config values current at that moment.
        fragment.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_CREATE) {
                reportPageExposure();
            }
        });
        AcFragmentUtils.replaceFragment(fragmentManager, fragmentContainerViewId, fragment, tag, false);
    }

    private void reportPageExposure() {
        // Reports the shown main type, the second types, the user info and the calling activity
        // together as one exposure event.
        LoginRegisterTypeConfig loginRegisterTypeConfig = mConfigViewModel.getShowMainLoginRegisterType();
        List<LoginRegisterTypeConfig> secondRegisterTypeConfigList = mConfigViewModel.getSecondLoginRegisterTypes();
        AcLoginRegisterCommonTrace.loginRegisterPageExposure(mConfigViewModel.getLoginUserInfoResponseLiveData().getValue(),
                getLoginRegisterSourceInfo(), loginRegisterTypeConfig, secondRegisterTypeConfigList, ActivityManager.getCallingActivity(requireActivity()));
    }

    /**
     * Null-checked because it may run from a posted callback; the cost is uploaded only when a
     * start time was recorded, that is when displayCostTime is above 0.
     */
    protected void setLoadFinish() {
        if (view_layer != null) {
            view_layer.setVisibility(View.GONE);
            if (displayCostTime > 0) {
                long costTime = System.currentTimeMillis() - displayCostTime;
                AccountLogUtil.i(TAG, "loading cast time = " + costTime);
                AcTraceManager.getInstance().upload(getLoginRegisterSourceInfo().getSourceInfo(),
                        LoginRegisterCoreTrace.loadingPageFinish(String.valueOf(costTime)));
            }
        }
    }

    private void setPageContentClickable(boolean clickable) {
        // The mask is visible while login/register runs and gone once it finishes.
        mViewClickMask.setVisibility(clickable ? View.GONE : View.VISIBLE);
    }

    protected boolean viewIsLoading() {
        // Assumes initView has already set view_layer.
        return view_layer.getVisibility() == View.VISIBLE;
    }

    /**
     * Subclasses supply the config view model; it is created in onCreate, ahead of every other
     * use.
     */
    protected abstract LoginRegisterConfigViewModel createConfigViewModel();

    protected void setTitleInfo(AcLoginRegisterTitleInfo titleInfoBean) {
        if (titleInfoBean == null) {
            return;
        }
        mTvAccountDesc.setText(titleInfoBean.getDescTextRes());
        // Night mode uses the blank-brand URL and day mode the normal one; an empty chosen URL
        // falls back to the text logo.
        String brandUrl = com.heytap.nearx.uikit.utils.NearDarkModeUtil.isNightMode(requireContext()) ? titleInfoBean.getBlankBrandUrl() : titleInfoBean.getBrandUrl();
        if (TextUtils.isEmpty(brandUrl)) {
            mTvBrandLogoDefault.setText(titleInfoBean.getBrandTextRes());
            mTvBrandLogoDefault.setVisibility(View.VISIBLE);
            mIvBrandLogo.setVisibility(View.GONE);
        } else {
            mTvBrandLogoDefault.setVisibility(View.GONE);
            mIvBrandLogo.setVisibility(View.VISIBLE);
            Glide.with(this).load(brandUrl).into(mIvBrandLogo);
        }
    }

    /**
     * 请求Feedback配置
     */
    private void updateFeedback() {
        // Observed with the fragment itself as owner rather than the view lifecycle; failed or
        // empty responses leave the help item and the stored response unchanged.
        AcFeedbackHelper.getInstance().loadConfig(requireActivity(), ConstantsValue.FeedBackBusinessType.HELP_HOME).observe(this, response -> {
            if (response == null || !response.isSuccess() || response.getData() == null) {
                return;
            }
            mAcFeedbackResponse = response.getData();
            // The help item's visibility follows the server's display flag.
            mMenuHelp.setVisible(mAcFeedbackResponse.isDisplayEnable());
        });
    }

    protected boolean needLoadingView() {
        // Defaults to no loading overlay; subclasses override it to enable the overlay and its
        // minimum display time.
        return false;
    }

    protected LoginRegisterConfigViewModel getConfigViewModel() {
        return mConfigViewModel;
    }

    protected LoginRegisterSourceInfo getLoginRegisterSourceInfo() {
        return mLoginRegisterSourceInfo;
    }

    /**
     * 跳安全中心页面
     */
    public void jumpSecurityPage() {
        // Records a help-icon trace with the current main and second types before fetching the
        // security center URL.
        AcLoginRegisterCommonTrace.helpIcon(getLoginRegisterSourceInfo().getSourceInfo(),
                mConfigViewModel.getShowMainLoginRegisterType(), mConfigViewModel.getSecondLoginRegisterTypes());
        try {
            // The web view opens only when the config lookup succeeds and returns a non-empty URL;
            // an exception thrown while setting up the lookup is logged and not rethrown.
            UcConfigManager.getInstance().getUrl("securityCenterNoLoginUrl", getLoginRegisterSourceInfo().getSourceInfo())
                    .observe(this, stringResource -> {
                        if (Resource.isSuccessed(stringResource.status) && !TextUtils.isEmpty(stringResource.data)) {
                            AccountWebViewManager.openWebView(requireContext(), stringResource.data, null);
                        }
                    });
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "jumpSecurityPage Exception:" + e);
        }
    }
}
