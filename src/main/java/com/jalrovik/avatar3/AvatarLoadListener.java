/*
 * Glide request listener for the avatar screen: on success it puts the drawable into the
 * fragment's avatar view, hides the status view and reveals the content layout; on failure it logs
 * and shows the no-connection message in the status view.
 */
package com.jalrovik.avatar3;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jalrovik.log.Logger2;
import com.heytap.usercenter.R;

/**
 * 头像加载监听
 */
public final class AvatarLoadListener implements RequestListener<Drawable> {

    public final UserInfoAvatarFragment fragment;

    public AvatarLoadListener(UserInfoAvatarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        fragment.avatarView.setImageDrawable(drawable);
        fragment.statusView.setVisibility(View.GONE);
        fragment.contentLayout.setVisibility(View.VISIBLE);
        // Returning true tells Glide the listener has handled the result, so the request target is
        // not updated as well.
        return true;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        Logger2.print("AcUserAvatarFragment", "onLoadFailed");
        fragment.statusView.showError(fragment.getString(R.string.ac_string_network_status_tips_no_connect));
        // Returning true here likewise keeps Glide from passing the failure on to the target.
        return true;
    }
}
