/*
 * Runs the account user-center screen: a toolbar with scanner and message menu items above a
 * settings list. The list is backed by view models shared with the host activity and a
 * fragment-scoped one that tracks red dots. onCreate wires view models, result launchers and
 * LiveData observers. onViewCreated then builds the toolbar and list, and initData starts avatar
 * or background changes passed in the launching intent, reports and clears the settings red dot,
 * and queues background work. A saved-state flag marks a recreated instance so a restored feedback
 * dialog fragment gets this instance's callback again, and every resume after the first
 * re-registers an account-info observer.
 */
package com.platform.account.userinfo.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.n0_2;
import androidx.biometric.l_2;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garberex.appcompat.grid.COUIPercentWidthRecyclerView;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.heytap.cloudkit.libsync.metadata.s_2;
import com.heytap.usercenter.R;
import com.platform.account.acwebview.executor.ExecutorObserver;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.ui.BaseFragment;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.external.business.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.userinfo.data.AcUserCenterListItemBean;

import adapter.UserCenterAdapter;

import callbacks.ResultHandler;

import clicks.NavigationClickListener;

import com.jalrovik.executor.AppExecutors;

import contract.StartForResult;

import com.jalrovik.theme.DarkModeUtils;

import device.DeviceUtils;

import feedback.FeedbackFragment;

import handler.BackPressedCallback;
import handler.HeaderClickListener;
import handler.MenuClickHandler;
import handler.OmojiCallback;
import handler.UserCenterObserver;

import help.HelpRedPointManager;

import helper.UserCenterHelper;

import items.ItemClickListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.jalrovik.log.Logger;

import menu.MenuItemClickListener;

import observers.AccountInfoObserver;

import omoji.OmojiManager;

import prefs.PrefUtils;

import com.jalrovik.task.RedPointStore;
import reddot.SettingViewModel;

import relay.FeedbackCallback;

import com.platform.account.userinfo.repository.UserCenterRepository;

import results.ActivityResultHandler;

import com.alibaba.android.arouter.launcher.ARouter;

import schedule.TaskScheduler;

import trace.TraceHelper;

import viewmodel.AccountViewModel;
import viewmodel.UserCenterViewModel;

public class AcUserCenterFragment extends BaseFragment {
    public static final int DEFAULT_CODE = 0;
    public UserCenterViewModel userCenterViewModel;
    public AccountViewModel viewModel;
    public SettingViewModel settingViewModel;
    public ActivityResultLauncher<Intent> avatarLauncher;
    public ActivityResultLauncher<Intent> backgroundLauncher;
    public COUIToolbar toolbar;
    public MenuItem msgMenuItem;
    public UserCenterHelper helper;
    public OmojiManager omojiManager;
    public COUIPercentWidthRecyclerView recyclerView;
    public UserCenterAdapter adapter;
    public boolean hasLoaded = false;
    public boolean pendingRefresh = false;
    /**
     * Set to true in onCreate and cleared by the first onResume, so only that first resume skips
     * the refresh.
     */
    public boolean firstResume = true;
    /**
     * True only when onCreate received a bundle written by onSaveInstanceState, which always
     * stores true under "isRebuild".
     */
    public boolean rebuilt = false;
    public AcFeedbackResponse feedbackResponse;
    /**
     * Created once per instance in onCreate; initData hands it to a restored FeedbackFragment.
     */
    public FeedbackCallback feedbackCallback;
    /**
     * Wall-clock milliseconds taken at the end of onCreate.
     */
    public long startTime;
    /**
     * Holds the observer added by the most recent non-first resume, so the next resume can remove
     * it before adding a new one.
     */
    private AccountInfoObserver accountInfoObserver;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Passing this fragment as the lifecycle owner ties the back-press callback to it; the
        // dispatcher drops it once the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            rebuilt = savedInstanceState.getBoolean("isRebuild", false);
        }
        // Launchers must be registered before the fragment reaches STARTED, which is why they are
        // made here rather than when the view is built; both pass 10, but each uses its own result
        // handler class.
        avatarLauncher = registerForActivityResult(new StartForResult(), new ActivityResultHandler(10, this));
        backgroundLauncher = registerForActivityResult(new StartForResult(), new ResultHandler(10, this));
        // 获取共享ViewModel（Activity级别）
        viewModel = ViewModelProviders.of(requireActivity(), null).get(AccountViewModel.class);
        // Unlike the two activity-scoped models, this one is scoped to the fragment, so its
        // red-dot state ends with this fragment instance.
        settingViewModel = new ViewModelProvider(this).get(SettingViewModel.class);

        userCenterViewModel = ViewModelProviders.of(requireActivity(), null).get(UserCenterViewModel.class);
        Context context = requireContext();
        getSourceInfo();
        // The activity-scoped model outlives the fragment, so each new fragment instance
        // overwrites this link with its own setting model.
        userCenterViewModel.settingViewModel = settingViewModel;
        // The repository is built once per activity-scoped model, so a recreated fragment reuses
        // the existing one.
        if (userCenterViewModel.repository == null) {
            userCenterViewModel.repository = new UserCenterRepository(context);
        }

        // These observers use the fragment lifecycle, not the view lifecycle, so they stay active
        // across view recreation and are added once per fragment instance.
        userCenterViewModel.loginData.observe(this, new androidx.biometric.k_2(14, this));
        userCenterViewModel.accountData.observe(this, new l_2(8, this));
        userCenterViewModel.tipData.observe(this, new androidx.biometric.m_2(12, this));
        userCenterViewModel.stateData.observe(this, new androidx.biometric.e(11, this));

        settingViewModel.redDotMap.observe(this, new UserCenterObserver(this, 1));
        helper = new UserCenterHelper();
        feedbackCallback = new FeedbackCallback(11, this);
        omojiManager = new OmojiManager(this, "my", new OmojiCallback(this));
        omojiManager.pageSource = "";
        startTime = System.currentTimeMillis();
        firstResume = true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.ac_layout_fragment_userinfo_usercenter, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar and list are built before initData so they exist when its observers start
        // delivering values.
        initView(view);
        initRecyclerView(view);
        initData();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The popups may not exist yet, so each one is checked before it receives the new
        // configuration.
        if (adapter != null) {
            if (adapter.primaryPopup != null) {
                adapter.primaryPopup.onConfigurationChanged(newConfig);
            }
            if (adapter.secondaryPopup != null) {
                adapter.secondaryPopup.onConfigurationChanged(newConfig);
            }
        }
        // Here the back arrow depends on parent-child mode, while initView decides it from
        // large-screen or split-screen state.
        if (DeviceUtils.isParentChildMode(requireActivity())) {
            toolbar.setNavigationIcon(null);
        } else {
            toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            if (adapter.primaryPopup != null) {
                adapter.primaryPopup.release();
            }
            if (adapter.secondaryPopup != null) {
                adapter.secondaryPopup.release();
            }
        }
        Context context = requireContext();
        // The observer is stored on the activity-scoped model, so it is unregistered with the view
        // and set to null so a later view does not unregister it twice.
        if (userCenterViewModel.contentObserver != null && context != null) {
            context.getContentResolver().unregisterContentObserver(userCenterViewModel.contentObserver);
            userCenterViewModel.contentObserver = null;
            Logger.debug("AcUserCenterViewModel", "onDestroyView unregisterContentObserver");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A recreated instance reads this flag in onCreate to set rebuilt.
        if (outState != null) {
            outState.putBoolean("isRebuild", true);
        }
    }

    private void initView(View view) {
        View toolbarLayout = view.findViewById(R.id.toolbar_layout);
        // The cast requires the toolbar_layout view to be an AcToolbarContentLayout.
        AcToolbarContentLayout contentLayout = (AcToolbarContentLayout) toolbarLayout;
        toolbar = contentLayout.getToolBar();
        toolbar.inflateMenu(R.menu.ac_menu_userinfo_setting_guide);
        // Looked up right after inflating the menu; refreshScanMenu stops early if this item is
        // missing.
        msgMenuItem = toolbar.getMenu().findItem(R.id.msg);
        toolbar.setTitle(R.string.ac_string_ui_heytap_id_space);
        // The back arrow is hidden on large or split screens and shown otherwise.
        if (DeviceUtils.isLargeScreen(requireContext()) || DeviceUtils.isSplitScreen(requireActivity())) {
            toolbar.setNavigationIcon(null);
        } else {
            toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        }
        toolbar.setNavigationOnClickListener(new NavigationClickListener(6, this));
        toolbar.setOnMenuItemClickListener(new MenuItemClickListener(this, new MenuClickHandler(this)));
    }

    public final void refreshScanMenu() {
        MenuItem item1 = toolbar.getMenu().findItem(R.id.scanner);
        Context context = requireContext();
        // The scanner switch is stored per account: ssoid "123" gives key "scanStatus123", while a
        // null or empty ssoid falls back to the plain "scanStatus" key.
        String ssoid = ((ICoreProvider) ARouter.getInstance().navigation(ICoreProvider.class)).getDbUserInfo().ssoid;
        // 扫码开关按账号区分保存
        String key = !TextUtils.isEmpty(ssoid) ? "scanStatus" + ssoid : "scanStatus";
        // Scanner visibility defaults to true when nothing is stored under the key.
        boolean scanStatus = PrefUtils.getBoolean(context.getSharedPreferences("account_sp", 0), key, Boolean.TRUE).booleanValue();
        item1.setVisible(scanStatus);
        if (msgMenuItem == null) {
            return;
        }
        boolean isLogin = userCenterViewModel.isLogin();
        if (!isLogin) {
            toolbar.n(-1);
        }
        // The message item is shown only while logged in.
        msgMenuItem.setVisible(isLogin);
    }

    private void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.user_setting_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new COUIRecyclerView.COUIDividerItemDecoration(getContext()));
        recyclerView.setIsParentChildHierarchy(DeviceUtils.isParentChildMode(getActivity()));
        // Change animations start at zero here; setItemAnimation(false) below also zeroes move,
        // add and remove, so the first fill of the list is not animated.
        recyclerView.getItemAnimator().setChangeDuration(0);
        DarkModeUtils.setForceDarkAllow(recyclerView, false);
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new UserCenterAdapter(getContext());
        adapter.setOnItemClickListener(new ItemClickListener(11, this));

        recyclerView.setAdapter(adapter);
        adapter.setOnHeaderItemClickListener(new HeaderClickListener(this));
        setItemAnimation(false);

    }

    private void initData() {
        // Bound to the view lifecycle, so the observer is removed automatically when the view is
        // destroyed.
        AccountViewModel.getAccountInfo().observe(getViewLifecycleOwner(), new androidx.biometric.g_2(9, this));
        Intent intent = requireActivity().getIntent();
        getSourceInfo();
        if (userCenterViewModel.isLogin()) {
            try {
                // The "headicon" extra is read only when logged in, and reading errors are
                // swallowed.
                String autoAvatar = intent.getStringExtra("headicon");
                if (!TextUtils.isEmpty(autoAvatar)) {
                    Logger.info("AcUserCenterFragment", "omoji  setAvatar");
                    Bundle data = new Bundle();
                    data.putString("key_start_type", "change_avatar");
                    data.putString("path", autoAvatar);
                    omojiManager.launch(data);
                    // Overwriting the extra with "" makes TextUtils.isEmpty true next time, so
                    // rebuilding the view from the same intent does not launch the avatar change
                    // again.
                    intent.putExtra("headicon", "");
                }
            } catch (Exception ignored) {
            }

            String autoBg = null;
            try {
                // If reading the extra throws, autoBg stays null, which isEmpty treats the same as
                // no background.
                autoBg = intent.getStringExtra("account_bg");
            } catch (Exception ignored) {
            }
            if (!TextUtils.isEmpty(autoBg)) {
                Logger.info("AcUserCenterFragment", "omoji setOmojiBg");
                Bundle data = new Bundle();
                data.putString("key_start_type", "change_bg");
                data.putString("path", autoBg);
                omojiManager.launch(data);
                // Cleared like "headicon" above so the background change is launched once per
                // intent value.
                intent.putExtra("account_bg", "");
            }
        }
        HelpRedPointManager.Holder.INSTANCE.getHelpRedPoint(getContext(), "helpHome").observe(getViewLifecycleOwner(), new UserCenterObserver(this, 0));

        String nodeId = "id_reddot_setting";
        // The node id is a non-empty constant, so in practice only hasRedDot decides whether the
        // click event is reported.
        if (!TextUtils.isEmpty(nodeId) && RedPointStore.Holder.INSTANCE.hasRedDot(nodeId)) {
            String redPointId = RedPointStore.getRedPointId();
            HashMap hashMap = new HashMap(6);
            hashMap.put("event_id", "account_redpoint_click");
            hashMap.put("event_result", "page");
            hashMap.put("node_id", nodeId);
            hashMap.put("redpoint_id", redPointId);
            hashMap.put("log_tag", "set_entry");
            hashMap.put("type", "click");

            // The event map is wrapped as unmodifiable before it is handed to the uploader.
            Map<String, String> eventMap = Collections.unmodifiableMap(hashMap);
            TraceHelper.Holder.INSTANCE.upload(getSourceInfo(), null, eventMap);
            // The red dot is cleared after reporting so a later initData does not report it again.
            SettingViewModel.clearRedDot(nodeId);
        }

        TaskScheduler scheduler1 = TaskScheduler.Holder.INSTANCE;
        // This task runs on the shared IO executor instead of the main thread.
        AppExecutors.Holder.INSTANCE.ioExecutor.execute(new n0_2(5, scheduler1));
        if (rebuilt) {
            // A restored dialog fragment is a new object whose callback field is not restored, so
            // it is pointed back at this instance's callback; nothing happens if no such fragment
            // exists.
            FeedbackFragment fragment = (FeedbackFragment) this.getParentFragmentManager().findFragmentByTag(FeedbackFragment.class.getSimpleName());
            if (fragment != null) {
                fragment.callback = feedbackCallback;
            }
        }

        userCenterViewModel.locateFailData.observe(getViewLifecycleOwner(), new ExecutorObserver(8, this));

        AcSourceInfo info = getSourceInfo();
        if (userCenterViewModel.isLogin()) {
            // This background submission runs only when logged in, using the source info read just
            // above.
            AppExecutors.Holder.INSTANCE.ioExecutor.submit(new s_2(userCenterViewModel, 5, info));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Logger.debug("AcUserCenterFragment", "onResume");
        HashMap<String, String> map = new HashMap<>(4);
        map.put("event_id", "account_page");
        map.put("login_status", "true");
        map.put("type", "view");
        android.support.v4.media.a_2.q(map, "log_tag", "my", map);
        // initData has already observed account info for this view, so the first resume after
        // creation returns without refreshing.
        if (firstResume) {// 启动第一次页面不刷新
            firstResume = false;
            return;
        }
        // A disabled account skips re-observing, and accountInfoObserver keeps the previous
        // observer.
        if (userCenterViewModel.isAccountDisable()) {
            Logger.debug("AcUserCenterFragment", "token invalid, return");
            return;
        }
        // Each later resume replaces the previous resume observer with a new one tied to the view
        // lifecycle, so only one is active at a time.
        if (accountInfoObserver != null) {
            AccountViewModel.getAccountInfo().removeObserver(accountInfoObserver);
        }
        accountInfoObserver = new AccountInfoObserver(8, this);
        AccountViewModel.getAccountInfo().observe(getViewLifecycleOwner(), accountInfoObserver);
    }

    public final void setItemAnimation(boolean status) {
        // For example, true gives 250 ms moves and 120 ms adds and removes, while false makes all
        // three 0; change animations stay 0 either way.
        recyclerView.getItemAnimator().setMoveDuration(status ? 250 : 0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setAddDuration(status ? 120 : 0);
        recyclerView.getItemAnimator().setRemoveDuration(status ? 120 : 0);
    }

    public final void startOmoji(AcUserCenterListItemBean item, String event, AcSourceInfo info) {
        // 1. 检查登录状态并启动 Omoji
        if (userCenterViewModel.checkLogin(requireActivity(), getSourceInfo())) {
            if (item != null) {
                settingViewModel.clearRedDot(item.nodeId);
            }
            Bundle data = new Bundle();
            data.putString("key_start_type", "start_omoji");
            data.putInt("actionType", 0);
            data.putString("ssoid", userCenterViewModel.getSsoid());
            omojiManager.launch(data);
        }
        
        // 2. 发送上报事件
        String text = event.concat("_my_omoji");
        Map<String, String> map = new HashMap(6);
        map.put("event_id", "create_btn");
        map.put("event_result", "page");
        map.put("type", "click");
        map.put("page_mode", "native_page");
        map.put("text", text);
        map.put("log_tag", "omoji_expression");
        Map<String, String> eventMap = Collections.unmodifiableMap(map);
        TraceHelper.Holder.INSTANCE.upload(info, null, eventMap);

    }


}
