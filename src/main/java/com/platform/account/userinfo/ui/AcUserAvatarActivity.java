/*
 * Shows the current user's original avatar full-screen and lets the user change it. onCreate
 * builds the views, sizes the avatar as a square after the first layout pass, records a view event
 * and calls loadAvatarData. That method queries the user info through SettingUserInfoViewModel and
 * shows a loading, error or content state while Glide loads the image. The bottom navigation item
 * opens SelectPictureActivity once user info has loaded, and an OK result from it reloads the
 * avatar.
 */
package com.platform.account.userinfo.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.garberex.appcompat.bottomnavigation.COUINavigationView;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.widget.AcPageStatusView;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.support.ui.AcBaseBizActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jalrovik.ui3.WindowUtils;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.dialog.SelectPictureActivity;

import java.util.Collections;
import java.util.HashMap;

import com.jalrovik.statistics.StatisticsTracker;

import com.platform.account.userinfo.utils.SystemBarUtil;

import com.platform.account.userinfo.viewmodel.SettingUserInfoViewModel;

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
    public SettingUserInfoViewModel viewModel;
    /** source */
    public AcSourceInfo sourceInfo2;
    /**
     * 跳转选择进行Activity响应
     */
    public ActivityResultLauncher<Intent> resultLauncher;

    /**
     * Light status bar icons over a transparent bar.
     */
    public void setStatusBarStyle() {
        SystemBarUtil.setStatusBarDarkFont(this, false);
        SystemBarUtil.setStatusBarColor(this, ContextCompat.getColor(this,
                R.color.ac_transparent));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarStyle();
        setContentView(R.layout.ac_layout_activity_userinfo_avatar);
        // Overrides the night mode for this activity only, not the app-wide setting.
        getDelegate().setLocalNightMode(2);
        sourceInfo2 = getSourceInfo();
        setTitle(R.string.ac_string_common_head_image);
        avatarView = findViewById(R.id.iv_user_avatar);
        contentLayout = findViewById(R.id.content_layout);
        pageStatusView = findViewById(R.id.page_status_view);
        COUINavigationView navView = findViewById(R.id.navigation_tool);
        SystemBarUtil.setFitsNavigationBar(contentLayout, false);
        // contentLayout has no final height until the first layout pass, so the avatar size is
        // computed in this listener and not directly in onCreate.
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The avatar is a square no wider than the window and no taller than the content
                // area; sized once.
                int avatarSize = Math.min(WindowUtils.getWindowWidth(AcUserAvatarActivity.this), contentLayout.getHeight());
                ViewGroup.LayoutParams layoutParams = avatarView.getLayoutParams();
                if (layoutParams != null && avatarSize > 0) {
                    layoutParams.width = avatarSize;
                    layoutParams.height = avatarSize;
                    avatarView.setLayoutParams(layoutParams);
                }
                // Removed after the first callback even if avatarSize was 0, so a zero size is
                // never retried and the layout's own size stays.
                contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        navView.getDividerView().setVisibility(View.GONE);
        // Returning false while userInfo is null ignores taps until loadAvatarData has produced
        // user info.
        navView.setOnItemSelectedListener(item -> {
            if (userInfo == null) {
                return false;
            }
            Intent intent = new Intent(this, SelectPictureActivity.class);
            intent.putExtra("origin", origin);
            // The picker receives whether an avatar is already set as the string "1" or "0", not
            // as a boolean.
            intent.putExtra("hasSetAvatar", userInfo.isAvatarSet() ? "1" : "0");
            intent.putExtra("navigation_need_dark", true);
            resultLauncher.launch(intent);
            // Passing 0 and 0 turns off the open animation for the picker.
            overridePendingTransition(0, 0);
            return true;
        });
        viewModel = new ViewModelProvider(this).get(SettingUserInfoViewModel.class);
        // Read after the listener above is installed; this is fine because the listener reads
        // origin at tap time, not when it is created.
        origin = getIntent().getStringExtra("origin");
        //avatar 查看
        HashMap<String, String> map = new HashMap<>();
        map.put("method_id", "open_avatar_detail");
        map.put("log_tag", "avatar_modification");
        map.put("event_id", "avatar_detail");
        map.put("type", "view");
        map.put("event_result", "empty");
        map.put("origin", origin);
        // origin may be null when the intent lacks the extra; HashMap accepts that null value.
        StatisticsTracker.Holder.INSTANCE.track(sourceInfo2, null, Collections.unmodifiableMap(map));
        loadAvatarData();
        //设置数据页
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // A successful pick reloads the avatar.
                    if (result.getResultCode() == Activity.RESULT_OK && !isFinishing()) {
                        // The isFinishing check skips the reload when the activity is already
                        // closing.
                        loadAvatarData();
                    }
                });
    }

    @Override
    public void setNavigationStyle() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        SystemBarUtil.setNavigationBarColor(this, ContextCompat.getColor(this,
                R.color.coui_color_background_with_card_dark));
    }

    /**
     * 加载头像数据
     */
    public final void loadAvatarData() {
        // Each call resets the page to the loading state before querying, including reloads after
        // a new avatar is picked.
        pageStatusView.showLoading();
        viewModel.queryUserInfo(false, getSourceInfo()).observe(this, response -> {
            // A null response and a response with no data both count as a failed load and show the
            // no-connection message.
            userInfo = response == null ? null : response.getData();
            if (userInfo == null) {
                pageStatusView.showError(getString(R.string.ac_string_network_status_tips_no_connect));
                return;
            }
            Glide.with(this).load(userInfo.getOriginalAvatarUrl()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target,
                        DataSource dataSource, boolean isFirstResource) {
                    avatarView.setImageDrawable(drawable);
                    pageStatusView.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    // Returning true tells Glide this listener has handled the image, so the
                    // drawable is set here by hand and the status view is swapped for the content
                    // only on success.
                    return true;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                        boolean isFirstResource) {
                    pageStatusView.showError(getString(R.string.ac_string_network_status_tips_no_connect));
                    // Returning true keeps Glide from applying its own failure handling to the
                    // target; the page shows the same no-connection message as a failed query.
                    return true;
                }
            }).into(avatarView);
        });
    }

}
