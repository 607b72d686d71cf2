/*
 * Shows a bottom-sheet panel that lists saved login records and lets the user pick one, ask for
 * another account, or open record management. initView builds the toolbar and the list, then
 * observes the activity-scoped LoginRecordViewModel and starts an async fetch. Each list it
 * delivers replaces the adapter contents. A click writes the choice back into that shared view
 * model, tracks an event with a click code and closes the parent dialog. The login type and input
 * text are read from the fragment arguments in onCreate and passed to the adapter when the list is
 * built.
 */
package com.platform.account.sign.login.record;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garberex.appcompat.textview.COUITextView;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.log.Logger2;
import com.jalrovik.loginhistory.SelectableLoginAdapter;
import com.jalrovik.loginrecord.LoginRecordViewModel;
import com.jalrovik.collection.MapUtils;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.helper.AppHelper;
import com.jalrovik.tlsreuse.ViewUtils;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.dialog.BaseCOUIPanelFragment;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.sign.login.record.bean.AcSelectOtherBean;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AcLoginRecordPanelFragment extends BaseCOUIPanelFragment {
    public static final String TAG = "AcHistoryPanelFragment";
    private COUIRecyclerView couiRecyclerView;
    /** 输入框内容 */
    private String inputText;
    /** 当前页面的登录类型 */
    private String loginType;
    private LoginRecordViewModel mAcLoginRecordViewModel;
    private SelectableLoginAdapter mAcSwitchLoginRecordAdapter;
    /** 来源信息 */
    private AcSourceInfo mSourceInfo;

    /**
     * 关闭面板
     */
    private void dismiss() {
        // Returns quietly once the fragment is no longer attached, since clicks can still arrive
        // after it leaves its host.
        if (!isAdded()) {
            return;
        }
        // The panel sits inside a parent bottom-sheet dialog, so closing that dialog closes this
        // panel; nothing happens when there is no parent.
        com.garberex.appcompat.panel.COUIBottomSheetDialogFragment parentDialogFragment = getParentDialogFragment();
        if (parentDialogFragment != null) {
            parentDialogFragment.dismiss();
        }
    }

    /**
     * 初始化列表 + 底部的管理历史入口
     */
    private void initChildView() {
        // 父布局
        ViewGroup contentView = (ViewGroup) getContentView();

        // Inflated with attachToRoot false so layout params come from contentView; the view is
        // added explicitly at the end of this method.
        View childView = LayoutInflater.from(this.getContext())
                .inflate(R.layout.ac_layout_fragment_signin_history_select_penel, contentView, false);

        couiRecyclerView = childView.findViewById(R.id.rv_list);

        mAcSwitchLoginRecordAdapter = new SelectableLoginAdapter();
        // 设置输入框内容与登录类型
        mAcSwitchLoginRecordAdapter.selectedAccount = inputText;
        // Both values stay null when the fragment was created without arguments, because onCreate
        // only assigns them when a bundle is present.
        mAcSwitchLoginRecordAdapter.selectionType = loginType;
        // 记录列表点击事件
        mAcSwitchLoginRecordAdapter.setItemOnClickListener(this::handleRecordClick);

        couiRecyclerView.addItemDecoration(new COUIRecyclerView.COUIDividerItemDecoration(requireActivity()));
        // Orientation 1 is vertical, and the list is not reversed.
        couiRecyclerView.setLayoutManager(new LinearLayoutManager(requireActivity(), 1, false));
        couiRecyclerView.setForceDarkAllowed(false);
        couiRecyclerView.setAdapter(mAcSwitchLoginRecordAdapter);


        // 管理账号记录
        COUITextView manageHistory = childView.findViewById(R.id.tv_manager_history);
        ViewUtils.applyStyle(manageHistory);
        manageHistory.setOnClickListener(this::handleManagerClick);

        // 加入父布局
        contentView.addView(childView);

    }

    /**
     * 观察登录记录的数据变化
     */
    private void initObserver() {
        // 记录数据变化时，刷新List
        mAcLoginRecordViewModel.loginRecordListData
                .observe(getViewLifecycleOwner(), this::handleRecordsChanged);

        // The observer is registered before the fetch so the fetched list is delivered to
        // handleRecordsChanged.
        mAcLoginRecordViewModel.fetchAsync();
    }

    /**
     * 初始化标题工具栏
     */
    private void initToolbar() {
        COUIToolbar toolbar = getToolbar();
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setTitle(R.string.ac_string_ui_update_title);
        toolbar.setIsTitleCenterStyle(true);
        // Removes the navigation icon; the cancel item inflated next is the toolbar's own way to
        // close the panel.
        toolbar.setNavigationIcon(null);
        toolbar.inflateMenu(R.menu.ac_menu_res_panel_cancel);
        toolbar.setOnMenuItemClickListener(this::handleToolbarMenuItem);
    }

    @Override
    public void initView(View view) {
        hideDragView();
        initToolbar();
        initChildView();
        // Must come after initChildView, because handleRecordsChanged writes to the adapter and
        // list it creates, and LiveData can call the observer at once with a value it already
        // holds.
        initObserver();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSourceInfo = AcSourceInfo.getByActivity(requireActivity());
        // Scoped to the activity, so the same instance is shared with the activity and its other
        // fragments; this is how a selection made here reaches whoever observes it.
        mAcLoginRecordViewModel = ViewModelProviders.of(requireActivity(), null).get(LoginRecordViewModel.class);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // 获取登录类型
            loginType = arguments.getString("key_trace_login_type", "");
            // 获取input框内容
            inputText = arguments.getString("key_input_type", "");
        }
    }

    @Override
    public void onShow(Boolean isModeChange) {
        super.onShow(isModeChange);
        // 统计：曝光
        HashMap map = MapUtils.hashMapOf("event_id", "switch_account_dialog", 6, "type", "view");
        // Exposure event for the panel, tagged with the current login type; the map is wrapped
        // read-only before it is handed to the tracker.
        map.put("event_result", "empty");
        map.put("page_mode", "native_page");
        map.put("login_type", loginType);
        map.put("log_tag", "account_history");
        StatisticsTracker.TrackerHolder.instance.track(
                mSourceInfo,
                null,
                Collections.unmodifiableMap(map)
        );
    }

    /**
     * 处理点击记录切换账号逻辑
     */
    private void handleRecordClick(View view, int position, AcLoginRecord acLoginRecord) {
        // 点击其它账号
        if (position == 0) {
            // Position 0 is treated as the other-account entry, so the record argument is ignored
            // here and an other-account bean for the current login type is published instead.
            AcSelectOtherBean otherBean = AcSelectOtherBean.getOtherBean(loginType);
            // 通知触发其它账号登录
            mAcLoginRecordViewModel.selectOtherAccount(otherBean);
            // 统计：埋点
            StatisticsTracker.TrackerHolder.instance.track(mSourceInfo, null, AppHelper.buildSwitchAccountDialogClickEvent(loginType, "2"));
            Logger2.log(TAG, "select 0");
        } else {
            // 统计：埋点
            StatisticsTracker.TrackerHolder.instance.track(mSourceInfo, null, AppHelper.buildSwitchAccountDialogClickEvent(loginType, "1"));
            // 通知选择登录记录登录
            mAcLoginRecordViewModel.selectedRecordData.setValue(acLoginRecord);
            Logger2.log(TAG, "select " + acLoginRecord.getSsoid());
        }

        // Both branches close the panel after publishing the choice.
        dismiss();
    }

    /**
     * 处理点击管理历史列表逻辑
     */
    public void handleManagerClick(View v) {
        // 统计：埋点
        StatisticsTracker.TrackerHolder.instance.track(mSourceInfo, null, AppHelper.buildSwitchAccountDialogClickEvent(loginType, "3"));
        // Posted directly on selectOtherEvent with a manager bean built for the current login
        // type.
        mAcLoginRecordViewModel.selectOtherEvent.setValue(AcSelectOtherBean.getManagerBean(loginType));
        Logger2.log(TAG, "select more");
        dismiss();
    }

    /**
     * 列表数据刷新后，重新计算分割线
     */
    public void handleDecorationInvalidate() {
        // Runs 250 ms after a refresh, by which time the fragment may already be detached.
        if (!isAdded()) {
            return;
        }
        if (couiRecyclerView != null) {
            couiRecyclerView.invalidateItemDecorations();
        }
    }

    /**
     * 处理登录记录列表的数据
     */
    public void handleRecordsChanged(List<AcLoginRecord> acLoginRecords) {
        SelectableLoginAdapter adapter = mAcSwitchLoginRecordAdapter;
        // 添加历史记录数据
        adapter.records.clear();
        adapter.records.addAll(acLoginRecords);
        adapter.notifyDataSetChanged();

        // 延迟刷新分割线
        couiRecyclerView.postDelayed(this::handleDecorationInvalidate, 250L);
    }

    /**
     * 处理标题栏上的按钮事件
     */
    public boolean handleToolbarMenuItem(MenuItem menuItem) {
        // Returning true consumes the click; any other item returns false and is left for other
        // handlers.
        if (menuItem.getItemId() == R.id.cancel_button) {
            dismiss();
            return true;
        }

        return false;
    }
}
