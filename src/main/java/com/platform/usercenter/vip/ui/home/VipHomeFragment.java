/*
 * Hosts the VIP home page, whose view is a dynamic Rapid view supplied by the host activity; when
 * none is available it reports a load failure and shows an error page from a static layout
 * instead. Home data is fetched page by page from VipHomeViewModel, parsed from JSON and passed to
 * updateLuaData. updateLuaData is the path every Lua update in this fragment takes: it writes one
 * binding into the view's binder, then calls a named Lua function. LiveEventBus refresh,
 * load-more, JS and capture events, and network recovery, drive further loads. The shared pageNo
 * and requesting fields keep one request in flight and keep page numbers in step with successes
 * and failures. Lifecycle and visibility changes are forwarded both to Lua and to the view's
 * parser.
 */
package com.platform.usercenter.vip.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.app.AppContext;
import com.jalrovik.component.ComponentRegistry;
import com.jalrovik.events.EventKeys;
import com.jalrovik.qs.ErrorChecker;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalrovik.io.FoldUtils;
import com.jalrovik.json.JsonUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.lua.LuaEventHelper;
import com.jalrovik.resource.Resource;
import com.jalrovik.network.NetworkUtils2;
import com.jalrovik.gs.ActivityCallback;
import com.jalrovik.report.ReportBuilder;
import com.jalrovik.report.CtaReporter;
import com.jalrovik.statusbar.StatusBarUtil;
import com.jalrovik.util.ToastUtil;
import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.luajava.lua.RapidLuaCaller;
import com.heytap.vip.sdk.storage.BsSpHelper;
import com.platform.account.base.basic.Status;
import com.platform.usercenter.support.location.UcLocationManager;
import com.platform.usercenter.uws.widget.UwsNetStatusErrorView;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.core.base.VipBaseInjectFragment;
import com.platform.usercenter.vip.db.entity.HomeServiceEntity;
import com.platform.usercenter.vip.net.entity.home.NewHomeServiceResult;
import com.platform.usercenter.vip.ui.home.observer.VipCaptureObserver;
import com.platform.usercenter.vip.ui.viewmodel.VipHomeViewModel;

import java.util.Map;

import org.json.JSONObject;
import org.luaj.vm2.Globals;

import javax.inject.Inject;

/**
 * @description VIP新的首页，采用Lua动态化加载
 */
public class VipHomeFragment extends VipBaseInjectFragment {

    /**
     * Lifecycle observer created in onCreate and added to this fragment's lifecycle;
     * refreshCapture asks it to capture again.
     */
    private VipCaptureObserver captureObserver;

    /**
     * Last requested page. loadHomeData increments it before each request, so the first page is 1,
     * and failure paths decrement it so the next load-more retries the same page.
     */
    private int pageNo = 0;

    /**
     * 是否正在请求数据
     */
    private boolean requesting;


    /**
     * Must be injected before onCreate runs, since onCreate uses it to obtain viewModel.
     */
    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    public VipHomeViewModel viewModel;

    /**
     * Supplied only by a host activity implementing ActivityCallback and may stay null; each use
     * in this class checks for null first.
     */
    private IRapidView rapidView;
    private LuaEventHelper luaEventHelper;

    public VipHomeFragment() {

    }

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment VipHomeFragment.
     */
    public static VipHomeFragment newInstance() {
        return new VipHomeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(VipHomeViewModel.class);
        captureObserver = new VipCaptureObserver(this);
        getLifecycle().addObserver(captureObserver);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity instanceof ActivityCallback){
            rapidView = ((ActivityCallback)activity).getRapidView();
            // The logged boolean is true when the view is missing.
            Logger2.info("VipHomeFragment","RapidView is "+(rapidView == null));
        }
        View view = null;
        // Fallback path: reports a load failure with the stored dynamic UI version (0 if never
        // saved), then shows the error page of the static layout.
        if (rapidView == null) {
            int version = (int) BsSpHelper.getSpValue(AppContext.context, "KEY_DYNAMIC_UI_VERSION", 0, int.class);
            CtaReporter.report(ReportBuilder.buildLoadFail(FoldUtils.getAppId(AppContext.context),
                    FoldUtils.getAppVersion(), "load_fail", String.valueOf(version), FoldUtils.getDeviceId()));
            Logger2.warn("VipHomeFragment","RapidView is null,  activity is "+(activity == null));
            view =  LayoutInflater.from(requireContext()).inflate(R.layout.ucvip_portal_vip_home_fragment, container, false);
            UwsNetStatusErrorView uwsNetStatusErrorView = view.findViewById(R.id.ucvip_portal_vip_home_fragment_no_network);
            // 显示加载失败类型页面
            uwsNetStatusErrorView.showErrorPage(false, 3);

        } else {
            view = rapidView.getView();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // Posted before teardown.
        LiveEventBus.get(EventKeys.EVENT_REFRESH, Integer.class).post(-1);
        super.onDestroy();
        if (luaEventHelper != null) {
            luaEventHelper.release();
        }
        UcLocationManager.getInstance().stopLocation();
        if (rapidView != null) {
            // Same notify call the lifecycle callbacks make, here with code 3.
            rapidView.getParser().notify(3, null, new Object[]{null});
        }
    }

    /**
     * 沉浸式
     *
     * @param hidden 隐藏标记
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        StatusBarUtil.applyStatusBar(requireActivity().getWindow(), getContext());
        // Becoming visible re-registers the fragment with ComponentRegistry and tells Lua it is
        // shown. The parser then gets 2 when hidden and 1 when shown, the same codes onPause and
        // onResume send.
        if (!hidden) {
            ComponentRegistry.getInstance().register(this);
            notifyLuaResume();
        } else {
            notifyLuaPause();
        }
        if (rapidView != null) {
            rapidView.getParser().notify(
                hidden ? 2 : 1, null, new Object[]{null});
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        notifyLuaPause();
        if (rapidView != null) {
            rapidView.getParser().notify(2, null, new Object[]{null});
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lua hears of the resume only when the dynamic view exists.
        if (rapidView != null) {
            notifyLuaResume();
            rapidView.getParser().notify(1, null, new Object[]{null});
        }
    }

    /**
     * Both notifications push an empty Var under vip_is_show_data and differ only in the Lua
     * function they call.
     */
    public void notifyLuaPause() {
        updateLuaData("vip_is_show_data", new Var(), "notifyLuaPause");
    }

    public void notifyLuaResume() {
        updateLuaData("vip_is_show_data", new Var(), "notifyLuaResume");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The network listener is registered only when the device is offline at view creation;
        // onNetworkStateChanged then reloads from page 1 once a true value arrives.
        if (!NetworkUtils2.isNetworkConnected(AppContext.context)) {
            LiveEventBus.get("eventNetworkState").observe(getViewLifecycleOwner(), this::onNetworkStateChanged);
        }
        adjustRapidViewPadding();
        observeEvents();
        // A reload resets paging, so this first request is for page 1.
        loadHomeData(true);
        initLuaEventHelper();
    }

    private void adjustRapidViewPadding() {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(requireContext());
        // Example: with a status bar of 80 px, a paddingTop of 40 clears all four paddings to 0,
        // while a paddingTop of 100 is kept.
        if (rapidView != null && rapidView.getView().getPaddingTop() < statusBarHeight) {
            rapidView.getView().setPadding(0, 0, 0, 0);
        }
    }

    /**
     * 触发捕捉事件
     */
    public void refreshCapture() {
        captureObserver.capture();
    }

    /**
     * 根据key和data, 更新数据并触发lua的function
     */
    public void updateLuaData(String key, Var data, String function, Object... args) {
        // The map holds just this one key, so each call updates a single binding.
        Map<String, Var> map = new ArrayMap<>();
        map.put(key, data);
        // Without a view, parser or binder, both the update and the Lua call are skipped with only
        // a log line.
        if (rapidView == null || rapidView.getParser() == null
                || rapidView.getParser().getBinder() == null) {
            Logger2.info("VipHomeFragment","updateData, mRapidView == null");
            return;
        }
        rapidView.getParser().getBinder().update(map);
        Globals globals = rapidView.getParser().getGlobals();
        // The binder is updated first so the Lua function reads the new value when it runs; the
        // extra args are passed straight to it.
        RapidLuaCaller.getInstance().call(globals, function, args);
    }


    /**
     * 初始化Lua事件处理器
     */
    private void initLuaEventHelper() {
        // The helper receives this fragment and the shared view model.
        luaEventHelper = new LuaEventHelper(this, viewModel, null);
        luaEventHelper.init();
    }




    private void loadHomeData(boolean reLoad) {
        // A request made while another is in flight, or after detachment, is dropped, so load-more
        // events during loading are ignored.
        if (!isAdded() || requesting) {
            return;
        }
        // Example: a reload sets pageNo to 0 and then increments it, requesting page 1; a later
        // load-more with pageNo 1 requests page 2.
        if (reLoad) {
            pageNo = 0;
        }
        requesting = true;
        pageNo++;
        // Each call subscribes to a new LiveData, whose observer can fire several times (loading,
        // then a final status); handleHomeData deals with every emission.
        viewModel.getHomeService(pageNo).observe(getViewLifecycleOwner(), resource -> {
            handleHomeData(resource);
        });
    }

    private void observeEvents() {
        LiveEventBus.get(EventKeys.EVENT_REFRESH, Integer.class).observe(getViewLifecycleOwner(), this::onRefreshEvent);
        LiveEventBus.get(EventKeys.EVENT_JS, Object.class).observe(getViewLifecycleOwner(), this::onJsEvent);
        LiveEventBus.get("eventLoadMoreData", Boolean.class).observe(getViewLifecycleOwner(), this::onLoadMoreEvent);
        LiveEventBus.get("eventCapture", String.class).observe(getViewLifecycleOwner(), this::onCaptureEvent);
    }

    /**
     * A null resource ends the request, and shows a toast only for load-more pages, where pageNo
     * is above 1.
     */
    private void handleHomeData(Resource resource) {
        if (resource == null) {
            Logger2.info("VipHomeFragment","getHomeData, resource == null");
            requesting = false;
            if (pageNo > 1) {
                ToastUtil.showToast(requireContext(), R.string.ucvip_portal_loading_failed);
            }
            return;
        }
        Status status = resource.status;
        Logger2.info("VipHomeFragment","getHomeData,"
                + "currentPageNo: " + pageNo
                + " status: " + status
                + "  code: " + resource.code + "  message: " + resource.message);
        // Success: the entity's content string is parsed into NewHomeServiceResult, marked
        // non-cached with the status name, serialised again and sent to parseVipHomeData, with
        // isLoadMore true for any page after 1.
        if (Resource.isSuccess(status)) {
            HomeServiceEntity entity = (HomeServiceEntity) resource.data;
            // A null entity rolls back pageNo through onLoadDataError, tells Lua loadMoreError and
            // shows a toast.
            if (entity == null) {
                onLoadDataError();
                requesting = false;
                Logger2.error("VipHomeFragment","getHomeData, data == null");
                return;
            }
            NewHomeServiceResult result = JsonUtils.fromJson(entity.getContent(),
                    NewHomeServiceResult.class);
            if (result != null) {
                result.isCache = false;
                result.loadingStatus = status.name();
                // 第一页以外按加载更多处理
                boolean isLoadMore = pageNo != 1;
                updateLuaData("vip_home_data", new Var(JsonUtils.toJson(result)),
                        "parseVipHomeData", isLoadMore);
            } else {
                onLoadDataError();
                Logger2.error("VipHomeFragment","getHomeData, result == null,  content:  " + entity.getContent());
            }
        } else if (Resource.isError(status)) {
            // An error rolls back the page the same way onLoadDataError does. It also reports
            // codes that ErrorChecker accepts, using a built message when the server sent none.
            pageNo--;
            updateLuaData("vip_home_data", new Var(), "loadMoreError");
            ToastUtil.showToast(requireContext(), R.string.ucvip_portal_loading_failed);
            //按照定义处理上报信息
            if (ErrorChecker.isErrorCode(resource.code)) {
                String message = resource.message;
                if (TextUtils.isEmpty(message)) {
                    message = "get home data unknow error, error code is " + resource.code;
                }
                CtaReporter.report(ReportBuilder.buildError("api/client/v8.34/operating-resource-list", message));
            }
        }
        // Loading and START emissions keep requesting true so no second request starts. Any other
        // status ends the request, including a success whose content failed to parse.
        if (!(Resource.isLoading(status) || status == Status.START)) {
            requesting = false;
        }
    }

    private void onRefreshEvent(Integer event) {
        // Only 101 reloads from page 1; other values, such as the -1 posted in onDestroy, are
        // ignored.
        if (event == 101) {
            loadHomeData(true);
        }
    }

    private void onNetworkStateChanged(Object data) {
        Boolean isNetworkAvailable = (Boolean) data;
        // Any value other than true leaves the page as it is.
        if (isNetworkAvailable) {
            loadHomeData(true);
        }
    }

    private void onLoadDataError() {
        pageNo -= 1;
        updateLuaData("vip_home_data", new Var(), "loadMoreError");
        ToastUtil.showToast(requireContext(), R.string.ucvip_portal_loading_failed);
    }

    private void onJsEvent(Object data) {
        // Only JSONObject payloads holding a nested data object reach Lua, serialised as a string
        // for updateDataByJs.
        if (data instanceof JSONObject) {
            JSONObject msg = (JSONObject) data;
            if (msg.optJSONObject("data") != null) {
                JSONObject dataInfo = msg.optJSONObject("data");
                if (dataInfo != null) {
                    // 通知Lua模块更新的数据
                    updateLuaData("vip_js_event", new Var(dataInfo.toString()), "updateDataByJs");
                }

            }
        }
    }

    /**
     * The Boolean payload is not read; each event asks for the next page, still subject to
     * loadHomeData's guards.
     */
    private void onLoadMoreEvent(Boolean integer) {
        loadHomeData(false);
    }

    /**
     * 捕捉事件重新上报内容
     *
     * @param data 事件data
     */
    private void onCaptureEvent(String data) {
        // The event payload is not used.
        refreshCapture();
    }
}
