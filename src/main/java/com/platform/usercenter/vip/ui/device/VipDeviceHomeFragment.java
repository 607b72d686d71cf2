/*
 * Shows the device management home page as a vertical list of cards built from one DeviceHomeVo
 * and cached in the activity-scoped DeviceViewModel, so other fragments of the activity can read
 * the same data. onViewCreated builds the views and calls loadDeviceData, which reuses the cache
 * or observes homeViewModel; handleDeviceHomeResult then maps loading, success and error onto
 * showLoading, showDeviceHome and a toast. onResume either reloads after a failed load or rewrites
 * the cached cards with fresh local statistics, and then asks for a location. A usable location
 * stores the city in styleId, which is written into the repair-store entries of the service
 * module.
 */
package com.platform.usercenter.vip.ui.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalrovik.app.AppContext;
import com.jalrovik.resource.Resource;
import com.jalrovik.kq.StatusBarUtil2;
import com.jalrovik.log.Logger2;
import com.jalrovik.pr.TrafficStatsUtils;
import com.jalrovik.track.PageTrack;
import com.jalrovik.qs.FoldUtils;
import com.jalrovik.qs.LocationUtils;
import com.jalrovik.rs.PerformanceUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalrovik.tl.PermissionUtils;
import com.jalrovik.vr.PermissionConstants;
import com.jalrovik.report.CtaReporter;
import com.jalrovik.br.DevicePageIds;
import com.jalrovik.io.DeviceTypeUtils;
import com.jalrovik.mq.StatusBarColorUtil;
import com.jalrovik.util.DimenUtil;
import com.jalrovik.util.GridUtils;
import com.jalrovik.util.ToastUtil;
import com.jalrovik.wo.ViewUtils;
import com.jalrovik.ym.StatusBarHelper;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.platform.usercenter.account.utils.NoNetworkUtil;
import com.platform.usercenter.support.location.LocationInfoEntity;
import com.platform.usercenter.support.location.UcLocationManager;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.core.base.VipBaseInjectFragment;
import com.platform.usercenter.vip.net.entity.device.DeviceCommonItemVo;
import com.platform.usercenter.vip.net.entity.device.DeviceHomeVo;
import com.platform.usercenter.vip.net.entity.device.DeviceMaintenanceVo;
import com.platform.usercenter.vip.net.entity.device.DeviceModuleTitleVo;
import com.platform.usercenter.vip.net.entity.device.DeviceServiceModuleVo;
import com.platform.usercenter.vip.net.entity.device.DeviceStorageVo;
import com.platform.usercenter.vip.net.entity.device.DeviceUsageBatteryTrafficVo;
import com.platform.usercenter.vip.ui.device.adapter.DeviceHomeAdapter;
import com.platform.usercenter.vip.ui.device.vm.DeviceHomeViewModel;
import com.platform.usercenter.vip.ui.device.vm.DeviceViewModel;
import com.platform.usercenter.vip.utils.NetStatHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备管理首页
 */
@PageTrack(pid = "device_management")
public class VipDeviceHomeFragment extends VipBaseInjectFragment {

    /**
     * Factory passed to both ViewModelProviders lookups in onCreate.
     */
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Scoped to the activity, so its deviceHome cache, initialLoad and loading flags, styleId and
     * permissionLauncher outlive this fragment's view and are shared with other fragments of the
     * same activity.
     */
    private DeviceViewModel deviceViewModel;
    /**
     * Scoped to this fragment; only used as the source of the home data LiveData.
     */
    private DeviceHomeViewModel homeViewModel;

    private NearToolbar toolbar;
    private View divider;
    private NearRecyclerView recyclerView;
    private LottieAnimationView loadingLottie;
    private View loadingLayout;
    private ImageView loadingImage;
    /**
     * Its getDatas() list is mutated in place by buildHomeItems and refreshCachedItems, so those
     * methods must call notifyDataSetChanged afterwards.
     */
    DeviceHomeAdapter<Object> adapter;
    /**
     * Mirrors the divider's visibility so scroll callbacks only touch the view when the state
     * actually flips.
     */
    private boolean dividerVisible;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(DeviceViewModel.class);
        homeViewModel = ViewModelProviders.of(this, viewModelFactory).get(DeviceHomeViewModel.class);

        // Registered in onCreate because an activity-result launcher must be registered before the
        // fragment is started. It is stored on the shared view model so other code can launch it.
        // A grant opens the network statistics screen, and a denial falls back to PermissionUtils
        // for READ_PHONE_STATE.
        deviceViewModel.permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            if(isGranted) {
                NetStatHelper.jumpToNetStatManage(getActivity());
            } else {
                PermissionUtils.requestPermission(getActivity(), PermissionConstants.PHONE_STATE, Manifest.permission.READ_PHONE_STATE);
            }

        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ucvip_portal_fragment_vip_device_home, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // initialLoad is false only after a failed load, because loadDeviceData sets it true
        // before fetching. A retry therefore happens only after an error and with a network;
        // otherwise the existing cards are refreshed from local statistics.
        boolean needRefresh = !deviceViewModel.initialLoad && NoNetworkUtil.isConnectNet(AppContext.context);
        if (needRefresh) {
            reloadDeviceData();
        } else {
            refreshCachedItems();
        }
        // Runs on every resume; requestLocation itself decides whether a fix is still wanted.
        requestLocation();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Must follow initView, because showDeviceHome writes into the adapter created by
        // setupRecyclerView.
        loadDeviceData();
        StatusBarUtil2.applyStatusBar(requireActivity());
        CtaReporter.report(DevicePageIds.devicePageId());
        observeNetworkState();
    }

    /**
     * 隐藏加载中动画
     */
    private void hideLoadingAnimation() {
        // Makes repeated calls a no-op once the loading layer has been hidden.
        if (loadingLayout.getVisibility() == View.GONE) {
            return;
        }
        // Low-end and other devices take different calls on the Lottie view before the fade-out
        // starts.
        if (PerformanceUtils.isLowEndDevice()) {
            loadingLottie.f();
        } else {
            loadingLottie.m();
        }
        // Both resources must have a set as their root element, or the casts fail. The layer as a
        // whole disappears only when the image's set ends, while the Lottie view is hidden
        // separately when the wave set ends.
        AnimationSet set = (AnimationSet) AnimationUtils.loadAnimation(requireActivity(), R.anim.ucvip_portal_set_loading_device);
        AnimationSet wave =
                (AnimationSet) AnimationUtils.loadAnimation(requireActivity(), R.anim.ucvip_portal_set_loading_device_water_wave);
        set.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                loadingLayout.setVisibility(View.GONE);
            }
        });

        wave.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                loadingLottie.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        loadingImage.startAnimation(set);
        loadingLottie.startAnimation(wave);
    }

    /**
     * 加载设备首页数据
     * 当已加载数据不为空时，直接显示数据
     */
    private void loadDeviceData() {
        // With cached data, for example when the view is recreated after returning from another
        // page, the cards are rebuilt without a new request.
        DeviceHomeVo data = deviceViewModel.deviceHome;
        if (data == null) {
            // Set before observing, so onResume and network events do not start a second load
            // while this one is in flight.
            deviceViewModel.initialLoad = true;
            homeViewModel.getDeviceHomeData()
                    .observe(getViewLifecycleOwner(), this::handleDeviceHomeResult);
        } else {
            showDeviceHome(data);
        }
    }

    /**
     * 获取定位
     */
    private void requestLocation() {
        // This fragment sets loading to true only in onLocationComplete after a usable fix, so
        // once a city is known later resumes skip locating. Without location permission, locating
        // is skipped as well.
        boolean canLocate = !deviceViewModel.loading && LocationUtils.isPermissionGranted(getActivity());
        if (canLocate) {
            UcLocationManager.p0().setLocationCompleteListener(this::onLocationComplete);
            UcLocationManager.p0().startLocationIfNeed(AppContext.context);
        } else {
            Logger2.debug("VipDeviceHomeFragment", "getLocation() return");
        }
    }

    private void observeNetworkState() {
        // The observer is bound to the view's lifecycle. onViewCreated registers it again each time
        // the view is recreated, after the old one was removed with the previous view.
        LiveEventBus.get("eventNetworkState", Boolean.class).observe(getViewLifecycleOwner(), this::onNetworkStateChanged);
    }

    /**
     * Padding is applied before the adapter is attached. The adapter starts with an empty mutable
     * list, which buildHomeItems appends to.
     */
    private void setupRecyclerView() {
        updateRecyclerPadding();
        adapter = new DeviceHomeAdapter<>(requireActivity(), new ArrayList<>());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        LayoutAnimationController layoutAnimationController = AnimationUtils.loadLayoutAnimation(
                requireActivity(), R.anim.ucvip_portal_layout_animation_device_home_from_bottom);
        recyclerView.setLayoutAnimation(layoutAnimationController);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The divider appears once the list has scrolled more than 10dp. At 3x density
                // that is 30px: an offset of 31 shows it and an offset of 30 hides it.
                int scrollY = recyclerView.computeVerticalScrollOffset();
                boolean shown = scrollY > DimenUtil.dp2px(AppContext.context, 10.0F);
                if (shown) {
                    if (!dividerVisible) {
                        divider.setVisibility(View.VISIBLE);
                        dividerVisible = true;
                    }
                } else {
                    if (dividerVisible) {
                        divider.setVisibility(View.INVISIBLE);
                        dividerVisible = false;
                    }
                }
            }
        });

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            recyclerView.setOverScrollEnable(false);
        }
    }

    private void setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.uws_back_arraw);
        // Assumes the host is an AppCompatActivity and the toolbar's parent is a RelativeLayout;
        // either cast fails otherwise.
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        StatusBarHelper.makeTranslucent(activity);
        // The status bar is made translucent, so the toolbar is pushed down by the status bar
        // height to stay below it.
        int marginTop = StatusBarHelper.getStatusBarHeight(activity);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
        params.setMargins(0, marginTop, 0, 0);
        activity.setSupportActionBar(toolbar);
        // Non-null here because setSupportActionBar was just called with the toolbar.
        activity.getSupportActionBar().setTitle(R.string.ucvip_portal_device_home_title);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        StatusBarColorUtil.setColor(activity,
                R.color.ucvip_portal_f5f5f5_no_night);
    }

    /**
     * 处理设备首页数据结果
     *
     * @param resource 设备首页数据
     */
    private void handleDeviceHomeResult(Resource<DeviceHomeVo> resource) {
        // A success keeps initialLoad true. An error sets it false, so onResume or a
        // network-restored event will retry the load.
        if (Resource.isSuccess(resource.status)) {
            deviceViewModel.initialLoad = true;
            showDeviceHome(resource.data);
        } else if (Resource.isLoading(resource.status)) {
            // A loading status shows the looping animation until a success or error hides it.
            showLoading();
        } else if (Resource.isError(resource.status)) {
            Logger2.info("VipDeviceHomeFragment", "getData " + resource.detail);
            deviceViewModel.initialLoad = false;
            // On an error any data attached to the result is still shown; without data only the
            // loading layer is hidden.
            if (resource.data != null) {
                showDeviceHome(resource.data);
            } else {
                hideLoadingAnimation();
            }
            // When the device is offline, the server message is replaced by the generic no-network
            // string.
            String msg = resource.message;
            if (!NoNetworkUtil.isConnectNet(AppContext.context)) {
                msg = requireActivity().getString(R.string.no_network_connect_str);
            }
            ToastUtil.showToast(AppContext.context, msg);
        }
    }

    /**
     * A null or unavailable result is ignored. Otherwise the city is kept as styleId and pushed
     * into any service module already in the list.
     */
    private void onLocationComplete(LocationInfoEntity entity) {
        if (entity != null && entity.isAvailable()) {
            deviceViewModel.loading = true;
            deviceViewModel.styleId = entity.getCity();
            refreshServiceModule();
        } else {
            Logger2.debug("VipDeviceHomeFragment", "setLocationCompleteListener entity return");
        }
    }

    /**
     * Reloads only when the last load failed and the network has come back; a pending or
     * successful load is left alone.
     */
    private void onNetworkStateChanged(Boolean connected) {
        if (!deviceViewModel.initialLoad && connected) {
            reloadDeviceData();
        }
    }

    private void onNavigationClick(View view) {
        goBack();
    }

    /**
     * The grid side padding minus 16dp is applied on both sides. For example, 40px of grid padding
     * at 2x density (16dp = 32px) gives 8px per side.
     */
    public void updateRecyclerPadding() {
        int padding = GridUtils.getSidePadding(requireActivity()) - DimenUtil.dp2px(getActivity(), 16.0F);
        recyclerView.setPadding(padding, 0, padding, 0);
    }

    /**
     * 显示设备首页数据
     *
     * @param result 设备首页数据
     */
    private void showDeviceHome(DeviceHomeVo result) {
        // The result is cached first so later resumes and other fragments see it. The layout
        // animation is scheduled after the items are added, so the new rows animate in before the
        // loader fades out.
        deviceViewModel.deviceHome = result;
        buildHomeItems(result);
        playRecyclerLayoutAnimation();
        hideLoadingAnimation();
    }

    /**
     * Appends to the adapter's current list without clearing it, so the list is expected to be
     * empty on entry. A title row is added only when its group has content. For example, with no
     * storage, a usage item, no e-card items and two service items, the list is: state title,
     * usage, service title, service module.
     */
    private List<Object> buildHomeItems(DeviceHomeVo result) {
        List<Object> itemList = adapter.getDatas();
        if (result.phoneCardVo != null) {
            itemList.add(result.phoneCardVo);
        }
        if (result.maintenanceVo != null) {
            itemList.add(result.maintenanceVo);
        }
        if (result.storageVo != null || result.usageBatteryTrafficVo != null) {
            DeviceModuleTitleVo devState = new DeviceModuleTitleVo(getString(R.string.ucvip_portal_device_module_title_dev_state));
            itemList.add(devState);
        }
        if (result.storageVo != null) {
            itemList.add(result.storageVo);
        }
        if (result.usageBatteryTrafficVo != null) {
            itemList.add(result.usageBatteryTrafficVo);
        }
        // A module counts only when its dataList is non-null and non-empty; the same test guards
        // the e-card and service items below.
        if ((result.ecardModuleVo != null && result.ecardModuleVo.dataList != null && result.ecardModuleVo.dataList.size() > 0)
                || (result.serviceModuleVo != null && result.serviceModuleVo.dataList != null && result.serviceModuleVo.dataList.size() > 0)) {
            DeviceModuleTitleVo devService = new DeviceModuleTitleVo(getString(R.string.ucvip_portal_device_module_title_dev_sevice));
            itemList.add(devService);
        }
        if (result.ecardModuleVo != null && result.ecardModuleVo.dataList != null && result.ecardModuleVo.dataList.size() > 0) {
            itemList.add(result.ecardModuleVo);
        }
        if (result.serviceModuleVo != null && result.serviceModuleVo.dataList != null && result.serviceModuleVo.dataList.size() > 0) {
            // Repair-store entries get the current city before the module is shown; this does
            // nothing while styleId is empty.
            fillRepairStoreAddress(result.serviceModuleVo);
            itemList.add(result.serviceModuleVo);
        }
        adapter.notifyDataSetChanged();
        return itemList;
    }

    /**
     * Clears both the cache and the visible list, so loadDeviceData takes the network path and
     * buildHomeItems starts from an empty list.
     */
    private void reloadDeviceData() {
        deviceViewModel.initialLoad = true;
        deviceViewModel.deviceHome = null;
        adapter.setList(new ArrayList<>());
        loadDeviceData();
    }

    /**
     * 用最新的设备状态刷新已缓存的列表项
     */
    private void refreshCachedItems() {
        // Nothing is done before the first data arrives.
        List<Object> cachedItems = adapter.getDatas();
        if (cachedItems == null || cachedItems.isEmpty()) {
            return;
        }
        // Cards built from on-device statistics are replaced with freshly computed ones, while
        // fields that came from the server are carried over.
        TrafficStatsUtils trafficStatsUtils = new TrafficStatsUtils(getActivity());
        for (int i = 0; i < cachedItems.size(); i++) {
            Object item = cachedItems.get(i);
            if (item instanceof DeviceMaintenanceVo) {
                DeviceMaintenanceVo vo = (DeviceMaintenanceVo) item;
                DeviceMaintenanceVo maintenanceVo = trafficStatsUtils.createMaintenanceVo();
                // If a new maintenance card cannot be built, the old one is kept; otherwise its
                // recycle-phone data is copied across.
                if (vo != null && maintenanceVo != null) {
                    maintenanceVo.mRecycleFhoneVo = vo.mRecycleFhoneVo;
                    cachedItems.set(i, maintenanceVo);
                }
            } else if (item instanceof DeviceStorageVo) {
                DeviceStorageVo storageVo = trafficStatsUtils.createStorageVo();
                // Keeps the server-provided optimization link on the recomputed storage card.
                storageVo.optimizationLink = ((DeviceStorageVo) item).optimizationLink;
                cachedItems.set(i, storageVo);
            } else if (item instanceof DeviceUsageBatteryTrafficVo) {
                // The usage card is replaced entirely, with nothing carried over.
                cachedItems.set(i, trafficStatsUtils.createUsageBatteryTrafficVo());
            } else if (item instanceof DeviceServiceModuleVo) {
                // The service module is not replaced, only updated with the latest city.
                fillRepairStoreAddress((DeviceServiceModuleVo) item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Updates only the first service module found, then stops. Nothing is done while the list is
     * empty.
     */
    private void refreshServiceModule() {
        List<Object> data = adapter.getDatas();
        if (data == null || data.isEmpty()) {
            return;
        }
        for (Object item : data) {
            if (item instanceof DeviceServiceModuleVo) {
                fillRepairStoreAddress((DeviceServiceModuleVo) item);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Does nothing when there are no entries or no city is known yet. Otherwise every non-null
     * entry whose cardType equals REPAIR_STORE, ignoring case, gets the city as its description.
     */
    private void fillRepairStoreAddress(DeviceServiceModuleVo moduleVo) {
        if (moduleVo.dataList == null) {
            return;
        }
        if (TextUtils.isEmpty(deviceViewModel.styleId)) {
            return;
        }
        for (int i = 0; i < moduleVo.dataList.size(); i++) {
            DeviceCommonItemVo itemVo = moduleVo.dataList.get(i);
            if (itemVo != null && "REPAIR_STORE".equalsIgnoreCase(itemVo.cardType)) {
                itemVo.des = deviceViewModel.styleId;
            }
        }
    }

    @SuppressLint("ResourceAsColor")
    private void playRecyclerLayoutAnimation(){
        recyclerView.scheduleLayoutAnimation();
    }

    @SuppressLint("ResourceAsColor")
    private void showLoading() {
        // Both views are made visible again because hideLoadingAnimation leaves them GONE, and the
        // alpha is reset to full opacity.
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLottie.setVisibility(View.VISIBLE);
        loadingLottie.setAnimation(R.raw.vip_device_manage_loading);
        // The animation loops until hideLoadingAnimation stops it.
        loadingLottie.setRepeatCount(Integer.MAX_VALUE);
        loadingLottie.setAlpha(1.0f);
        loadingLottie.playAnimation();
    }

    private void initView(View view) {
        toolbar = ViewUtils.findView(view, R.id.ucvip_portal_fragment_vip_device_home_toolbar);
        divider = ViewUtils.findView(view, R.id.ucvip_portal_fragment_vip_device_home_divider);
        recyclerView = ViewUtils.findView(view, R.id.ucvip_portal_fragment_vip_device_home_rv);
        loadingLottie = ViewUtils.findView(view, R.id.ucvip_portal_include_vip_device_loading_lottie);
        loadingLayout = ViewUtils.findView(view, R.id.ucvip_portal_fragment_vip_device_home_loading);
        loadingImage = ViewUtils.findView(view, R.id.ucvip_portal_include_vip_device_loading_img);

        // Pads and foldable fold phones get their own loading image and a 150dp top margin. A
        // device reported as a fold phone needs FoldUtils to confirm it is foldable as well. The
        // margin change assumes the image sits in a ConstraintLayout.
        String deviceType = DeviceTypeUtils.getDeviceType(AppContext.context);
        if ("pad".equalsIgnoreCase(deviceType)) {
            this.loadingImage.setImageResource(R.drawable.ucvip_portal_vip_device_loading_pad);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.loadingImage.getLayoutParams();
            layoutParams.setMargins(0, DimenUtil.dp2px(AppContext.context, 150.0F), 0, 0);
        } else if ("foldPhone".equalsIgnoreCase(deviceType) && FoldUtils.isFoldable()) {
            this.loadingImage.setImageResource(R.drawable.ucvip_portal_vip_device_loading_fold_phone);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.loadingImage.getLayoutParams();
            layoutParams.setMargins(0, DimenUtil.dp2px(AppContext.context, 150.0F), 0, 0);
        }
        // Runs after all lookups, because the toolbar and list setup use the fields assigned
        // above.
        setupToolbar();
        setupRecyclerView();
    }
}
