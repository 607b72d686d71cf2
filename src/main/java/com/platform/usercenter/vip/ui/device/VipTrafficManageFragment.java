/*
 * Shows the traffic management page from the DeviceHomeVo that VipDeviceHomeFragment cached in the
 * activity-scoped DeviceViewModel; no request of its own is made. initView binds a summary header
 * with total traffic and rank text and builds a three-column grid, which refreshTrafficList fills
 * with per-package mobile usage. The manager area and the usage-details text open the system
 * network statistics screen where that is possible; otherwise both are hidden. If nothing is
 * cached, the header and grid stay empty.
 */
package com.platform.usercenter.vip.ui.device;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jalrovik.br.TrafficPageIds;
import com.jalrovik.kq.StatusBarUtil2;
import com.jalrovik.text.StringUtils2;
import com.jalrovik.track.PageTrack;
import com.jalrovik.report.CtaReporter;
import com.jalrovik.util.DimenUtil;
import com.jalrovik.util.GridUtils;
import com.jalrovik.wo.ViewUtils;
import com.jalrovik.ym.StatusBarHelper;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.core.base.VipBaseInjectFragment;
import com.platform.usercenter.vip.net.entity.device.DeviceHomeTrafficVo;
import com.platform.usercenter.vip.net.entity.device.DeviceHomeVo;
import com.platform.usercenter.vip.ui.device.adapter.DeviceHomeAdapter;
import com.platform.usercenter.vip.ui.device.adapter.DeviceTrafficMangerAdapter;
import com.platform.usercenter.vip.ui.device.vm.DeviceViewModel;
import com.platform.usercenter.vip.utils.NetStatHelper;

/**
 * 设备首页-流量管理页面
 */
@PageTrack(pid = "netflow_management")
public class VipTrafficManageFragment extends VipBaseInjectFragment {

    /**
     * Factory passed to the ViewModelProviders lookup in onCreate.
     */
    ViewModelProvider.Factory viewModelFactory;
    /**
     * The same activity-scoped instance the device home page writes deviceHome into.
     */
    private DeviceViewModel deviceViewModel;
    private NearToolbar toolbar;
    NearRecyclerView recyclerView;
    LinearLayout trafficManagerLayout;
    ConstraintLayout deviceTrafficLayout;
    ConstraintLayout trafficTotalLayout;
    TextView totalFlowText;
    TextView proportionText;
    TextView userText;
    TextView usageDetailsText;
    /**
     * Created with a null list in setupRecyclerView and filled later by refreshTrafficList.
     */
    private DeviceTrafficMangerAdapter trafficAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(DeviceViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ucvip_portal_fragment_vip_traffic_manage, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initView must run first, because refreshTrafficList calls setList on the adapter it
        // creates.
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        bindClickListeners();
        refreshTrafficList();
        StatusBarUtil2.applyStatusBar(requireActivity());
        CtaReporter.report(TrafficPageIds.trafficPageId());
    }

    /**
     * 流量数据统计
     */
    private void bindTrafficSummary() {
        // Does nothing without cached data or without a traffic section.
        DeviceHomeVo data = deviceViewModel.deviceHome;
        if (data != null) {
            DeviceHomeTrafficVo trafficVo = data.trafficVo;
            if (trafficVo != null){
                totalFlowText.setText(getString(R.string.ucvip_portal_device_traffic_manage_total_traffic,
                        DeviceTrafficMangerAdapter.formatFlow(trafficVo.totalTrafficByte)));
                userText.setText(DeviceHomeAdapter.getManageUserText(getContext(), trafficVo.rankShowType, trafficVo.modelMarketName));
                proportionText.setText(DeviceHomeAdapter.buildRankText(getContext(), trafficVo.rankShowType, trafficVo.rankShowValue));
                // With no rank value, the user line is hidden but keeps its space, while the
                // proportion text is still set.
                if (StringUtils2.isEmpty(trafficVo.rankShowValue)){
                    userText.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    private void initView(View view) {
        toolbar = ViewUtils.findView(view, R.id.ucvip_portal_fragment_vip_traffic_manage_toolbar);
        recyclerView = ViewUtils.findView(view, R.id.ucvip_portal_fragment_vip_traffic_manage_rv);
        trafficManagerLayout = ViewUtils.findView(view, R.id.ucvip_portal_fragment_vip_traffic_manage_traffic_manger);
        totalFlowText = ViewUtils.findView(view, R.id.ucvip_portal_fragment_vip_traffic_manage_device_traffic_manger_flow);
        usageDetailsText = ViewUtils.findView(view, R.id.ucvip_portal_fragment_vip_traffic_manage_usage_details);
        proportionText = ViewUtils.findView(view, R.id.ucvip_portal_fragment_vip_traffic_manage_device_traffic_manger_proportion);
        userText = ViewUtils.findView(view, R.id.ucvip_portal_fragment_vip_traffic_manage_device_traffic_manger_user);
        deviceTrafficLayout = ViewUtils.findView(view, R.id.ucvip_portal_fragment_vip_traffic_manage_device_traffic_manger_cl);
        trafficTotalLayout = ViewUtils.findView(view, R.id.ucvip_portal_fragment_vip_traffic_manage_traffic_manger_cl);

        applyHorizontalPadding();
        bindTrafficSummary();
        setupToolbar();
        setupRecyclerView();
    }

    private void refreshTrafficList() {
        // On versions below Android 6.0 the grid is never filled and stays empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            DeviceHomeVo data = deviceViewModel.deviceHome;
            if (data == null) return;
            trafficAdapter.setList(data.pkgMobileByteVoList);
        }
    }

    private void bindClickListeners() {
        // When the statistics screen cannot be opened, both entry points are made INVISIBLE rather
        // than GONE, so the layout keeps its shape. The back navigation is bound in either case.
        if (NetStatHelper.canJumpToNetStatManage()) {
            trafficManagerLayout.setOnClickListener(this::onManagerClick);
            usageDetailsText.setOnClickListener(this::onUsageDetailsClick);

        } else {
            trafficManagerLayout.setVisibility(View.INVISIBLE);
            usageDetailsText.setVisibility(View.INVISIBLE);
        }
        toolbar.setNavigationOnClickListener(this::onBackClicked);
    }

    private void onManagerClick(View view) {
        openUsageDetails();
    }

    private void onUsageDetailsClick(View view) {
        openUsageDetails();
    }

    /**
     * Both click targets share this path, which opens the statistics screen and then reports the
     * traffic management page id.
     */
    private void openUsageDetails() {
        NetStatHelper.jumpToNetStatManage(requireActivity());
        CtaReporter.report(TrafficPageIds.trafficManagePageId());
    }

    private void onBackClicked(View view) {
        getNavigator().navigateUp();
    }

    private void setupToolbar() {
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        StatusBarHelper.makeTranslucent(activity);
        int statusBarHeight = StatusBarHelper.getStatusBarHeight(activity);
        // Assumes the toolbar's parent is a ConstraintLayout. The top margin equals the status bar
        // height because the status bar was just made translucent.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) toolbar.getLayoutParams();
        params.setMargins(0, statusBarHeight, 0, 0);
        activity.setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.ucvip_portal_ffffff_no_night));
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(R.string.ucvip_portal_device_home_traffic_manage);
        }
    }

    private void applyHorizontalPadding() {
        // Uses the same formula as the device home list: the grid side padding minus 16dp, applied
        // to both header blocks.
        int padding = GridUtils.getSidePadding(requireActivity()) - DimenUtil.dp2px(requireActivity(), 16.0F);
        deviceTrafficLayout.setPadding(padding, 0, padding, 0);
        trafficTotalLayout.setPadding(padding, 0, padding, 0);
    }

    private void setupRecyclerView() {
        recyclerView.setOverScrollEnable(false);
        // Per-package usage is shown three items per row; overscroll is turned off on every API
        // level here.
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        trafficAdapter = new DeviceTrafficMangerAdapter(requireContext(), null);
        recyclerView.setAdapter(trafficAdapter);
    }
}
