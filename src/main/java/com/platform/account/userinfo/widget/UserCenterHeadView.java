/*
 * Builds the account header with avatar, name, contact line, login button and an Omoji background
 * area. initViews inflates the layout, looks up each child into a field and loads a default
 * background image; setOmojiBg later replaces that image with an animated drawable that
 * loadOmojiBgDrawable picks from a given file, a path saved in preferences for the account, or the
 * default resource, and starts it.
 */
package com.platform.account.userinfo.widget;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.jalrovik.common.LogHelper;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.log.Logger2;
import androidx.appcompat.content.res.AppCompatResources;
import com.jalrovik.prefs.PreferenceUtils;
import com.heytap.usercenter.R;
import com.platform.account.glide.ImageLoader;

import java.io.File;

/**
 * 用户中心顶部用户头像，昵称等信息的布局
 */
public class UserCenterHeadView extends RelativeLayout {
    public static final int DEFAULT_STYLE = 0;
    public COUIRoundImageView avatarView;
    public View userLayout;
    public TextView fullNameView;
    public TextView phoneOrEmailView;
    public COUIButton loginButton;
    public View omojiBgLayout;
    public View headViewLayout;
    public ImageView omojiBgImageView;
    public COUIButton createOmojiButton;

    public UserCenterHeadView(Context context) {
        super(context);
        initViews(context);
    }

    public UserCenterHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Both constructors call this, so the fields are set before any other method runs; the layout
     * is inflated with this view as parent.
     */
    public final void initViews(Context context) {
        inflate(context, R.layout.ac_layout_item_userinfo_setting_head, this);
        avatarView = findViewById(R.id.iv_user_icon);
        userLayout = findViewById(R.id.user_layout);
        fullNameView = findViewById(R.id.tv_user_full_name);
        phoneOrEmailView = findViewById(R.id.tv_phone_num_or_email);
        loginButton = findViewById(R.id.btn_login);
        omojiBgLayout = findViewById(R.id.layout_omoji_bg);
        headViewLayout = findViewById(R.id.layout_head_view);
        omojiBgImageView = findViewById(R.id.omoji_bg_imageview);
        ImageLoader.getInstance(context).loadView(context,
                AppCompatResources.getDrawable(context, R.drawable.ac_omoji_bg_default), omojiBgImageView);
        createOmojiButton = findViewById(R.id.omoji_bg_create);
    }

    /**
     * Shows the account's Omoji background: the file at omojiBgPath, else the one cached for the
     * account, else the default one; the animation is started.
     */
    public final void setOmojiBg(String omojiBgPath, String ssoid) {
        AnimatedImageDrawable drawable = loadOmojiBgDrawable(getContext(), omojiBgPath, ssoid);
        omojiBgImageView.setImageDrawable(drawable);
        // The resource lookup may return null, so start is only called on a real drawable.
        if (drawable != null) {
            drawable.start();
        }
    }

    /**
     * Decode errors, including a file that does not decode to an animated drawable, are caught and
     * lead to the default resource.
     */
    public static AnimatedImageDrawable loadOmojiBgDrawable(Context context, String omojiBgPath, String omojiCode) {
        AnimatedImageDrawable animatedImageDrawable = null;
        if (!TextUtils.isEmpty(omojiBgPath)) {
            File file = new File(omojiBgPath);
            // A path is kept only for an existing, non-empty file; a zero-byte file, for example,
            // is treated like no path and the preference lookup runs instead.
            if (!(file.exists() && file.length() > 0)) {
                omojiBgPath = null;
            }
        } else {
            omojiBgPath = null;
        }
        if (TextUtils.isEmpty(omojiBgPath)) {
            // The saved path is keyed per omojiCode and defaults to empty, which skips decoding.
            String omojiBgSpKey = CallbackHelper.concat("omoji_bg_glide_cache_path_", omojiCode);
            omojiBgPath = PreferenceUtils.getPreference(context, omojiBgSpKey, "");
        }
        if (!TextUtils.isEmpty(omojiBgPath)) {
            File file = new File(omojiBgPath);
            try {
                // ImageDecoder and AnimatedImageDrawable need API 28 or higher.
                animatedImageDrawable = (AnimatedImageDrawable) ImageDecoder.decodeDrawable(
                        ImageDecoder.createSource(file));
            } catch (Exception e) {
                LogHelper.logError(e, new StringBuilder("getDrawableFromFile fail, e = "), "UserCenterHeadView");
            }
        }
        // The path is logged even when it is empty and no file was read.
        CallbackHelper.log("setOmojiBg load omojiBg form file, path = ", omojiBgPath, "UserCenterHeadView");
        if (animatedImageDrawable == null) {
            // This cast is outside the try, so the default resource must be an animated image.
            animatedImageDrawable = (AnimatedImageDrawable) AppCompatResources.getDrawable(
                    context, R.drawable.ac_omoji_bg_default);
            Logger2.info("UserCenterHeadView","setOmojiBg load omojiBg form default");
        }
        return animatedImageDrawable;
    }
}
