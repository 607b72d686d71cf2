/*
 * Shows security suggestions in a vertical list. onCreate logs a page view, obtains
 * SettingSafeInsideViewModel and builds the toolbar, empty-state view and adapter. Each onResume
 * requests the suggestion list again and observes it, so the list reloads whenever the screen
 * returns to the foreground. The empty view starts hidden, and its animation is played on resume
 * and paused on pause only while it is visible. finish asks for a user info refresh when the
 * adapter holds no items.
 */
package com.platform.account.userinfo.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.emptyview.COUIEmptyStateView;
import com.garberex.appcompat.grid.COUIPercentWidthRecyclerView;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.usercenter3.SafeSettingAdapter;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.as.ResultDispatcher;
import com.jalrovik.ui3.WindowUtils;
import com.jalrovik.executor.AppExecutors;
import com.jalrovik.bridge.ItemClickBridge;
import com.jalrovik.log.Logger2;
import com.jalrovik.userinfo.AcUserInfoRefresher;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.tasks.TaskRunnable;
import com.jalrovik.theme.DarkModeUtils;
import com.jalrovik.usercenter2.SafeInsideItemDecoration;
import com.platform.account.userinfo.viewmodel.SettingSafeInsideViewModel;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.ui.AcBaseBizActivity;
import com.platform.account.base.widget.AcToolbarContentLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 安全建议页面
 */
public class AcUserSettingSafeInsideActivity extends AcBaseBizActivity {

    public static final int DEFAULT_ID = 0;

    /**
     * Created in initView with an empty list. finish reads its items, so initView must have run
     * before finish is called.
     */
    public SafeSettingAdapter adapter;
    public COUIEmptyStateView emptyView;
    public SettingSafeInsideViewModel viewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_layout_activity_user_setting_safe_inside);

        String tag = StatisticsTracker.TAG;
        StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
        AcSourceInfo sourceInfo = getSourceInfo();
        // createMap receives the log_tag and event_id pairs, and type=view is then added. The
        // tracker gets only a read-only view of the map.
        HashMap map = CallbackHelper.createMap("log_tag", "safety_advice", 3, "event_id", "page");
        map.put("type", "view");
        tracker.trackEvent(sourceInfo, null, Collections.unmodifiableMap(map));
        ((AppExecutors.Holder) null).executors.ioExecutor.execute(new TaskRunnable(3, this));
        // Obtained in onCreate so that it exists before onResume, which uses it to request the
        // list.
        viewModel = ViewModelProviders.of(this, null).get(SettingSafeInsideViewModel.class);
        initView();
    }

    @Override
    public final void finish() {
        super.finish();
        // super.finish runs first. An empty adapter list then triggers AcUserInfoRefresher so that
        // user info is reloaded.
        if (adapter.items.isEmpty()) {
            Logger2.info("AcUserSettingSafeInsideActivity", "finish is empty");

            AcUserInfoRefresher.refresh(this);
        }
    }

    private void initView() {
        AcToolbarContentLayout tx = findViewById(R.id.toolbar_container);
        COUIToolbar toolbar = tx.getToolBar();
        if (toolbar != null) {
            // In split-screen or floating window mode the home-as-up button is hidden and
            // disabled. Otherwise both are enabled with the back arrow icon.
            boolean isFreeFormOrSplitMode = WindowUtils.isSplitOrMagicWindow(this);
            String title = getResources().getString(R.string.ac_string_account_setting_security_advice);
            toolbar.setTitle(title);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                boolean showHome = !isFreeFormOrSplitMode;
                actionBar.setDisplayHomeAsUpEnabled(showHome);
                actionBar.setHomeButtonEnabled(showHome);
                actionBar.setHomeAsUpIndicator(R.drawable.coui_back_arrow);
            }
        }
        emptyView = findViewById(R.id.empty_view);
        emptyView.setAnimWidth(getResources().getDimensionPixelSize(R.dimen.coui_component_empty_anim_view_width_normal));
        emptyView.setAnimHeight(getResources().getDimensionPixelSize(R.dimen.coui_component_empty_anim_view_height_normal));
        // The no-content animation asset is chosen once here, from the mode that is current at
        // creation.
        if (DarkModeUtils.isDarkMode(this)) {
            emptyView.setAnimFileName("ac_assets_common_anima_no_content_dark.json");
        } else {
            emptyView.setAnimFileName("ac_assets_common_anima_no_content_light.json");
        }
        emptyView.setTitleText(getResources().getString(R.string.ac_string_account_setting_complete_all_safe_suggestions));
        emptyView.setVisibility(View.GONE);
        COUIPercentWidthRecyclerView rv = findViewById(R.id.user_setting_rv);
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv.addItemDecoration(new SafeInsideItemDecoration(this));
        rv.setItemAnimator(null);
        rv.setForceDarkAllowed(false);
        rv.setNestedScrollingEnabled(false);
        adapter = new SafeSettingAdapter();
        // The list is assigned before the adapter is attached, so binding and finish see an empty
        // list instead of null.
        adapter.items = new ArrayList<>();
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickBridge(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A new LiveData is requested on every resume and observed with this activity as owner, so
        // each return to the screen reloads the suggestions.
        viewModel.requestSettingSafeList(getSourceInfo()).observe(this, new ResultDispatcher(5, this));
        // The animation runs only while the empty state is showing, and onPause mirrors this
        // check.
        if (emptyView.getVisibility() == View.VISIBLE) {
            emptyView.playAnimation();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (emptyView.getVisibility() == View.VISIBLE) {
            emptyView.pauseAnimation();
        }
    }
}
