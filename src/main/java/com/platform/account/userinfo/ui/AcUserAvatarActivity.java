/*
 * Shows the user's avatar on a page forced into night mode, with a transparent status bar and a
 * dark navigation bar. onCreate wires the views and bottom navigation, and it reports an
 * avatar_detail view event carrying the origin extra. It then starts loading through AvatarLoader
 * while pageStatusView shows loading. resultLauncher is also registered in onCreate, because the
 * activity result API requires registration before the activity starts.
 */
package com.platform.account.userinfo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.biometric.k_2;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.garberex.appcompat.bottomnavigation.COUINavigationView;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.widget.AcPageStatusView;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.support.ui.AcBaseBizActivity;

import dd.e_2;

import java.util.Collections;
import java.util.HashMap;

import statistics.StatisticsManager;

import com.platform.account.userinfo.utils.SystemBarUtil;

import viewmodel.AvatarLoader;
import viewmodel.UserAvatarViewModel;

/**
 * 头像查看页面
 */
public class AcUserAvatarActivity extends AcBaseBizActivity {

    public static final int DEFAULT_CODE = 0;
    /**
     * 页面入口
     */
    public String origin = "";
    /**
     * statusView
     */
    public AcPageStatusView pageStatusView;
    /** 头像view */
    public ImageView avatarView;
    /**
     * 内容布局
     */
    public View contentLayout;
    /** 本地用户信息 */
    public AcUserInfo userInfo;
    /** vm */
    public UserAvatarViewModel viewModel;
    /** source */
    public AcSourceInfo sourceInfo2;
    /**
     * 跳转选择进行Activity响应
     */
    public ActivityResultLauncher<Intent> resultLauncher;

    @Override
    public void setStatusBarStyle() {
        SystemBarUtil.setStatusBarDarkFont(this, false);
        SystemBarUtil.setStatusBarColor(this, ContextCompat.getColor(this,
                R.color.ac_transparent));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_layout_activity_userinfo_avatar);
        // The value 2 is AppCompatDelegate.MODE_NIGHT_YES, so this page is dark whatever the
        // system setting is.
        getDelegate().setLocalNightMode(2);
        sourceInfo2 = getSourceInfo();
        setTitle(R.string.ac_string_common_head_image);
        avatarView = findViewById(R.id.iv_user_avatar);
        contentLayout = findViewById(R.id.content_layout);
        pageStatusView = findViewById(R.id.page_status_view);
        COUINavigationView navView = findViewById(R.id.navigation_tool);
        SystemBarUtil.setFitsNavigationBar(contentLayout, false);
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new sp.d_2(this));
        navView.getDividerView().setVisibility(View.GONE);
        navView.setOnItemSelectedListener(new m9.a_2(this, 6));
        viewModel = new ViewModelProvider(this).get(UserAvatarViewModel.class);
        // origin becomes null when the extra is missing, and that null is carried into the
        // statistics map, which HashMap accepts.
        origin = getIntent().getStringExtra("origin");
        //avatar 查看
        HashMap<String, String> map = new HashMap<>();
        map.put("method_id", "open_avatar_detail");
        map.put("log_tag", "avatar_modification");
        map.put("event_id", "avatar_detail");
        map.put("type", "view");
        map.put("event_result", "empty");
        map.put("origin", origin);
        // The upload receives a read-only view of the map, so the map cannot be changed through
        // it.
        StatisticsManager.Holder.INSTANCE.upload(sourceInfo2, null, Collections.unmodifiableMap(map));
        // Loading starts before resultLauncher is registered; both happen inside onCreate, which
        // is still early enough for the registration.
        loadAvatarData();
        //设置数据页
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new e_2(this, 10));
    }

    @Override
    public void setNavigationStyle() {
        // Unlike SelectPictureActivity, this always uses the dark navigation colour and never
        // falls back to super; the flag lets the window paint the bar colour.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        SystemBarUtil.setNavigationBarColor(this, ContextCompat.getColor(this,
                R.color.coui_color_background_with_card_dark));
    }

    /**
     * 加载头像数据
     */
    public final void loadAvatarData() {
        pageStatusView.showLoading();
        // Each call builds a new AvatarLoader and adds another observer bound to this activity,
        // and that observer stops getting values once the activity is destroyed.
        new AvatarLoader(viewModel, false, getSourceInfo()).getLiveData().observe(this, new k_2(this, 5));
    }

}
