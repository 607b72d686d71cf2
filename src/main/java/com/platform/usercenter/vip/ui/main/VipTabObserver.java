package com.platform.usercenter.vip.ui.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.jalrovik.arch.ExecutorManager;
import com.jalrovik.resource.Resource;
import com.jalrovik.app.AppContext;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalrovik.log.Logger2;
import com.jalrovik.monitor.NetworkMonitor;
import com.jalrovik.network.NetworkUtils2;
import com.jalrovik.page.PageTypeUtils;
import com.jalrovik.stat.TabStatistics;
import com.jalrovik.text.StringUtils2;
import com.jalrovik.util.DimenUtil;
import com.google.android.material.tabs.TabLayout;
import com.heytap.vip.sdk.storage.BsSpHelper;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.uws.view.observer.UwsBaseObserver;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.data.vo.TabVo;
import com.platform.usercenter.vip.ui.viewmodel.VipMainViewModel;
import com.platform.usercenter.vip.ui.widget.VipTabView;

import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * {@link VipTabObserver} is responsible for managing the tab layout in the VIP section.
 * It handles tab initialization, selection, and fragment synchronization based on the selected
 * tab's associated fragment.
 */
public class VipTabObserver extends UwsBaseObserver {
    ViewModelProvider.Factory viewModelFactory;

    private static final String TAG = "VipTabObserver";
    private static final String LAST_TAB_ID = "LAST_TAB_ID";
    private static final String KEY_TAB_ID = "KEY_TAB_ID";
    private static final String KEY_LAST_SELECTED_TAB_ID = "KEY_LAST_SELECTED_TAB_ID";

    private final Context context;
    private final Fragment fragment;
    private final Bundle extras;
    private final TabLayout tabLayout;
    private List<TabVo> tabs;
    private int selectedPosition = 0;
    private final VipMainViewModel viewModel;
    /**
     * The selected tab ID for switching tabs.
     */
    private String selectedTabId;
    private String lastTabId;
    private final VipFragmentObserver fragmentObserver;
    private boolean ignoreFirstSelection = true;
    private NetworkMonitor networkMonitor;

    /**
     * Constructor for {@link VipTabObserver}.
     *
     * @param fragment The parent fragment.
     * @param tabLayout The tab layout associated with this observer.
     * @param savedInstanceState The saved state holding the last tab ID, may be null.
     * @param extras The extra data passed to the activity.
     */
    public VipTabObserver(Fragment fragment, TabLayout tabLayout, Bundle savedInstanceState,
            Bundle extras) {
        this.context = fragment.getContext();
        this.fragment = fragment;
        viewModel = ViewModelProviders.of(fragment, viewModelFactory).get(VipMainViewModel.class);
        this.tabLayout = tabLayout;
        this.extras = extras;
        if (savedInstanceState != null) {
            this.lastTabId = savedInstanceState.getString(LAST_TAB_ID);
        }
        this.fragmentObserver = new VipFragmentObserver(fragment);
        fragment.getLifecycle().addObserver(this);
        // Setup initial tab layout
        setupTabLayout();
    }

    /**
     * Configures the layout parameters of the tab strip,
     * and observes the network state and the tab data.
     */
    private void setupTabLayout() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                AppContext.context.getResources().getDimensionPixelSize(R.dimen.ucvip_portal_tab_height)
        );
        ((LinearLayout) tabLayout.getChildAt(0)).setLayoutParams(params);
        observeNetworkState();
        observeTabData();
    }

    /**
     * When the network is unavailable, observes the network connectivity state and triggers
     * the tab data refresh when the network becomes available and the tab layout has only one item.
     */
    @SuppressLint("RestrictedApi")
    private void observeNetworkState() {
        if (!NetworkUtils2.isNetworkAvailable(AppContext.context)) {
            networkMonitor = new NetworkMonitor();
            networkMonitor.register();
            LiveEventBus.get("eventNetworkState")
                .observe(fragment.getViewLifecycleOwner(), aBoolean -> VipTabObserver.this.onNetworkStateChanged(aBoolean));
        }
    }

    /**
     * Sets the tab data, remembering the currently selected tab ID when existing tabs are replaced.
     *
     * @param tabs The list of tabs to be displayed.
     */
    private void setTabs(List<TabVo> tabs) {
        if (this.tabs != null && this.tabs.size() > 1 && tabs != null) {
            selectedTabId = this.tabs.get(selectedPosition).tabId;
        }
        this.tabs = tabs;
    }

    /**
     * Adds a tab selection listener to handle user tab selection.
     * Updates the selected position, dispatches tab selection events, and handles tab-specific logic.
     */
    private void addTabSelectedListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedPosition = tab.getPosition();
                VipTabView tabView = (VipTabView) tab.getCustomView();
                tabView.setSelected(true);
                // Dispatch click event to the fragment
                dispatchTabSelected(tab.getPosition());
                handleTabSelected(selectedPosition, tabView);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                VipTabView tabView = (VipTabView) tab.getCustomView();
                tabView.setSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // No action required on reselect
            }
        });
    }

    /**
     * Dispatches the selected tab to the appropriate fragment for further processing.
     *
     * @param position The position of the selected tab.
     */
    public void dispatchTabSelected(int position) {
        if (this.tabs != null && this.tabs.size() != 0) {
            fragmentObserver.changeTab(tabs.get(position));
        }
    }

    public void resetSelectedPosition() {
        this.selectedPosition = 0;
    }

    public void observeTabData() {
        viewModel.getTabList(fragment).observe(fragment, listResource -> {
            onTabDataChanged(listResource);
        });
    }

    /**
     * Checks if the newly fetched tab list differs from the current tab list.
     *
     * @param list The new tab list.
     * @return true if the tab list has changed, false otherwise.
     */
    private boolean isTabListChanged(List<TabVo> list) {
        if (list == null || list.size() == 0) {
            return false;
        }
        if (tabs == null || tabs.size() == 0) {
            return true;
        }
        if (tabs.size() != list.size()) {  // 长度不同也会导致切换
            return true;
        }
        return !tabs.get(0).tabName.equals(list.get(0).tabName);
    }

    /**
     * 安全获取指定 Tab 的 ID。
     *
     * @param tabId tab的id
     * @return 如果找到对应的 tab 则返回其 ID，否则返回空字符串 ""。
     */
    private String findTabId(String tabId) {
        if (tabs == null || tabs.size() == 0 || StringUtils2.isEmpty(tabId)) {
            return "";
        }
        // 首先尝试按 tabId 匹配
        for (TabVo tab : tabs) {
            if (tabId.equals(tab.getTabId())) {
                return tabId;
            }
        }
        // 如果是 pageType，则尝试按 pageType 匹配
        if (PageTypeUtils.isPageType(tabId)) {
            for (TabVo tab : tabs) {
                if (tabId.equals(tab.pageType)) {
                    return tab.getTabId();
                }
            }
        }
        return "";
    }

    /**
     * Callback triggered when the tab data changes.
     *
     * @param listResource The tab data resource.
     */
    private void onTabDataChanged(Resource<List<TabVo>> listResource) {
        if (Resource.isLoading(listResource.status)) { // 首次
            if (tabs == null && listResource.data != null && !listResource.data.isEmpty()) {
                setTabs(listResource.data);
                // 根据参数确定初始选中的tab
                resolveInitialTab();
                populateTabs();// 加载tabs
            }
        } else if (Resource.isSuccess(listResource.status)) { // 刷新
            if (isTabListChanged(listResource.data)) { // 数据变化时更新
                setTabs(listResource.data);
                populateTabs(); // 加载tabs
            }
        } else if (Resource.isError(listResource.status)) {
            if (listResource.data != null && !listResource.data.isEmpty()) {
                // 仅当当前tabs为空时进行赋值
                if (tabs == null || tabs.isEmpty()) {
                    setTabs(listResource.data);
                    populateTabs(); // 加载tabs
                }
            }
        }
    }

    @SuppressLint("RestrictedApi")
    private void populateTabs() {
        tabLayout.removeAllTabs();
        addTabSelectedListener();
        boolean isSelected = false;

        for (TabVo tabVo : tabs) {
            TabLayout.Tab tab = tabLayout.newTab();
            VipTabView tabView = new VipTabView(context);
            tab.setCustomView(tabView);
            tabView.setData(tabVo);
            bindTabView(tabView, tabVo);
            tabLayout.addTab(tab);
            // 设置 tab 的文字
            tab.setText(tabVo.tabName);

            if (selectedTabId != null && selectedTabId.equals(tabVo.getTabId())) {
                tabLayout.selectTab(tab);
                isSelected = true;
            }
        }

        if (!isSelected) {
            dispatchTabSelected(0);
        }
        // 缩小每个 tab 的左右内边距
        LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setPadding(1, 0, 1, 0);
        }
    }

    /**
     * Handles network state changes and initiates tab data loading if network is restored.
     */
    private void onNetworkStateChanged(Object aBoolean) {
        if ((Boolean) aBoolean) {// 网络恢复时重新加载一次
            if (tabs != null && tabs.size() == 1) {
                observeTabData(); // 加载tabs
            }
        }
    }

    /**
     * Resolves the tab to be selected on initial page load based on the extras,
     * the saved state and the last selected tab.
     */
    public void resolveInitialTab() {
        try {
            // 取参数中指定的Tab
            if (extras != null && extras.containsKey(KEY_TAB_ID)) {
                selectedTabId = findTabId(extras.getString(KEY_TAB_ID));
            }
            // 取上次选中的Tab
            if (StringUtils2.isEmpty(selectedTabId)) {
                selectedTabId = findTabId(lastTabId);
            }
            // 取SP中选中的Tab
            if (StringUtils2.isEmpty(selectedTabId) && viewModel.isTabEnabled()) {
                Object objectValue = BsSpHelper.getSpValue(AppContext.context, KEY_LAST_SELECTED_TAB_ID, "", String.class);
                String lastSelectId = objectValue == null ? "" : (String) objectValue;
                if (!TextUtils.isEmpty(lastSelectId)) {
                    selectedTabId = findTabId(lastSelectId);
                }
            }
            Logger2.info(TAG, "handleParam " + selectedTabId);
        } catch (Exception e) {
            Logger2.error(TAG, e);
        }
    }

    private static void resetTabImages(VipTabView tabView) {
        tabView.setBitmaps(null, null);
    }

    private void loadTabImagesSafely(TabVo tabVo, VipTabView tabView) {
        try {
            loadTabImages(tabVo, tabView);
        } catch (Exception e) {
            Logger2.error(TAG, e);
            // 确保在异常情况下也恢复图标，避免子线程直接操作UI
            ExecutorManager.getInstance().mainThread().execute(() -> resetTabImages(tabView));
        }
    }

    private static void applyTabImages(VipTabView tabView, Bitmap imageUnselectedBitmap,
                                       Bitmap imageSelectedBitmap) {
        tabView.setBitmaps(imageUnselectedBitmap, imageSelectedBitmap);
    }

    private void handleTabSelected(int position, VipTabView tabView) {
        if (ignoreFirstSelection) { // 首次主动触发的第一次选中页面事件不用统计
            ignoreFirstSelection = false;
            return;
        }
        trackTabSelection(position, tabView);
    }

    private void trackTabSelection(int position, VipTabView tabView) {
        TabVo tabVo = tabs.get(position);
        boolean isContainRedDot = tabView != null && tabView.redDotView != null &&
                tabView.redDotView.getVisibility() == View.VISIBLE;
        boolean needTrackRedDot = isContainRedDot && !StringUtils2.isEmpty(tabVo.tabId);
        AutoTrace.Companion.get().upload(TabStatistics.tabClick(tabVo.tabId, needTrackRedDot ? "" : ""));
    }

    /**
     * Binds the tab view with the corresponding data and loads images.
     *
     * @param tabView The tab view to bind data to.
     * @param tabVo The tab data.
     */
    @SuppressLint("RestrictedApi")
    @WorkerThread
    private void bindTabView(VipTabView tabView, TabVo tabVo) {
        if (tabView == null) {
            return;
        }
        if (StringUtils2.isEmpty(tabVo.getImgUnSelectedFilePath()) && tabVo.drawableId != 0) {
            tabView.iconView.setImageResource(tabVo.drawableId);
        }
        ExecutorManager.getInstance().ioThread().execute(() -> loadTabImagesSafely(tabVo, tabView));
    }

    /**
     * Loads the tab's selected and unselected images for the current day or night mode.
     *
     * @param tabVo The tab data.
     * @param tabView The tab view to load images for.
     * @throws ExecutionException If the Glide request fails.
     * @throws InterruptedException If the Glide request is interrupted.
     */
    private void loadTabImages(TabVo tabVo, VipTabView tabView) throws ExecutionException, InterruptedException {
        Bitmap imageUnselectedBitmap;
        Bitmap imageSelectedBitmap;
        if (DimenUtil.isLightMode(AppContext.context)) {
            imageUnselectedBitmap = Glide.with(context).asBitmap().load(tabVo.getImgUnSelectedFilePath()).submit().get();
            imageSelectedBitmap = Glide.with(context).asBitmap().load(tabVo.getImgSelectedFilePath()).submit().get();
        } else {
            imageUnselectedBitmap = Glide.with(context).asBitmap().load(tabVo.getImgUnSelectedNightFilePath()).submit().get();
            imageSelectedBitmap = Glide.with(context).asBitmap().load(tabVo.getImgSelectedNightFilePath()).submit().get();
        }
        Bitmap finalU = imageUnselectedBitmap;
        Bitmap finalS = imageSelectedBitmap;
        // 回到主线程更新UI
        ExecutorManager.getInstance().mainThread().execute(() -> applyTabImages(tabView, finalU, finalS));
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        super.onDestroy(owner);
        if (networkMonitor != null) {
            networkMonitor.unregister();
        }
        // 保存最后选中的tab
        if (tabs != null && tabs.size() > selectedPosition) {
            viewModel.saveSelectedTab(tabs.get(selectedPosition).tabId);
        }
        resetSelectedPosition();
    }

    /**
     * Saves the last selected tab ID to the provided bundle
     */
    public void saveLastTabId(@NonNull Bundle outState) {
        if (tabs != null && tabs.size() > selectedPosition) {
            outState.putString(LAST_TAB_ID, tabs.get(selectedPosition).tabId);
        }
    }

}
