/*
 * Abstract base for the login/register main page. onCreate sets up the view models and starts
 * loading the country code, the config, the user info and the login records, and it registers a
 * back handler. onViewCreated binds the header and toolbar through initView, then subscribes
 * observers that update the page as data arrives. Subclasses supply their own
 * LoginRegisterViewModel through createViewModel, which runs before super.onCreate. The loading
 * layer shown for LoginMethodsFragment is hidden by hideLoadingView, which reports the time
 * elapsed since loadStartTime. Background loads run on the shared AcPushRegistry executor, while
 * view observers are tied to the view lifecycle.
 */
package com.jalrovik.login.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.accountflow.BootGuideUtils;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import com.jalrovik.avatar.CallbackDispatcher;
import com.platform.account.sign.util.AcFragmentUtils;
import androidx.core.util.Pair;
import com.jalrovik.crash.AccountLogHelper;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.family.ActivityResultHandler;
import com.jalrovik.family.FamilyMemberObserver;
import com.jalrovik.family.ResultCallback;
import com.jalrovik.family.ResultDispatcher2;
import com.jalrovik.as.ResultDispatcher;
import com.jalrovik.feedback.AcFeedbackHelper;
import com.bumptech.glide.RequestManager;
import androidx.lifecycle.MediatorLiveData;
import com.jalrovik.log.Logger;
import com.jalrovik.loginconfig2.LoginConfigSource;
import com.jalrovik.signin4.LoginRegisterGlobalViewModel;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.loginrecord.LoginRecordViewModel;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import androidx.activity.result.contract.ActivityResultContracts;
import com.jalrovik.dispatch3.SwitchRunnable;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.signin3.BaseTraceFragment;
import com.jalrovik.signin3.LoginMethodsFragment;
import com.jalrovik.signin3.SecondLoginFragment;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.dispatch2.DispatchTask;
import com.jalrovik.thirdbind.LoginActionTask;
import com.jalrovik.ui2.NavigationBarUtils;
import com.jalrovik.usercenter2.BackClickListener;
import com.jalrovik.usercenter2.UserCenterListener;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.Country;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.AcLoginRegisterTitleInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;

import java.util.Collections;
import java.util.HashMap;

/**
 * Base fragment of the login/register main page; hosts the second login content fragment.
 */
public abstract class BaseLoginRegisterFragment extends BaseTraceFragment {
    /**
     * Activity-scoped record model that holds the login record list, the selected record and the
     * remote bind info. It is a different object from mActivityViewModel, despite the similar
     * name.
     */
    public LoginRecordViewModel activityViewModel;
    public TextView brandLogoDefault;
    /**
     * Time in milliseconds when the loading layer was shown. Zero means no loading layer was
     * shown, so hideLoadingView then skips its timing event.
     */
    public long loadStartTime = 0L;
    /**
     * Registered in onCreate, because the Activity Result API needs registration before the
     * fragment reaches the started state.
     */
    public ActivityResultLauncher<Intent> mActivityResultLauncher;
    /**
     * Activity-scoped global model. It supplies mSourceInfo and receives the user-cancel chain
     * error when back is pressed.
     */
    public LoginRegisterGlobalViewModel mActivityViewModel;
    public COUIToolbar mAppBarLayout;
    public ImageView mBrandLogoImg;
    public TextView mBrandLogoTitle;
    /**
     * Blocks touches while a login runs; LoginStateObserver mode 0 shows and hides it.
     */
    public View mClickMask;
    /**
     * Set by LoginStateObserver mode 1, and only when a feedback config response succeeds and
     * carries data.
     */
    public AcFeedbackResponse mFeedbackResponse;
    /**
     * Found in initView after the menu is inflated; its visibility follows the feedback response's
     * display flag.
     */
    public MenuItem mHelpItem;
    public View mLoadView;
    /**
     * Set from the subclass's createViewModel before super.onCreate runs.
     */
    public LoginRegisterViewModel mMainViewModel;
    /**
     * Copied from the global model in onCreate. Because onCreate runs before onViewCreated, it is
     * already set when initView and hideLoadingView track events.
     */
    public LoginRegisterSourceInfo mSourceInfo;


    public boolean mHasMeasure;
    /** Set once the login records have been fetched for the other-methods list. */
    public boolean hasLoaded;

    /**
     * Binds the header views and the toolbar; the login methods page also shows the loading layer.
     */
    public void initView(View rootView) {
        // Assigned first because onDestroy and hideLoadingView both read mLoadView.
        this.mLoadView = rootView.findViewById(R.id.view_layer);

        // Only the login methods page shows the loading layer; every other subclass hides it
        // immediately.
        if (this instanceof LoginMethodsFragment) {
            this.mLoadView.setVisibility(View.VISIBLE);
            // Start time is kept so hideLoadingView can compute how long the layer stayed visible.
            this.loadStartTime = System.currentTimeMillis();
            Logger.info("BaseLoginRegisterMainFragment", "start display =" + this.loadStartTime);

            String tag = StatisticsTracker.TAG;
            // Builds the loading_page view event and tags it with the concrete subclass's simple
            // name, so each page reports separately.
            HashMap map = CallbackHelper.createMap("log_tag", "account_login_register", 4, "event_id", "loading_page");
            map.put("calling_fragment", getClass().getSimpleName());
            map.put("type", "view");
            StatisticsTracker.TrackerHolder.INSTANCE.track(
                    this.mSourceInfo.getSourceInfo(),
                    null,
                    Collections.unmodifiableMap(map)
            );
        } else {
            this.mLoadView.setVisibility(View.GONE);
            // Reset to 0 so that a later hideLoadingView call reports no loading time for pages
            // that never showed the layer.
            this.loadStartTime = 0L;
        }

        // The toolbar comes from the shared content layout rather than being a view of its own.
        this.mAppBarLayout = ((AcToolbarContentLayout) rootView.findViewById(R.id.toolbar_content_layout)).getToolBar();
        this.brandLogoDefault = (TextView) rootView.findViewById(R.id.tv_brand_logo_default);
        this.mBrandLogoImg = (ImageView) rootView.findViewById(R.id.iv_brand_logo);
        this.mBrandLogoTitle = (TextView) rootView.findViewById(R.id.tv_account_desc);
        this.mClickMask = rootView.findViewById(R.id.view_click_mask);

        this.mAppBarLayout.setNavigationIcon(R.drawable.coui_menu_ic_cancel);
        this.mAppBarLayout.setNavigationOnClickListener(new BackClickListener(3, this));
        // The menu must be inflated before findItem; otherwise mHelpItem would be null when the
        // feedback observer sets its visibility.
        this.mAppBarLayout.inflateMenu(R.menu.ac_menu_login_page_helper);
        this.mHelpItem = this.mAppBarLayout.getMenu().findItem(R.id.login_help);
        final LoginActionTask loginActionTask = new LoginActionTask(this, 2);
        this.mAppBarLayout.setOnMenuItemClickListener(new UserCenterListener(5, this, loginActionTask));
        Logger.info("BaseLoginRegisterMainFragment", "replaceSecondContent:AccountSecondLoginFragment");
        // initView runs on every onViewCreated, so a recreated view replaces the second content
        // again with a fresh SecondLoginFragment under the same tag.
        AcFragmentUtils.replaceFragment(getChildFragmentManager(), R.id.fl_second_content, SecondLoginFragment.class, "AccountSecondLoginFragment", true);
    }

    @Override
    public final boolean shouldHandleBack() {
        // Returns true unconditionally. The actual back action is the OnBackPressedCallback
        // registered in onCreate, which finishes the activity.
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Asks the subclass for its page model before super.onCreate, so mMainViewModel is already
        // set while the superclass's onCreate runs.
        this.mMainViewModel = createViewModel();
        super.onCreate(savedInstanceState);
        // Activity scope means this fragment and its siblings share one instance, which also
        // survives configuration changes.
        this.mActivityViewModel = ViewModelProviders.of(requireActivity(), null).get(LoginRegisterGlobalViewModel.class);
        this.mSourceInfo = this.mActivityViewModel.sourceInfo;
        this.activityViewModel = ViewModelProviders.of(requireActivity(), null).get(LoginRecordViewModel.class);
        this.mActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(11, this));
        LoginRegisterViewModel mainViewModel = this.mMainViewModel;
        final AcSourceInfo sourceInfo = getSourceInfo();
        LiveData country = mainViewModel.country;
        // The calling code is fetched only when there is no country yet or the current country has
        // no mobile prefix. A country that already has a prefix skips the request.
        if (country.getValue() == null || TextUtils.isEmpty(((Country) country.getValue()).mobilePrefix)) {
            new AcGetCountryCallingCodeDelegate().fetchCountryCallingCode(
                    new CallbackDispatcher(16, mainViewModel), sourceInfo);
        }

        final LoginRegisterViewModel mainViewModel2 = this.mMainViewModel;
        final LoginRegisterSourceInfo mSourceInfo = this.mSourceInfo;
        MediatorLiveData<Pair<LoginRegisterTypeConfig, LoginUserInfoResponse>> mediatorLiveData = mainViewModel2.pairResult;
        LiveData liveData = mainViewModel2.mainConfig;
        // Sources are removed before being added again because MediatorLiveData.addSource throws
        // if the same source is added with a different observer, which happens when a retained
        // view model meets a recreated fragment.
        mediatorLiveData.removeSource(liveData);
        LiveData liveData2 = mainViewModel2.userInfo;
        mediatorLiveData.removeSource(liveData2);
        // pairResult combines the main config and the user info into one pair for
        // LoginMainContentObserver.
        mediatorLiveData.addSource(liveData, new ResultDispatcher2(24, mainViewModel2));
        mediatorLiveData.addSource(liveData2, new ResultDispatcher(21, mainViewModel2));

        String tag = StatisticsTracker.TAG;
        // Tracks the start of the config load before any of the three branches below runs.
        HashMap configStartMap = CallbackHelper.createMap("log_tag", "account_login_register", 3, "event_id", "load_config_start");
        configStartMap.put("type", "background");
        StatisticsTracker.TrackerHolder.INSTANCE.track(mSourceInfo.getSourceInfo(), null,
                Collections.unmodifiableMap(configStartMap));

        LoginConfigSource loginConfigSource = mainViewModel2.loginDelegate;
        // With no config source, nothing is requested; the error is logged and the load is
        // reported as failed with the reason repo_null.
        if (loginConfigSource == null) {
            final String TAG = "LoginRegisterConfigViewModel";
            LoginLogger.logError(TAG, mSourceInfo, "loadConfig loginRegisterConfigRepo == null");

            StatisticsTracker.TrackerHolder.INSTANCE.track(mSourceInfo.getSourceInfo(), null,
                    AccountLogHelper.buildLoadConfigResultEvent("fail", "false", "repo_null", "", "", "0"));
        } else if (liveData.getValue() != null) {
            String TAG2 = "LoginRegisterConfigViewModel";
            LoginLogger.logInfo(TAG2, mSourceInfo, "mMainLoginRegisterTypeLiveData exist, no need request config");

            StatisticsTracker.TrackerHolder.INSTANCE.track(mSourceInfo.getSourceInfo(), null,
                    AccountLogHelper.buildLoadConfigResultEvent("success", "true", "", "", "", "0"));
        } else {
            // With a login ticket, the user info is fetched on the executor. Without one, an empty
            // response is set directly, so pairResult still receives a user-info value.
            if (!TextUtils.isEmpty(mSourceInfo.getLoginTicket())) {
                AcPushRegistry.Holder.INSTANCE.executor.execute(new SwitchRunnable(23, mainViewModel2, mSourceInfo));
            } else {
                ((androidx.lifecycle.MutableLiveData) liveData2).setValue(new LoginUserInfoResponse());
            }
            // The config request is started in both ticket cases.
            AcPushRegistry.Holder.INSTANCE.executor.execute(new DispatchTask(17, mainViewModel2, mSourceInfo));
        }

        // Tied to this fragment's lifecycle, so the callback is removed when the fragment is
        // destroyed; it is enabled from the start.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                Logger.info("BaseLoginRegisterMainFragment", "onBackPressed.");
                // The user-cancel error is recorded in the global chain before the activity
                // finishes.
                if (BaseLoginRegisterFragment.this.mActivityViewModel != null) {
                    BaseLoginRegisterFragment.this.mActivityViewModel.updateChainError(LoginRegisterErrors.userCancel);
                }
                BaseLoginRegisterFragment.this.requireActivity().finish();
            }
        });
        LoginRecordViewModel recordViewModel = this.activityViewModel;
        AcSourceInfo acSourceInfo = getSourceInfo();
        // Remote bind info that is already loaded is reused instead of being requested again.
        if (recordViewModel.remoteBindInfoData.getValue() != null) {
            Logger.info("AcLoginRecordViewModel", "has remoteBiometricData");
        } else {
            AcPushRegistry.Holder.INSTANCE.executor.execute(new DispatchTask(
                    11, recordViewModel, acSourceInfo));
        }
    }

    /**
     * Must return the page's model; onCreate calls it before super.onCreate and uses the result
     * without a null check.
     */
    public abstract LoginRegisterViewModel createViewModel();

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return layoutInflater.inflate(R.layout.ac_layout_fragment_signin_login_register_main, viewGroup, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // getHandler returns null once the view is detached, so both null checks are needed.
        if (this.mLoadView != null) {
            Handler handler = this.mLoadView.getHandler();
            if (handler != null) {
                // A null token removes every pending callback and message posted through the load
                // view's handler.
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (this.mBrandLogoImg != null) {
            // Cancels any pending Glide load into the brand logo so it does not target a destroyed
            // view.
            RequestManager requestManager = Glide.with(this);
            requestManager.clear(this.mBrandLogoImg);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs first so the toolbar, mask and header views are bound before any observer
        // below fires.
        initView(view);

        this.mMainViewModel.titleInfo.observe(getViewLifecycleOwner(), new ResultDispatcher(9, this));
        // Each combined config and user-info pair is passed to LoginMainContentObserver to build
        // the page content.
        this.mMainViewModel.pairResult.observe(getViewLifecycleOwner(), new LoginMainContentObserver(this));

        LoginRegisterGlobalViewModel loginRegisterGlobalViewModel = ViewModelProviders.of(requireActivity(), null).get(LoginRegisterGlobalViewModel.class);
        // Mode 0 toggles the click mask as a login starts and finishes.
        loginRegisterGlobalViewModel.stateLiveData.observe(getViewLifecycleOwner(), new LoginStateObserver(this, 0));

        LoginRegisterViewModel mainViewModel = this.mMainViewModel;
        Context context = getContext();
        LoginConfigSource configSource = mainViewModel.loginDelegate;
        // The title info is filled synchronously from the config source and then handed to the
        // executor together with the page model.
        if (configSource != null) {
            AcLoginRegisterTitleInfo titleInfo = new AcLoginRegisterTitleInfo();
            configSource.fillTitleInfo(context, titleInfo);
            AcPushRegistry.Holder.INSTANCE.executor.execute(new DispatchTask(16, mainViewModel, titleInfo));
        }

        // These three record observers react to the record list, the selected record and the
        // select-other event from the shared record model.
        this.activityViewModel.loginRecordListData.observe(getViewLifecycleOwner(), new FamilyMemberObserver(12, this));
        this.activityViewModel.selectedRecordData.observe(getViewLifecycleOwner(), new com.jalrovik.dispatch.ResultDispatcher(9, this));
        this.activityViewModel.selectOtherEvent.observe(getViewLifecycleOwner(), new ResultDispatcher2(10, this));

        NavigationBarUtils.applyPaddingInsets(
                view.findViewById(R.id.fl_second_content), BootGuideUtils.isBootGuideContext(getContext()));

        AcFeedbackHelper instance = AcFeedbackHelper.SingletonHolder.instance;
        // Loads the feedback config for the "other" scene; its result drives the help menu item.
        LiveData liveData = instance.loadFeedbackConfig(requireActivity(), "other");
        final LoginStateObserver callback = new LoginStateObserver(this, 1);
        // Observed with the view owner, so it lives until the view is destroyed; mode 1 handles
        // the feedback response.
        liveData.observe(getViewLifecycleOwner(), callback);
    }

    /**
     * Shows the other-methods text at once, and also observes secondConfigs with a ResultCallback
     * bound to the same text view.
     */
    public final void showOtherMethodsText(View rootView, String text) {
        TextView textView = (TextView) rootView.findViewById(R.id.tv_other_login_or_register_methods);
        this.mMainViewModel.secondConfigs
                .observe(
                        getViewLifecycleOwner(),
                        new ResultCallback(4, this, textView)
                );
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
    }

    public final void hideLoadingView() {
        // mLoadView stays null until initView runs, so calling this earlier does nothing.
        if (this.mLoadView != null) {
            this.mLoadView.setVisibility(View.GONE);
            // Only pages that showed the layer report timing. For example, a start at 1000 and a
            // current time of 1850 report a loading_time of "850".
            if (this.loadStartTime > 0) {
                long currentTimeMillis = System.currentTimeMillis() - this.loadStartTime;
                Logger.info("BaseLoginRegisterMainFragment", "loading cast time = " + currentTimeMillis);
                LoginRegisterSourceInfo loginSourceInfo = this.mSourceInfo;
                String loadingTime = String.valueOf(currentTimeMillis);
                String tag = StatisticsTracker.TAG;
                HashMap map = CallbackHelper.createMap("log_tag", "account_login_register", 4, "event_id", "loading_page_finish");
                map.put("type", "end");
                map.put("loading_time", loadingTime);
                StatisticsTracker.TrackerHolder.INSTANCE.track(loginSourceInfo.getSourceInfo(), null,
                        Collections.unmodifiableMap(map));
            }
        }
    }
}
