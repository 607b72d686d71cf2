/*
 * Hosts the avatar picture chooser in a see-through activity with no toolbar. On first creation it
 * attaches a SelectPictureFragment that carries the origin and hasSetAvatar extras. When it
 * finishes, it plays a dialog exit animation. The navigation bar is darkened only when the caller
 * asks for it through the navigation_need_dark extra.
 */
package com.platform.account.userinfo.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.heytap.usercenter.R;
import com.platform.account.support.ui.AcBaseBizActivity;

import com.platform.account.userinfo.utils.SystemBarUtil;

/**
 * 更换头像时弹出拍照、从相册选择等功能的窗口
 */
public class SelectPictureActivity extends AcBaseBizActivity {

    public static final int DEFAULT_INT2 = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //要求页面全透明
        mListContainer.setBackgroundColor(Color.TRANSPARENT);
        setContentView(R.layout.ac_layout_activity_userinfo_select_picture);
        String origin = getIntent().getStringExtra("origin");
        String hasSetAvatar = getIntent().getStringExtra("hasSetAvatar");
        // This runs only on first creation, because after recreation the fragment manager restores
        // the fragment itself and adding it again would leave two choosers.
        if (savedInstanceState == null) {
            // Posting makes the transaction run after onCreate returns, and
            // commitAllowingStateLoss keeps it from throwing if state was saved before the post
            // runs.
            mListContainer.post(() -> {
                // The chooser is a window-less fragment; the avatar state goes along with the
                // origin in its arguments.
                SelectPictureFragment fragment = SelectPictureFragment.newInstance(origin);
                // requireArguments throws unless newInstance has already set an arguments bundle
                // on the fragment.
                fragment.requireArguments().putString("hasSetAvatar", hasSetAvatar);
                getSupportFragmentManager().beginTransaction()
                        .add(fragment, SelectPictureFragment.TAG)
                        .commitAllowingStateLoss();
            });
        }
    }

    @Override
    public boolean isSupportToolbar() {
        return false;
    }

    @Override
    public void setNavigationStyle() {
        // When the extra is true, FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added so the window paints
        // the dark navigation bar colour set next; a missing extra counts as false.
        if (getIntent().getBooleanExtra("navigation_need_dark", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            SystemBarUtil.setNavigationBarColor(this,
                    ContextCompat.getColor(this, R.color.coui_color_background_with_card_dark));
        } else {
            super.setNavigationStyle();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.coui_center_dialog_exit);
    }
}
