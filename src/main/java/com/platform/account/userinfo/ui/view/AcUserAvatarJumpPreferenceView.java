/*
 * A preference row that shows the user's avatar in its widget slot. initView finds the image view
 * in the avatar widget layout, and setAvatar fills it with either the default icon or an image
 * loaded from a URL.
 */
package com.platform.account.userinfo.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.heytap.usercenter.R;
import com.platform.account.base.widget.AcJumpPreferenceView;
import com.platform.account.glide.ImageLoader;

/**
 * 用来实现头像的JumpPreference
 */
public class AcUserAvatarJumpPreferenceView extends AcJumpPreferenceView {

    public ImageView avatarView;

    public AcUserAvatarJumpPreferenceView(Context context) {
        super(context);
    }

    @Override
    public final void initView() {
        super.initView();
        avatarView = (ImageView) findViewById(R.id.coui_preference_avatar);
    }

    @Override
    public int getWidgetLayoutResId() {
        return R.layout.ac_layout_preference_userinfo_avatar;
    }

    /**
     * initView must have run first, since avatarView is assigned only there. A null or empty URL
     * shows the default icon directly, and any other string goes to ImageLoader together with the
     * same default drawable.
     */
    public void setAvatar(String avatarUrl) {
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarView.setImageResource(R.drawable.ac_ui_icon_avatar_default);
        } else {
            ImageLoader.getInstance(getContext()).loadView(getContext(), avatarUrl, R.drawable.ac_ui_icon_avatar_default, avatarView);
        }
    }

}
