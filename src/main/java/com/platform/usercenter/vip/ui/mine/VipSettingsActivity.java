/*
 * Shows the VIP settings screen as a vertical list filled from the view model's settings result.
 * onCreate sets up the translucent window, status bar mode and toolbar colour, then builds the
 * list and only after that starts observing data. When a successful, non-empty list of settings
 * arrives, replacePrivacyLinks swaps the server entry for a locally generated privacy URL on four
 * known setting types, and the resulting list is added to the adapter. The list's side padding
 * follows the layout grid and is recomputed on every configuration change.
 */
package com.platform.usercenter.vip.ui.mine;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.resource.Resource;
import com.jalrovik.statusbar.StatusBarUtil2;
import com.jalrovik.config.BuildFlags;
import com.jalrovik.track.PageTrack;
import com.jalrovik.view.WindowUtils2;
import com.jalrovik.util.DimenUtil;
import com.jalrovik.util.GridUtils;
import com.jalrovik.ui.StatusBarUtil;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.usercenter.cta.common.privacy.CtaPrivacyLinkGenerator;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.account.base.basic.Status;
import com.platform.usercenter.account.proxy.entity.LinkDataAccount;
import com.platform.usercenter.support.ui.BaseToolbarActivity;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.data.vo.SettingsInfoVo;
import com.platform.usercenter.vip.net.entity.mine.SettingsInfoResult;
import com.platform.usercenter.vip.ui.mine.adapter.VipSettingsAdapter;
import com.platform.usercenter.vip.ui.viewmodel.VipSettingsViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置页
 */
@PageTrack(pid = "vip_settings")
@Route(path = "/vip/setting")
public class VipSettingsActivity extends BaseToolbarActivity {

    private VipSettingsViewModel viewModel;
    private VipSettingsAdapter adapter;
    private NearRecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so it is already set while the base activity
        // performs its own creation.
        useTranslucentBar = true;
        super.onCreate(savedInstanceState);
        WindowUtils2.applyMode(this, 3);
        StatusBarUtil2.setupDecorView(this, getWindow().getDecorView());
        setContentResource(R.layout.ucvip_portal_vip_activity_settings);
        setupWindow();
        // setupRecyclerView must run before init: the adapter has to exist before results are
        // observed, because handleSettingsResult silently drops a result while adapter is null.
        setupRecyclerView();
        init();
    }

    private void setupRecyclerView() {
        recyclerView = (NearRecyclerView) findViewById(R.id.ucvip_portal_vip_activity_settings_rv);
        adapter = new VipSettingsAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        // updatePadding needs recyclerView, so it can only run after the view has been looked up
        // above.
        updatePadding();
    }

    private void updatePadding() {
        // Side padding is the grid margin minus 16dp, with 16dp on top and 50dp at the bottom. For
        // example, a grid width of 40px at density 2 (16dp = 32px) gives 8px on each side.
        int gridWidth = GridUtils.getGridWidth(this) - DimenUtil.dp2px(this, 16);
        recyclerView.setPadding(gridWidth, DimenUtil.dp2px(this, 16), gridWidth,
                DimenUtil.dp2px(this, 50));
    }

    private void init() {
        viewModel = ViewModelProviders.of(this, new VipSettingsViewModel.Factory())
                .get(VipSettingsViewModel.class);
        // Every emitted Resource goes to handleSettingsResult, which decides whether anything
        // reaches the list.
        viewModel.getSettingsInfo().observe(this, settingsInfoResult -> {
            handleSettingsResult(settingsInfoResult);
        });
    }

    private void setupWindow() {
        appBarLayout.setBackgroundColor(
                ContextCompat.getColor(this, R.color.ucvip_portal_f5f5f5_ffffff));
        boolean mLightMode = DimenUtil.isLightMode(context);
        StatusBarUtil.setLightMode(getWindow(), mLightMode);
    }

    private void handleSettingsResult(Resource<CoreResponse<SettingsInfoResult>> result) {
        Status status = result.status;
        // A result with no response body is ignored whatever its status, so loading and error
        // states leave the list unchanged.
        if (result.data == null) {
            return;
        }
        if (Resource.isSuccess(status) && result.data.getData() != null) {
            SettingsInfoResult settingsInfoResult = result.data.getData();
            // Only a successful response with a non-empty setting list is added; an empty or
            // missing list adds nothing.
            if (settingsInfoResult.getSettingConfigList() != null
                    && settingsInfoResult.getSettingConfigList().size() > 0) {
                if (adapter != null) {
                    adapter.addItems(replacePrivacyLinks(settingsInfoResult.getSettingConfigList()));
                }
            }
        }
    }

    /**
     * Builds a new list in the original order. Entries with link details and one of the four
     * privacy types are replaced by copies carrying a generated URL. Other entries are kept as
     * they are. For example, [PERSONAL_INFO_LIST with details, an unknown type with details, any
     * type without details] becomes [new copy with the personal-info URL, original, original].
     */
    private List<SettingsInfoVo> replacePrivacyLinks(List<SettingsInfoVo> list) {
        List<SettingsInfoVo> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            SettingsInfoVo settingsInfoVo = list.get(i);
            List<LinkDataAccount.LinkDetail> linkDetail = settingsInfoVo.getLinkInfo().linkDetail;
            // Entries without link details are never rewritten, even if their type is one of the
            // privacy types.
            if (linkDetail != null && linkDetail.size() > 0) {
                SettingsInfoVo temp = new SettingsInfoVo();
                String url;
                if ("PRIVACY_POLICY_SUMMARY"
                        .equals(settingsInfoVo.getSettingType())) {
                    // When this flag is set, continue skips adding anything, so the summary entry
                    // disappears from the screen.
                    if (BuildFlags.hidePrivacySummary) {
                        continue;
                    }
                    url = CtaPrivacyLinkGenerator.getPrivacyPolicySummaryTerm();
                } else if ("PERSONAL_INFO_LIST"
                        .equals(settingsInfoVo.getSettingType())) {
                    url = CtaPrivacyLinkGenerator.getPersonalInfoListPrivacy();
                } else if ("THIRD_INFO_SHARE_LIST"
                        .equals(settingsInfoVo.getSettingType())) {
                    url = CtaPrivacyLinkGenerator.getThirdInfoListPrivacy();
                } else if ("PERMISSION_APPLICATION_AND_INTRUCRIONS"
                        .equals(settingsInfoVo.getSettingType())) {
                    url = CtaPrivacyLinkGenerator.getAppPermissionAndUsePrivacy();
                } else {
                    // Unknown types that have link details are passed through untouched.
                    result.add(settingsInfoVo);
                    continue;
                }
                // The copy gets only URL, type, name, sub-name and a visible arrow; no other field
                // of the original, including its link info, is carried over.
                temp.setUrl(url);
                temp.setSettingType(settingsInfoVo.getSettingType());
                temp.setSettingName(settingsInfoVo.getSettingName());
                temp.setSettingSubName(settingsInfoVo.getSettingSubName());
                temp.setDisplayArrow(true);
                result.add(temp);
            } else {
                result.add(settingsInfoVo);
            }
        }
        return result;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The grid width depends on the current screen size, so padding is redone after rotation
        // or resizing.
        updatePadding();
    }
}
