/*
 * Shows the member's "mine" page. It loads a list of cards from VipMineViewModel into a filtered
 * adapter, places a top-entrance icon in the toolbar, and draws a toolbar divider that follows
 * scrolling. onViewCreated sets up the ViewModel, then the views, then the event subscriptions,
 * and then loads the data. onResume loads the data again. When no VIP provider takes over, it also
 * shows server-driven float views and a pop-up dialog. The mineBeans list is shared by the
 * loading, error and footer logic: it is empty only until the first usable result arrives.
 */
package com.platform.usercenter.vip.ui.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.report.ReportParams;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.app.AppContext;
import com.jalrovik.resource.Resource;
import com.jalrovik.service.ServiceFilter;
import com.jalrovik.json.JsonUtil;
import com.jalrovik.log.Logger2;
import com.jalrovik.network.NetworkUtils2;
import com.jalrovik.track.PageTrack;
import com.jalrovik.compat.CompatUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalrovik.report.CtaReporter;
import com.jalrovik.util.DimenUtil;
import com.jalrovik.util.GridUtils;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.jalrovik.util.ToastUtil;
import com.jalrovik.util.ViewUtil;
import com.jalrovik.window.WindowStyleUtil;
import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.HandlerUtils;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.instance.LinearLayoutParams;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidLoader;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.torlevex.usercenter.api.provider.IVipProvider;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.uws.widget.UwsNetStatusErrorView;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.core.base.VipBaseInjectFragment;
import com.platform.usercenter.vip.data.vo.MineListVo;
import com.platform.usercenter.vip.db.entity.HomeFloatPopEntity;
import com.platform.usercenter.vip.net.params.MineServiceParam;
import com.platform.usercenter.vip.repository.viewmodel.VipMineViewModel;
import com.platform.usercenter.vip.ui.home.dialog.DynamicPopDialog;
import com.platform.usercenter.vip.ui.main.VipMainFragment;
import com.platform.usercenter.vip.ui.mine.adapter.VipMineListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import javax.inject.Inject;

/**
 * 会员信息
 *
 */
@PageTrack(pid = "vip_main_mine_fragment")
public class VipMineFragment extends VipBaseInjectFragment {

    private VipMineListAdapter<MineListVo.MineBean> adapter;
    /**
     * Replaced as a whole by setMineBeans. After any result has been shown, it ends with the
     * CUSTOM_FOOT bean, so its size stays above zero from then on.
     */
    private final List<MineListVo.MineBean> mineBeans = new ArrayList<>();
    private NearRecyclerView recyclerView;
    private VipMineViewModel viewModel;
    private UwsNetStatusErrorView errorView;
    private ImageView menuButton;
    private ImageView settingsButton;

    private LinearLayout endContainer;
    private LinearLayout startContainer;

    private View toolbarLine;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    public static VipMineFragment newInstance() {
        Bundle args = new Bundle();
        VipMineFragment fragment = new VipMineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout params on the XML root are not resolved
        // against the container.
        return inflater.inflate(R.layout.ucvip_portal_vip_fragment_mine, null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        WindowStyleUtil.updateNavigationBarStyle(requireActivity().getWindow(), getContext());
        if (recyclerView != null) {
            // Sends a synthetic ACTION_CANCEL to the list whenever the fragment is shown or
            // hidden. This ends any touch or scroll gesture that is still in progress.
            long now = SystemClock.uptimeMillis();
            MotionEvent motionEvent = MotionEvent.obtain(now, now,
                    MotionEvent.ACTION_CANCEL, 0, 0, 0);
            recyclerView.dispatchTouchEvent(motionEvent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. Each call observes the LiveData that getMineListData returns for
        // the current night-mode style.
        loadMineData();
        CtaReporter.report(ReportParams.pageParams("my_page", ""));
    }

    private void initView(View view) {
        recyclerView = ViewUtil.findView(view, R.id.ucvip_portal_vip_fragment_mine_services_rv);
        menuButton = ViewUtil.findView(view, R.id.ucvip_portal_mine_fragment_toolbar_menu);
        settingsButton = ViewUtil.findView(view, R.id.ucvip_portal_mine_fragment_toolbar_settings);
        toolbarLine = ViewUtil.findView(view, R.id.ucvip_portal_mine_fragment_toolbar_line);
        endContainer = ViewUtil
                .findView(view, R.id.ucvip_portal_vip_fragment_mine_end);
        startContainer = ViewUtil
                .findView(view, R.id.ucvip_portal_vip_fragment_mine_start);
        errorView = view.findViewById(R.id.ucvip_portal_vip_fragment_mine_services_abnormal);
        initAdapter();
        // initAdapter runs before these calls because both use recyclerView. applyTopPadding also
        // calls updatePadding, which needs startContainer to be set.
        applyTopPadding(view);
        bindListeners();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Has to run before loadMineData and observeFloatPop, since both use viewModel.
        initViewModel();
        initView(view);
        observeEvents();
        loadMineData();
        // Float and pop-up channels are observed only when tryShowProvider returns false, meaning
        // no VIP provider handled this user.
        if (!tryShowProvider()) {
            observeFloatPop();
        }
    }

    private boolean tryShowProvider() {
        // Looks up the IVipProvider registered at /vip/provider through ARouter. If there is one
        // and it reports VIP, this observes its dialog on the child fragment manager, asks an
        // enclosing VipMainFragment to reload, and returns true. Login events repeat this check.
        IVipProvider vipProvider = (IVipProvider) ARouter.getInstance().build("/vip/provider")
                .navigation();
        if (vipProvider != null && vipProvider.isVip()) {
            vipProvider.observeVipDialog(getChildFragmentManager(), true);
            Fragment fragment = getParentFragment();
            if (fragment instanceof VipMainFragment) {
                VipMainFragment mainFragment = (VipMainFragment) fragment;
                mainFragment.reloadData();
            }
            return true;
        }
        return false;
    }

    private void observeEvents() {
        // Login events are observed only while this fragment's view exists.
        LiveEventBus.get("usercenter_account_login_event", Boolean.class).observe(
                getViewLifecycleOwner(), this::onLoginChanged);
        // Subscribes to network-state events only when offline at view creation. A payload of true
        // then reloads the list, and the cast expects a Boolean payload.
        if (!NetworkUtils2.isConnected(AppContext.context)) {
            LiveEventBus.get("eventNetworkState").observe(getViewLifecycleOwner(),
                    this::onNetworkChanged);
        }
        LiveEventBus.get("vip_main_onconfigurationchanged_event")
                .observe(getViewLifecycleOwner(), this::onConfigChanged);
    }

    public void updatePadding() {
        // Takes the grid side padding and subtracts 16dp, in pixels. For example, a side padding
        // of 24dp leaves 8dp on each side of both the list and the start container.
        int margin = GridUtils.getSidePadding(AppContext.context)
                - DimenUtil.dpToPx(AppContext.context, 16.0F);
        recyclerView.setPadding(margin, 0, margin, 0);
        startContainer.setPadding(margin, 0, margin, 0);
    }

    private void onConfigChanged(Object o) {
        // After a configuration change, re-applies the side padding and then rebinds every row.
        updatePadding();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void onNetworkChanged(Object data) {
        if ((boolean) data) {
            loadMineData();
        }
    }

    private void onLoginChanged(Boolean isLogin) {
        tryShowProvider();
    }

    private void initAdapter() {
        adapter = new VipMineListAdapter<>(this, mineBeans);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Both clipping flags on the list follow the same CompatUtil switch.
        boolean hasFooterContent = CompatUtil.isClipEnabled();
        recyclerView.setClipChildren(hasFooterContent);
        recyclerView.setClipToPadding(hasFooterContent);
    }

    private void loadMineData() {
        // Shows the loading state only while nothing is listed, so a refresh keeps the rows
        // already on screen.
        if (mineBeans.size() == 0) {
            errorView.showLoading();
        }
        viewModel.getMineListData(buildParam()).observe(getViewLifecycleOwner(),
                this::handleMineData);
    }

    private void observeFloatPop() {
        if (getActivity() == null) {
            return;
        }

        // Observed with the view lifecycle as owner, so it goes away with this fragment's view.
        viewModel.getHomeFloatPopData().observe(getViewLifecycleOwner(),
                this::handleFloatPop);
    }

    private void handleFloatPop(Resource<HomeFloatPopEntity> entityResource) {
        // Ignores any status other than success and any result without data. One entity can show a
        // float view and a pop-up dialog together.
        if (!Resource.isSuccess(entityResource.status)) {
            return;
        }
        HomeFloatPopEntity entity = entityResource.data;
        if (entity == null) {
            return;
        }
        if (entity.getFloatChannel() != null) {
            showFloatChannel(entity);
        }
        if (entity.getPopUpChannel() != null) {
            showPopDialog(entity);
        }
    }

    private void handleMineData(Resource<MineListVo> mineData) {
        // True only when the result carries at least one card.
        boolean hasData = mineData.data != null && mineData.data.getMineBeans() != null
                && mineData.data.getMineBeans().size() > 0;
        if (!Resource.isError(mineData.status)) {
            if (hasData) {
                errorView.hide();
                setMineBeans(mineData.data.getMineBeans());
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                // A success with no cards still clears the loading state and shows a list that
                // holds only the footer. A LOADING status with no cards changes nothing and waits
                // for the next emission.
                if (Resource.isSuccess(mineData.status)) {
                    Logger2.info("VipMineFragment",
                            "db cache is null and success data is invalid");
                    errorView.hide();
                    setMineBeans(new ArrayList<>());
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Every error shows a toast. The error view replaces the list only when nothing has
            // been listed yet.
            ToastUtil.showToast(requireContext(), R.string.ucvip_portal_loading_failed);
            if (mineBeans.size() == 0) {
                errorView.showError(false, 3);
                recyclerView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void applyTopPadding(View view) {
        // Gives the root view a top padding of 44dp, then sets the side padding.
        int height = DimenUtil.dpToPx(requireContext(), 44.0F);
        if (view != null) {
            view.setPadding(0, height, 0, 0);
        }
        updatePadding();
    }

    private void showTopEntrance(List<MineListVo.MineBean> items) {
        // Hidden first, and shown again only for a valid TOP_ENTRANCE card. Only the first such
        // card and its first content item are used.
        menuButton.setVisibility(View.GONE);
        for (MineListVo.MineBean item : items) {
            if (TextUtils.equals(item.cardCode, "TOP_ENTRANCE")) {
                final MineListVo.TopEntranceBean topEntrance = (MineListVo.TopEntranceBean) item;
                List<MineListVo.TopEntranceBean.Contents> contents = topEntrance.getContents();
                // Missing or empty content stops the search, so the button stays hidden.
                if (contents == null || contents.size() == 0 || contents.get(0) == null) {
                    return;
                }
                final MineListVo.TopEntranceBean.Contents content = contents.get(0);
                GlideManager.getInstance().loadView(getActivity(), content.imageUrl,
                        menuButton);
                menuButton.setVisibility(View.VISIBLE);
                menuButton.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        VipMineListAdapter.openLink(getActivity(), content.linkInfo);
                        CtaReporter
                                .report(ReportParams.buttonParams("", topEntrance.cardCode,
                                        content.imageUrl));
                    }
                });
                return;
            }
        }
    }

    private void showFloatChannel(HomeFloatPopEntity entity) {
        // Serializes the float channel to JSON and reads its styleType and styleId. The loader
        // then builds a view for that styleId, with the full JSON passed in under
        // vip_mine_float_guide_data.
        String guideData = JsonUtil.toJson(entity.getFloatChannel());
        try {
            JSONObject jsonObject = new JSONObject(guideData);
            String styleType = JsonUtil.getString(jsonObject, "styleType");
            String styleId = JsonUtil.getString(jsonObject, "styleId");

            //动态化
            Map<String, Var> dynamicData = new ArrayMap<>();
            dynamicData.put("vip_mine_float_guide_data", new Var(guideData));
            IRapidView dynamicView = RapidLoader.load(styleId,
                    HandlerUtils.getMainHandler(), getActivity(), LinearLayoutParams.class,
                    dynamicData, null);
            if (dynamicView != null && dynamicView.getView() != null) {
                // FLOAT_BANNER views go into the start container, and every other style goes into
                // the end container. Nothing is added if the loader returns no view.
                if ("FLOAT_BANNER".equals(styleType)) {
                    startContainer.addView(dynamicView.getView());
                } else {
                    endContainer.addView(dynamicView.getView());
                }
            }
        } catch (JSONException e) {
            Logger2.error("VipMineFragment", e);
        }
    }

    private void showPopDialog(HomeFloatPopEntity entity) {
        DynamicPopDialog dialog = DynamicPopDialog.newInstance();
        dialog.show(getActivity(), entity.getPopUpChannel(), true, null);
        dialog.show(getParentFragmentManager(), "mine");
    }

    private void setMineBeans(@NonNull List<MineListVo.MineBean> mineBeans) {
        // Order matters here. The new cards replace the old ones after passing ServiceFilter, then
        // the footer is appended last, then the top entrance is read, and finally the adapter
        // receives the list.
        this.mineBeans.clear();
        //服务管控过滤
        this.mineBeans.addAll(ServiceFilter.filter(mineBeans));
        addFootItem();
        showTopEntrance(this.mineBeans);
        adapter.setItems(this.mineBeans);
    }

    private void bindListeners() {
        errorView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                loadMineData();
            }
        });
        settingsButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(getActivity(), VipSettingsActivity.class));
                CtaReporter.report(ReportParams.buttonParams("setup_btn", "", ""));
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Counted in pixels. scrolledY adds up each dy, so scrolling 30px and then 20px gives
            // 50px. Once the total exceeds the 42dp threshold the divider shows, and scrolling
            // back below it hides the divider again.
            private final int threshold = DimenUtil.dpToPx(AppContext.context, 42.0F);
            private int scrolledY;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrolledY += dy;
                if (scrolledY > threshold) {
                    toolbarLine.setVisibility(View.VISIBLE);
                } else {
                    toolbarLine.setVisibility(View.GONE);
                }
            }
        });
    }

    private MineServiceParam buildParam() {
        // Sends DARK outside night mode and LIGHT in night mode, the same as the services control
        // screen.
        String style = "DARK";
        if (DimenUtil.isNightMode(getContext())) {
            style = "LIGHT";
        }
        return new MineServiceParam(style);
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(VipMineViewModel.class);
    }

    private void addFootItem() {
        // A bean carrying only the CUSTOM_FOOT card code, so the list always ends with a footer
        // row.
        MineListVo.MineBean footBean = new MineListVo.MineBean();
        footBean.cardCode = "CUSTOM_FOOT";
        mineBeans.add(footBean);
    }
}
