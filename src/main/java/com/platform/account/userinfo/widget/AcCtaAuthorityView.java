/*
 * Builds the CTA authority placeholder by inflating its layout into this frame, styling the apply
 * text, and choosing a dark or light no-content animation once at construction from the current
 * dark-mode state.
 */
package com.platform.account.userinfo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrovik.tlsreuse.ViewUtils;
import com.jalrovik.theme.DarkModeUtils;
import com.heytap.usercenter.R;
import com.oplus.anim.EffectiveAnimationView;

/**
 * CTA权限申请页面
 */
public class AcCtaAuthorityView extends FrameLayout {
    public final LinearLayout noAuthorityLayout;
    public final TextView ctaApplyTextView;
    public final EffectiveAnimationView noContentAnimView;

    public AcCtaAuthorityView(Context context) {
        this(context, null);
    }

    public AcCtaAuthorityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AcCtaAuthorityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching with true makes this FrameLayout the parent, so the findViewById calls below
        // search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.ac_layout_widget_userinfo_cta_authority, this, true);
        noAuthorityLayout = findViewById(R.id.ll_cta_no_authority);
        noContentAnimView = findViewById(R.id.status_cta_no_authority);
        ctaApplyTextView = findViewById(R.id.tv_cta_apply);
        ViewUtils.applyTextStyle(ctaApplyTextView);
        // The theme is checked only here, so a later dark-mode switch does not change the
        // animation unless the view is created again.
        if (DarkModeUtils.isDarkMode(context)) {
            noContentAnimView.setAnimation("ac_assets_common_anima_no_content_dark.json");
        } else {
            noContentAnimView.setAnimation("ac_assets_common_anima_no_content_light.json");
        }
    }

    public TextView getCtaApplyTextView() {
        return ctaApplyTextView;
    }
}
