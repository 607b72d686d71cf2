/*
 * Frame layout that inflates the denied-authorisation screen, loads its animation, and dims the
 * animation to half opacity in night mode. The content stays as inflated until showNoAuthority
 * makes the layout visible and starts playback. getCtaApplyTextView gives callers the apply text
 * view to configure.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.usercenter.account.userinfo.R;

/**
 * Description: AC CTA拒绝授权界面
 */

public class AcCtaAuthorityView extends FrameLayout {

    private LinearLayout noAuthorityLayout;
    private EffectiveAnimationView noAuthorityAnimation;
    private TextView ctaApplyText;

    public AcCtaAuthorityView(Context context) {
        // Both shorter constructors chain to the three-argument one, so initView runs exactly
        // once.
        this(context, null);
    }

    public AcCtaAuthorityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AcCtaAuthorityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with attachToRoot true, so the inflated views become children of this frame and
        // the lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.view_cta_authority, this, true);
        noAuthorityLayout = findViewById(R.id.ll_cta_no_authority);
        noAuthorityAnimation = findViewById(R.id.status_cta_no_authority);
        ctaApplyText = findViewById(R.id.tv_cta_apply);
        noAuthorityAnimation.setAnimation(R.raw.ac_no_authority);
        // Alpha is chosen once, at construction; a later night-mode switch does not change it
        // unless the view is created again.
        if (NearDarkModeUtil.isNightMode(context)) {
            noAuthorityAnimation.setAlpha(0.5f);
        } else {
            noAuthorityAnimation.setAlpha(1f);
        }
    }

    /**
     * 展示无权限界面
     */
    public void showNoAuthority() {
        noAuthorityLayout.setVisibility(VISIBLE);
        noAuthorityAnimation.playAnimation();
    }

    public TextView getCtaApplyTextView() {
        return ctaApplyText;
    }

}
