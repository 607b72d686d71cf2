/*
 * Shows a list where the user can manage member services, and on destroy can post a refreshData
 * event when the static needRefresh flag is set. The flow is onCreate, then requestServices, then
 * handleTabResult and bindTabs, then requestServiceList, then handleServiceResult and
 * buildFunctionItems. Tab rows come first, then service rows, and all of them go into the shared
 * items list that the adapter displays. The dataLoaded flag links these steps: bindTabs and retry
 * clear it, and the first usable service result sets it. createServiceEntity and
 * setBackgroundTypes build the rows and choose each row's background type.
 */
package com.platform.usercenter.vip.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalrovik.app.AppContext;
import com.jalrovik.resource.Resource;
import com.jalrovik.service.ServiceFilter;
import com.jalrovik.statusbar.StatusBarUtil2;
import com.jalrovik.log.Logger2;
import com.jalrovik.view.WindowUtils2;
import com.jalrovik.util.DimenUtil;
import com.jalrovik.util.GridUtils;
import com.jalrovik.common.DiInitializer;
import com.jalrovik.component.ComponentHolder;
import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.track.PageTrack;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalrovik.window.WindowStyleUtil;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.platform.usercenter.account.utils.NoNetworkUtil;
import com.platform.account.base.basic.Status;
import com.platform.usercenter.support.ui.BaseToolbarActivity;
import com.platform.usercenter.uws.widget.UwsNetStatusErrorView;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.data.vo.FunctionItemVo;
import com.platform.usercenter.vip.data.vo.TabVo;
import com.platform.usercenter.vip.net.entity.mine.MineEmptyEntity;
import com.platform.usercenter.vip.net.entity.mine.MineServicesControlEntity;
import com.platform.usercenter.vip.net.params.MineServiceParam;
import com.platform.usercenter.vip.repository.viewmodel.VipSettingViewModel;
import com.platform.usercenter.vip.ui.mine.adapter.VipMineServicesControlAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 会员服务管控
 *
 */
@PageTrack(pid = "vip_mine_services_control")
public class MineServicesControlActivity extends BaseToolbarActivity {
    /**
     * Holds rows of mixed types: String section titles, MineServicesControlEntity rows and one
     * trailing MineEmptyEntity spacer. The adapter is built over this list, and buildFunctionItems
     * passes it to the adapter again through setItems.
     */
    private final List<Object> items = new ArrayList<>();
    private VipMineServicesControlAdapter<Object> adapter;
    private VipSettingViewModel viewModel;
    private UwsNetStatusErrorView errorView;
    /**
     * Set once a usable service list has been built, so later emissions from the same observer do
     * not append a second copy; cleared by retry and when the tab rows are rebuilt.
     */
    private boolean dataLoaded;

    /**
     * Set by the inject call in onCreate. requestServices reads it, so injection has to happen
     * before initData.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    /**
     * 页面刷新标记
     */
    public static boolean needRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so the value is already set during the base class's
        // own setup.
        useTranslucentBar = true;
        super.onCreate(savedInstanceState);
        WindowUtils2.applyMode(this, 3);
        setContentResource(R.layout.ucvip_portal_vip_activity_setting_services);
        DiInitializer.init();
        ComponentHolder.getInstance().getComponent().inject(this);
        StatusBarUtil2.setStatusBar(this, getWindow().getDecorView());
        appBarLayout.setBackgroundColor(
                ContextCompat.getColor(this, R.color.ucvip_portal_f5f5f5_ffffff));
        boolean isDark = DimenUtil.isNightMode(context);
        WindowStyleUtil.setNavigationBarStyle(getWindow(), isDark);
        // initRecyclerView must run before setRetryListener, because it takes errorView from the
        // base class's errorLoadingView. If the order were swapped, errorView would still be null
        // and no retry click would be bound.
        initRecyclerView();
        setRetryListener();
        initData();
    }

    @Override
    public void onDestroy() {
        // When some other code has set the static needRefresh flag, this posts a refreshData event
        // with a null payload. The flag is not reset here.
        if (needRefresh) {
            LiveEventBus.get("refreshData").post(null);
        }
        if (errorView != null) {
            errorView.clearClickListener();
        }
        super.onDestroy();
    }

    private void initData() {
        requestServices(3);
    }


    /**
     * 请求产品服务
     */
    private void requestServices(int actionType) {
        // When offline and an error view exists, it shows the error for this action type and
        // returns. When offline with no error view, the request still goes ahead.
        if (!NoNetworkUtil.isConnectNet(AppContext.context)) {
            if (null != errorView) {
                errorView.showError(false, actionType);
                return;
            }
        }
        // Every call, including each retry, adds another observer to the tab list LiveData of the
        // same activity-scoped ViewModel.
        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(VipSettingViewModel.class);
        viewModel.getTabList().observe(this,
                this::handleTabResult);
    }

    /**
     * Rebuilds the rows from scratch. It clears the rows and dataLoaded, adds a tab section only
     * when there are two or more tabs, and then requests the services, whose rows are appended
     * after the tabs.
     */
    private void bindTabs(List<TabVo> tabList) {
        items.clear();
        dataLoaded = false;
        if (tabList.size() > 1) {
            addTabItems(tabList);
        }
        requestServiceList();
    }

    private void requestServiceList() {
        // Sends DARK outside night mode and LIGHT in night mode as the request's style parameter.
        String style = "DARK";
        if (DimenUtil.isNightMode(this)) {
            style = "LIGHT";
        }
        MineServiceParam param = new MineServiceParam(style);
        viewModel.getFunctionList(param).observe(this,
                this::handleServiceResult);
    }


    private void initRecyclerView() {
        View errorLoadingView = this.errorLoadingView;
        if (errorLoadingView instanceof UwsNetStatusErrorView) {
            errorView = (UwsNetStatusErrorView) errorLoadingView;
        }
        NearRecyclerView recyclerView = findViewById(R.id.ucvip_portal_vip_activity_setting_services);
        //固定margin值
        int margin = GridUtils.getSidePadding(this);
        recyclerView.setPadding(margin, 0, margin, 0);
        // Built over the same items list that bindTabs and buildFunctionItems fill in later.
        adapter = new VipMineServicesControlAdapter<>(items, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void handleTabResult(Resource<List<TabVo>> listResource) {
        // Hides the error view on every tab emission, even one with no data. An emission with null
        // data changes nothing else.
        if (errorView != null) {
            errorView.hide();
        }
        if (listResource.data == null) {
            return;
        }
        final List<TabVo> tabList = listResource.data;
        bindTabs(tabList);
    }

    private void handleServiceResult(Resource<List<FunctionItemVo>> listResource) {
        if (listResource == null || listResource.data == null || dataLoaded) {
            return;
        }
        // Only SUCCESS and LOADING results with non-null data are used, so data delivered while
        // still loading can fill the list. Any other status is logged and ignored, and dataLoaded
        // stays false so a later emission can still fill the list.
        if (listResource.status != Status.SUCCESS && listResource.status != Status.LOADING) {
            Logger2.warn("MineServicesControlActivity", "request server is error");
            return;
        }
        dataLoaded = true;
        final List<FunctionItemVo> funcList = listResource.data;
        buildFunctionItems(funcList);
    }

    private void setRetryListener() {
        if (errorView == null) {
            return;
        }
        errorView.setOnClickListener(this::onRetryClick);
    }

    private void onRetryClick(View v) {
        // Clears dataLoaded so the next service result is accepted, then requests again with
        // action type 1 instead of the 3 used on the first load.
        dataLoaded = false;
        requestServices(1);
    }

    private void buildFunctionItems(List<FunctionItemVo> funcList) {
        if (funcList == null) {
            Logger2.warn("MineServicesControlActivity", "funs item data is null");
            return;
        }
        // Section title for the services. The final row order is: app name and tab rows (only with
        // two or more tabs), this title, the supported services, then a spacer 50dp tall.
        items.add(getString(R.string.ucvip_portal_main_tab_mine));
        List<MineServicesControlEntity> entityList = new ArrayList<>();
        for (FunctionItemVo temp : funcList) {
            // Only ids that ServiceFilter accepts become rows. Each row uses the service name as
            // both its name and its type.
            if (ServiceFilter.isSupported(temp.serviceId)) {
                entityList.add(createServiceEntity(temp.serviceName, temp.serviceName, temp.serviceId));
            }
        }
        setBackgroundTypes(entityList);
        items.addAll(entityList);
        items.add(new MineEmptyEntity(DimenUtil.dpToPx(context, 50.0F)));
        adapter.setItems(items);
    }

    private void addTabItems(List<TabVo> tabList) {
        items.add(AppInfoUtil2.getAppName(this, getPackageName()));

        List<MineServicesControlEntity> entityList = new ArrayList<>();
        for (TabVo tabEntity : tabList) {
            String pageType = tabEntity.pageType;
            if (TextUtils.isEmpty(pageType) || "PROFILE".equals(pageType)) {
                continue;
            }
            entityList.add(createServiceEntity(tabEntity.tabName, tabEntity.tabId, null));
        }
        setBackgroundTypes(entityList);
        items.addAll(entityList);
    }

    /**
     * Marks only the ends of a group. A single entity gets type 3. With several, the first gets 1
     * and the last gets 2. For example, with 3 entities the types are 1, unchanged, 2. An empty or
     * null list is left alone.
     */
    private void setBackgroundTypes(List<MineServicesControlEntity> entityList) {
        if (entityList == null || entityList.size() <= 0) {
            return;
        }
        if (entityList.size() == 1) {
            entityList.get(0).setUiBgType(3);
        } else {
            int size = entityList.size();
            entityList.get(0).setUiBgType(1);
            entityList.get(size - 1).setUiBgType(2);
        }
    }

    /**
     * Maps a known server id to a status key: CLOUD_SERVICE becomes cloudStatus and FIND_PHONE
     * becomes findPhoneStatus. An unknown id is kept unchanged.
     */
    public MineServicesControlEntity createServiceEntity(String text, String type, String serviceId) {
        MineServicesControlEntity entity = new MineServicesControlEntity();
        entity.setName(text);
        entity.setType(type);
        Map<String, String> serviceIds = new HashMap<>();
        serviceIds.put("CLOUD_SERVICE", "cloudStatus");
        serviceIds.put("FIND_PHONE", "findPhoneStatus");
        serviceIds.put("NAMEPLATE", "identificationStatus");
        // WARRANTY_CARD maps to the type argument. From buildFunctionItems that argument is the
        // service name, so a warranty row's id becomes its name. If that name is empty, the id
        // stays WARRANTY_CARD.
        serviceIds.put("WARRANTY_CARD", type);
        // Tab rows pass a null serviceId. HashMap accepts a null key lookup and finds nothing, so
        // the row's service id is set to null.
        String id = serviceIds.get(serviceId);
        if (!TextUtils.isEmpty(id)) {
            entity.setServiceId(id);
        } else {
            entity.setServiceId(serviceId);
        }
        return entity;
    }
}
