/*
 * One-shot layout listener that makes the avatar view square after the first layout pass. The side
 * is the smaller of the window width and the window height left after the toolbar, the divider,
 * the bottom navigation item and a small margin, and the listener then removes itself.
 */
package com.jalrovik.avatar3;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.jalrovik.ui3.WindowUtils;
import com.heytap.usercenter.R;

/**
 * 头像展示区的尺寸监听，用于动态调整大小
 */
public final class AvatarSizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

    public final UserInfoAvatarFragment fragment;

    public AvatarSizeLayoutListener(UserInfoAvatarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        int screenWidth = WindowUtils.getWindowWidth(fragment.requireActivity());
        int screenHeight = WindowUtils.getWindowHeight(fragment.requireActivity());
        int toolbarHeight = fragment.toolbar.getHeight();
        // Example: a 1080×2400 window with a 150 px toolbar and 2, 168 and 15 px dimensions gives
        // 2400 − 335 = 2065, so the side is min(1080, 2065) = 1080.
        int avatarSize = Math.min(screenWidth, screenHeight - (
                toolbarHeight
                        + fragment.getResources().getDimensionPixelSize(R.dimen.toolbar_divider_height)
                        + fragment.getResources().getDimensionPixelSize(R.dimen.coui_tool_navigation_item_height)
                        + fragment.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_5_dp)));
        ViewGroup.LayoutParams layoutParams = fragment.avatarView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = avatarSize;
            layoutParams.height = avatarSize;
        }
        fragment.avatarView.setLayoutParams(layoutParams);
        // The toolbar height is only known after layout, which is why this runs as a layout
        // listener. Removing it afterwards keeps later layouts from resizing the view again.
        fragment.contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
