/*
 * Runs the account user-center screen: a toolbar with scanner and message menu items above a
 * RecyclerView list driven by UserCenterAdapter. onCreate gets an activity-scoped
 * UserCenterViewModel and UserInfoHelper and a fragment-scoped RedPointViewModel, links the
 * red-point model into the user-center model, and observes their LiveData. onViewCreated then
 * builds the toolbar and the list. refreshData starts background refresh tasks on AppExecutors,
 * schedules a delayed task on the list and updates the menu items. The needRefresh flag makes the
 * first onResume after onCreate skip the resume-time refresh, and isRebuild records whether the
 * fragment was restored from saved state.
 */
package com.jalrovik.usercenter2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garberex.appcompat.grid.COUIPercentWidthRecyclerView;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.back.BackInvokedCompat;
import com.jalrovik.fragment.BaseFragment;
import com.jalrovik.country.CloudCallbackTask;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.family.BootGuideLoader;
import com.jalrovik.family.DispatchClickListener;
import com.jalrovik.executor.AppExecutors;
import com.jalrovik.ui3.WindowUtils;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.prefs.PreferenceUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.signin.ActionTask;
import com.jalrovik.task.RedPointViewModel;
import com.jalrovik.task2.TaskRunnable;
import com.jalrovik.transition.SignTaskRunnable;
import com.jalrovik.usercenter.UserCenterHelper;
import com.jalrovik.usercenter3.UserCenterAdapter;
import com.jalrovik.userinfo.UserCenterViewModel;
import com.jalrovik.userinfo.UserInfoHelper;
import com.jalrovik.userinfo.UserInfoRefreshTask;
import com.jalrovik.userinfo.UserInfoTask;
import com.jalrovik.avatar2.AvatarUploadHandler;
import com.jalrovik.operatedialog.OperateDialogHelper;
import com.jalrovik.statistics.StatisticsTracker;
import com.heytap.usercenter.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.userinfo.data.AcUserCenterListItemBean;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class UserCenterFragment extends BaseFragment {

    /**
     * Avatar handler created in onCreate with the "my" tag; startOmojiCreate launches through it
     * with a bundle.
     */
    public AvatarUploadHandler moduleManager;

    public RedPointViewModel mOmojiViewModel;

    public UserInfoHelper mServiceViewModel;

    public UserCenterViewModel mUserInfoViewModel;

    public COUIToolbar mToolbar;

    public COUIPercentWidthRecyclerView mSettingList;
    
    public MenuItem msgMenuItem;

    public UserCenterAdapter mSettingAdapter;

    public UserCenterItemClickHandler itemClickListener;

    public OperateDialogHelper pageTracker;

    public AcFeedbackResponse mFeedbackResponse;

    public boolean isRefreshing = false;

    public boolean isDataLoaded = false;

    /**
     * Wall-clock time in milliseconds taken at the end of onCreate.
     */
    public long createTime;

    /**
     * Set to true by onCreate and cleared by the first onResume, so only later resumes reach the
     * token check and the user-info query.
     */
    public boolean needRefresh = true;

    /**
     * True only when onCreate receives a saved bundle, because onSaveInstanceState writes true
     * under "isRebuild".
     */
    public boolean isRebuild = false;

    /**
     * Both launchers are registered in onCreate, which satisfies the Activity Result rule that
     * registration happen before the fragment is started.
     */
    public ActivityResultLauncher<Intent> mResultLauncher;

    public ActivityResultLauncher<Intent> mIntentLauncher;
    
    /**
     * Needs mSettingList, so it can only run after onViewCreated. Enabled gives 250 ms moves and
     * 120 ms adds and removes; disabled sets all three to 0. Change animations are 0 in both
     * cases, matching the setup in onViewCreated.
     */
    public final void setItemAnimationEnabled(boolean z) {
        this.mSettingList.getItemAnimator().setMoveDuration(z ? 250L : 0L);
        this.mSettingList.getItemAnimator().setChangeDuration(0L);
        this.mSettingList.getItemAnimator().setAddDuration(z ? 120L : 0L);
        this.mSettingList.getItemAnimator().setRemoveDuration(z ? 120L : 0L);
    }

    /**
     * The module start and the red-dot clearing happen only when ensureSignedIn returns true. The
     * click event is reported in every case, even when the user is not signed in.
     */
    public final void startOmojiCreate(AcUserCenterListItemBean acUserCenterListItemBean, String str, AcSourceInfo acSourceInfo) {
        Map unmodifiableMap;
        if (this.mUserInfoViewModel.ensureSignedIn(requireActivity(), getSourceInfo())) {
            // A null item bean skips the red-dot reset but still starts the omoji module.
            if (acUserCenterListItemBean != null) {
                String str2 = acUserCenterListItemBean.nodeId;
                RedPointViewModel.setInvisible(str2);
            }
            Bundle bundle = new Bundle();
            bundle.putString("key_start_type", "start_omoji");
            bundle.putInt("actionType", 0);
            bundle.putString("ssoid", this.mUserInfoViewModel.getSsoid());
            this.moduleManager.startFromBundle(bundle);
        }
        // For example, str "home" produces the tracked text "home_my_omoji".
        String concat = str.concat("_my_omoji");
        HashMap hashMap = CallbackHelper.createMap("event_id", "create_btn", 6, "type", "click");
        hashMap.put("event_result", "page");
        hashMap.put("page_mode", "native_page");
        hashMap.put("text", concat);
        hashMap.put("log_tag", "omoji_expression");
        // The event map is wrapped as unmodifiable before it is handed to the tracker.
        unmodifiableMap = Collections.unmodifiableMap(hashMap);
        String trackerTag = StatisticsTracker.TAG;
        StatisticsTracker.sInstance.reporter.track(acSourceInfo, null, unmodifiableMap);
    }

    /**
     * Turns item animations off first, so list changes caused by the refresh appear without move,
     * add or remove animations. It uses the same view model throughout, and each step reads a
     * fresh requireContext and getSourceInfo, so it must run while the fragment is attached.
     */
    public final void refreshData() {
        setItemAnimationEnabled(false);
        this.mUserInfoViewModel.refreshUserInfo(requireContext(), getSourceInfo());
        UserCenterViewModel userCenterViewModel = this.mUserInfoViewModel;
        Context requireContext = requireContext();
        AcSourceInfo sourceInfo = getSourceInfo();
        Logger2.d("AcUserCenterViewModel", "diff-- refreshUiByRemoteUserInfo");
        // Posts the remote user-info diff to the IO executor, so it runs off the main thread after
        // the synchronous refreshUserInfo call above.
        AppExecutors.Holder.instance.ioExecutor.execute(new UserInfoTask(0, requireContext, userCenterViewModel, sourceInfo));
        this.mUserInfoViewModel.refreshServiceList(requireContext(), getSourceInfo());
        UserCenterViewModel userCenterViewModel2 = this.mUserInfoViewModel;
        Context requireContext2 = requireContext();
        AcSourceInfo sourceInfo2 = getSourceInfo();
        Logger2.d("AcUserCenterViewModel", "diff-- refreshUiByServiceList");
        // The service-list diff task runs only for a logged-in user; refreshServiceList above is
        // called either way.
        if (userCenterViewModel2.isLoggedIn()) {
            AppExecutors.Holder.instance.ioExecutor.execute(new UserInfoTask(1, requireContext2, userCenterViewModel2, sourceInfo2));
        }
        updateMenuItems();
        Context requireContext3 = requireContext();
        AcSourceInfo sourceInfo3 = getSourceInfo();
        UserInfoHelper.startSignIn(requireContext3, sourceInfo3);
        this.mUserInfoViewModel.refreshTips(getSourceInfo());
        // Runs TaskRunnable 1200 ms later through the list view's message queue, so it follows the
        // refresh calls made above it.
        this.mSettingList.postDelayed(new TaskRunnable(2, this), 1200L);
        UserCenterViewModel userCenterViewModel3 = this.mUserInfoViewModel;
        Context requireContext4 = requireContext();
        AcSourceInfo sourceInfo4 = getSourceInfo();
        AppExecutors.Holder.instance.ioExecutor.execute(new UserInfoRefreshTask(1, requireContext4, userCenterViewModel3, sourceInfo4));
        UserCenterViewModel userCenterViewModel4 = this.mUserInfoViewModel;
        AcSourceInfo sourceInfo5 = getSourceInfo();
        // The sign task goes to workExecutor rather than ioExecutor and is submitted only when
        // logged in.
        if (userCenterViewModel4.isLoggedIn()) {
            AppExecutors.Holder.instance.workExecutor.submit(new SignTaskRunnable(7, userCenterViewModel4, sourceInfo5));
        }
    }

    /**
     * From API 36 the callback is registered on the platform OnBackInvokedDispatcher through
     * BackInvokedCompat. Older versions use the AndroidX OnBackPressedDispatcher with this
     * fragment as lifecycle owner, so the callback is removed once the fragment is destroyed.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (Build.VERSION.SDK_INT >= 36) {
            BackInvokedCompat.add(requireActivity().getOnBackInvokedDispatcher(), new UserCenterBackCallback(this));
        } else {
            requireActivity().getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this));
        }
    }

    /**
     * The adapter exists only after onViewCreated, so the null check covers a configuration change
     * that arrives earlier. Each button helper gets the new configuration if it is set.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        UserCenterAdapter userCenterAdapter = this.mSettingAdapter;
        if (userCenterAdapter != null) {
            ButtonStateHelper buttonStateHelper = userCenterAdapter.logoutButtonHelper;
            if (buttonStateHelper != null) {
                buttonStateHelper.onConfigurationChanged(configuration);
            }
            ButtonStateHelper buttonStateHelper2 = userCenterAdapter.headHelper;
            if (buttonStateHelper2 != null) {
                buttonStateHelper2.onConfigurationChanged(configuration);
            }
        }
        // Uses the same rule as onViewCreated: no back arrow in a magic window or an embedded
        // activity. The two places must stay in step, or the arrow changes after a rotation.
        if (WindowUtils.isMagicWindow(requireContext()) || WindowUtils.isActivityEmbedded(requireActivity())) {
            this.mToolbar.setNavigationIcon(null);
        } else {
            this.mToolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            this.isRebuild = bundle.getBoolean("isRebuild", false);
        }
        // The two result launchers use separate callbacks, so a maintainer must launch through the
        // field whose callback matches the screen being opened.
        this.mIntentLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new BootGuideLoader(4, this));
        this.mResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CloudCallbackTask(4, this));
        // Both view models are scoped to the activity, so their state is shared with other
        // fragments of that activity and survives this fragment being recreated.
        this.mServiceViewModel = ViewModelProviders.of(requireActivity(), null).get(UserInfoHelper.class);
        // RedPointViewModel is scoped to this fragment, then assigned into the shared user-center
        // model on every onCreate.
        this.mOmojiViewModel = new ViewModelProvider(this).get(RedPointViewModel.class);
        UserCenterViewModel userCenterViewModel = ViewModelProviders.of(requireActivity(), null).get(UserCenterViewModel.class);
        this.mUserInfoViewModel = userCenterViewModel;
        Context requireContext = requireContext();
        RedPointViewModel redPointViewModel = this.mOmojiViewModel;
        getSourceInfo();
        userCenterViewModel.redPointViewModel = redPointViewModel;
        // The helper is created only once per shared view model instance; later fragment instances
        // reuse it.
        if (userCenterViewModel.helper == null) {
            userCenterViewModel.helper = new UserCenterHelper(requireContext);
        }
        // These observers use the fragment, not its view, as lifecycle owner, so they stay
        // registered across view recreation until the fragment is destroyed.
        this.mUserInfoViewModel.restoreResult.observe(this, new UserCenterObserver(this, 2));
        this.mUserInfoViewModel.userInfoLiveData.observe(this, new UserInfoObserver(this, 2));
        this.mUserInfoViewModel.itemList.observe(this, new UserCenterDataObserver(this, 2));
        this.mUserInfoViewModel.unreadCount.observe(this, new UserCenterCallback(this, 3));
        this.mOmojiViewModel.redPointNodes.observe(this, new UserCenterCallback(this, 0));
        this.pageTracker = new OperateDialogHelper();
        this.itemClickListener = new UserCenterItemClickHandler(this);
        AvatarUploadHandler avatarUploadHandler = new AvatarUploadHandler(this, "my", new AvatarResponseCallback(this));
        avatarUploadHandler.extraParam = "";
        this.moduleManager = avatarUploadHandler;
        this.createTime = System.currentTimeMillis();
        // Set here so that the onResume right after creation returns before the token check and
        // the query.
        this.needRefresh = true;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.ac_layout_fragment_userinfo_usercenter, viewGroup, false);
    }

    /**
     * Releases the adapter's button helpers along with the view. The phone content observer is
     * unregistered and its field nulled, so a later onDestroyView skips the unregister call.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        UserCenterAdapter userCenterAdapter = this.mSettingAdapter;
        if (userCenterAdapter != null) {
            ButtonStateHelper buttonStateHelper = userCenterAdapter.logoutButtonHelper;
            if (buttonStateHelper != null) {
                buttonStateHelper.release();
            }
            ButtonStateHelper buttonStateHelper2 = userCenterAdapter.headHelper;
            if (buttonStateHelper2 != null) {
                buttonStateHelper2.release();
            }
        }
        UserCenterViewModel userCenterViewModel = this.mUserInfoViewModel;
        Context requireContext = requireContext();
        if (!(userCenterViewModel.findPhoneObserver == null || requireContext == null)) {
            requireContext.getContentResolver().unregisterContentObserver(userCenterViewModel.findPhoneObserver);
            userCenterViewModel.findPhoneObserver = null;
            Logger2.d("AcUserCenterViewModel", "onDestroyView unregisterContentObserver");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Logger2.d("AcUserCenterFragment", "onResume");
        // The view event is uploaded on every resume with login_status "true", before any of the
        // early returns below.
        HashMap hashMap = new HashMap(4);
        hashMap.put("event_id", "account_page");
        hashMap.put("login_status", "true");
        hashMap.put("type", "view");
        hashMap.put("log_tag", "my");
        com.platform.account.support.trace.AccountTrace.INSTANCE.upload(Collections.unmodifiableMap(hashMap));
        // The first resume after creation does not refresh.
        if (this.needRefresh) {
            this.needRefresh = false;
            return;
        }
        // With an invalid token, the resume-time user-info query is skipped entirely.
        if (UserCenterViewModel.isTokenInvalid()) {
            Logger2.d("AcUserCenterFragment", "token invalid, return");
            return;
        }
        Logger2.d("AcUserCenterFragment", "onResume refresh data");
        // Bound to the view lifecycle owner, so this observer is removed when the view is
        // destroyed; each qualifying resume adds another one.
        UserInfoHelper.queryUserInfoLiveData().observe(getViewLifecycleOwner(), new UserCenterCallback(this, 2));
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The marker is read back in onCreate to set isRebuild.
        if (bundle != null) {
            bundle.putBoolean("isRebuild", true);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        COUIToolbar toolBar = ((AcToolbarContentLayout) view.findViewById(R.id.toolbar_layout)).getToolBar();
        this.mToolbar = toolBar;
        // The menu must be inflated before findItem, and updateMenuItems later relies on the
        // scanner item coming from this same menu.
        toolBar.inflateMenu(R.menu.ac_menu_userinfo_setting_guide);
        this.msgMenuItem = this.mToolbar.getMenu().findItem(R.id.msg);
        this.mToolbar.setTitle(R.string.ac_string_ui_heytap_id_space);
        if (WindowUtils.isMagicWindow(requireContext()) || WindowUtils.isActivityEmbedded(requireActivity())) {
            this.mToolbar.setNavigationIcon(null);
        } else {
            this.mToolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        }
        this.mToolbar.setNavigationOnClickListener(new DispatchClickListener(2, this));
        ActionTask actionTask = new ActionTask(this, 1);
        this.mToolbar.setOnMenuItemClickListener(new UserCenterListener(0, this, actionTask));
        COUIPercentWidthRecyclerView cOUIPercentWidthRecyclerView = (COUIPercentWidthRecyclerView) view.findViewById(R.id.user_setting_rv);
        this.mSettingList = cOUIPercentWidthRecyclerView;
        getContext();
        cOUIPercentWidthRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.mSettingList.addItemDecoration(new COUIRecyclerView.COUIDividerItemDecoration(getContext()));
        // The list is laid out as a parent-child hierarchy only when the activity is embedded.
        this.mSettingList.setIsParentChildHierarchy(WindowUtils.isActivityEmbedded(getActivity()));
        this.mSettingList.getItemAnimator().setChangeDuration(0L);
        this.mSettingList.setForceDarkAllowed(false);
        // Nested scrolling is turned off for the list.
        this.mSettingList.setNestedScrollingEnabled(false);
        UserCenterAdapter userCenterAdapter = new UserCenterAdapter(getContext());
        this.mSettingAdapter = userCenterAdapter;
        // The adapter receives its own new UserCenterItemClickHandler instance, created here
        // rather than taken from itemClickListener.
        userCenterAdapter.setOnItemClickListener(new UserCenterItemClickHandler(this));
        this.mSettingList.setAdapter(this.mSettingAdapter);
        this.mSettingAdapter.setOnHeaderItemClickListener(new TipsClickCallback(this));
        // Every view creation attaches a user-info observer tied to that view's lifecycle.
        UserInfoHelper.queryUserInfoLiveData().observe(getViewLifecycleOwner(), new UserInfoObserver(this, 0));
    }

    /**
     * Requires mToolbar, and the msg red-dot call requires the view model, so it can only run
     * after onViewCreated. The scanner item is shown unless the stored preference is false, and a
     * missing preference defaults to true.
     */
    public final void updateMenuItems() {
        boolean z;
        MenuItem findItem = this.mToolbar.getMenu().findItem(R.id.scanner);
        Context requireContext = requireContext();
        // Looks up the core provider through ARouter and reads the ssoid from the user info in its
        // database. An empty ssoid falls back to the shared "scanStatus" key.
        String ssoid = ((ICoreProvider) ARouter.getInstance().navigation(ICoreProvider.class)).getDbUserInfo().ssoid;
        // The scan entry's visibility is stored per account, keyed by ssoid when one is known.
        if (!PreferenceUtils.getPreference(requireContext, !TextUtils.isEmpty(ssoid) ? CallbackHelper.join("scanStatus", ssoid) : "scanStatus", Boolean.TRUE).booleanValue()) {
            z = false;
        } else {
            z = true;
        }
        findItem.setVisible(z);
        // When the user is not logged in, the message item's red dot is set to -1 and the item is
        // hidden. When logged in, the item is shown and its red dot is left unchanged.
        if (msgMenuItem != null) {
            boolean hasServices = this.mUserInfoViewModel.isLoggedIn();
            if (!hasServices) {
                this.mToolbar.setRedDot(R.id.msg, -1);
            }
            this.msgMenuItem.setVisible(hasServices);
        }
    }
}
