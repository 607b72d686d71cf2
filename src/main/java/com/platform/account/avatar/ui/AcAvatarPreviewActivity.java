/*
 * Shows the user's avatar in a screen with no toolbar, hosting it in a fragment. onCreate inflates
 * the layout and, only on first creation, forces night mode and adds the avatar fragment under its
 * class-name tag. setNavigationStyle makes the navigation bar transparent with content drawn
 * beneath it under full-screen gesture navigation, and otherwise gives it the dark card background
 * colour.
 */
package com.platform.account.avatar.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.jalrovik.avatar3.UserInfoAvatarFragment;
import androidx.core.content.ContextCompat;
import com.jalrovik.log.Logger2;
import com.jalrovik.ui2.NavigationBarUtils;
import com.heytap.usercenter.R;
import com.platform.account.support.ui.AcBaseBizActivity;

/**
 * 用户中心个人信息-头像 activity
 */
public class AcAvatarPreviewActivity extends AcBaseBizActivity {
    @Override
    public final boolean isSupportToolbar() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_layout_activity_userinfo_avatar);

        // On recreation the fragment manager restores the fragment itself, so this block runs only
        // on first creation and no duplicate is added.
        if (savedInstanceState == null) {
            // 2 is AppCompatDelegate.MODE_NIGHT_YES, forcing the dark theme for this activity
            // alone.
            getDelegate().setLocalNightMode(2);
            UserInfoAvatarFragment fragment = (UserInfoAvatarFragment) getSupportFragmentManager()
                    .findFragmentByTag(UserInfoAvatarFragment.class.getSimpleName());
            if (fragment == null) {
                Logger2.info("AcUserAvatarActivity", "add fragment~~");
                fragment = new UserInfoAvatarFragment();
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction trans = fragmentManager.beginTransaction();
                trans.replace(R.id.content_container, fragment, UserInfoAvatarFragment.class.getSimpleName());
                // Allowing state loss means the commit does not throw if the activity's state has
                // already been saved.
                trans.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public final void setNavigationStyle() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int color = ContextCompat.getColor(this,
                R.color.coui_color_background_with_card_dark);
        Window window = getWindow();
        // With gesture navigation, these layout flags let the content extend under the transparent
        // navigation bar.
        if (NavigationBarUtils.isFullScreenGestureEnabled(this)) {
            int flags = window.getDecorView().getSystemUiVisibility();
            flags = flags
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            window.getDecorView().setSystemUiVisibility(flags);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else {
            window.setNavigationBarColor(color);
        }
        // Turns off the system's contrast scrim so the bar keeps exactly the colour set above.
        window.setNavigationBarContrastEnforced(false);
    }
}
