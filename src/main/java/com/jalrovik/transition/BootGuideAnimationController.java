package com.jalrovik.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.common.AppUtils;
import com.jalrovik.log.AnimationLog;
import com.heytap.usercenter.R;
import com.oplus.anim.EffectiveAnimationView;

import java.util.ArrayList;

/**
 * Enter animation of the boot-guide page: the icon scales in and plays its animation, while the
 * title, the app icon list and the progress area fade in. It plays only when the boot wizard asked
 * for a transition (intent extras "is_need_transition" and "is_need_enter_transition"); otherwise
 * every view is shown in its final state.
 */
public final class BootGuideAnimationController {
    public String tag = "BootGuideAnimationController";

    public Activity activity;
    public View iconView;
    public View titleView;
    public View appIconsView;
    public View progressView;
    public View progressLayout;
    public View bottomButtonLayout;
    public int animationRes;

    public Boolean needTransition;
    public Boolean transitionEnabled;
    /** Simple mode leaves out the title transition and the bottom button setup. */
    public boolean simpleMode;
    public boolean largeScreen;

    public long startDelay = 100L;
    public float startScale = 0.9f;
    /** Start offset of the title, in px. */
    public float titleTranslation;
    public Integer progressStyle;

    private long duration;
    private final ArrayList<Animator> animators = new ArrayList<>();

    public BootGuideAnimationController(FragmentActivity activity) {
        if (activity != null) {
            this.activity = activity;
            this.titleTranslation = 24 * activity.getResources().getDisplayMetrics().density;
        }
    }

    private boolean playsEnter() {
        return Boolean.TRUE.equals(needTransition) && Boolean.TRUE.equals(transitionEnabled);
    }

    public void initWindow(FragmentActivity activity) {
        Intent intent = activity.getIntent();
        if (intent != null) {
            needTransition = AppUtils.getBooleanExtraSafe(intent, "is_need_transition");
            transitionEnabled = AppUtils.getBooleanExtraSafe(intent, "is_need_enter_transition");
        }
        AnimationLog.info(tag, "initWindow, needTransition: " + needTransition
                + ", transitionEnabled: " + transitionEnabled);
    }

    public void initContent(FragmentActivity activity) {
        View content = activity.findViewById(android.R.id.content);
        if (content != null) {
            content.setTranslationX(0f);
        }
    }

    public void initTiming(FragmentActivity activity, long startDelay, float startScale) {
        this.startDelay = startDelay;
        this.startScale = startScale;
        this.duration = activity.getResources().getInteger(android.R.integer.config_mediumAnimTime);
    }

    public void initOverlay(Activity activity) {
        activity.getWindow().getDecorView().getOverlay().clear();
    }

    public void initBackground(FragmentActivity activity) {
        activity.getWindow().setBackgroundDrawableResource(R.color.ac_color_panel_global_bg);
    }

    public void initProgress(Activity activity, View progressView, Integer progressStyle) {
        if (progressLayout != null) {
            progressLayout.setAlpha(playsEnter() ? 0f : 1f);
        }
        if (progressView == null || progressStyle == null) {
            AnimationLog.warn(tag, "initProgress, no progress style, return");
            return;
        }
        progressView.setVisibility(View.VISIBLE);
    }

    public void initIcon(FragmentActivity activity, View iconView, int rawResId) {
        if (!(iconView instanceof EffectiveAnimationView)) {
            AnimationLog.warn(tag, "initIcon, param error, return");
            return;
        }
        EffectiveAnimationView icon = (EffectiveAnimationView) iconView;
        icon.setAnimation(rawResId);
        // Without an enter animation the icon shows its last frame.
        icon.setProgress(playsEnter() ? 0f : 1f);
    }

    public void initTitle(Activity activity, Boolean enable) {
        if (titleView != null) {
            titleView.setAlpha(Boolean.TRUE.equals(enable) && playsEnter() ? 0f : 1f);
        }
    }

    public void initAppIcons(Activity activity, Boolean enable) {
        if (appIconsView != null) {
            appIconsView.setAlpha(Boolean.TRUE.equals(enable) && playsEnter() ? 0f : 1f);
        }
    }

    public void initTitleTransition(Activity activity, float translation, Boolean enable) {
        if (titleView != null && Boolean.TRUE.equals(enable)) {
            titleView.setTranslationY(translation);
        }
    }

    public void initBottomButtons(Activity activity, Boolean enable) {
        if (bottomButtonLayout != null) {
            bottomButtonLayout.setVisibility(View.VISIBLE);
            bottomButtonLayout.setAlpha(1f);
        }
    }

    public void createIconAnimator() {
        if (iconView == null || !playsEnter()) {
            return;
        }
        animators.add(ObjectAnimator.ofPropertyValuesHolder(iconView,
                PropertyValuesHolder.ofFloat(View.SCALE_X, startScale, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, startScale, 1f)));
    }

    public void createTitleAnimator() {
        if (titleView == null || !playsEnter()) {
            return;
        }
        animators.add(ObjectAnimator.ofPropertyValuesHolder(titleView,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, titleView.getTranslationY(), 0f)));
    }

    public void createAppIconsAnimator() {
        if (appIconsView == null || !playsEnter()) {
            return;
        }
        animators.add(ObjectAnimator.ofFloat(appIconsView, View.ALPHA, 0f, 1f));
    }

    public void createProgressAnimator() {
        if (progressLayout == null || !playsEnter()) {
            return;
        }
        animators.add(ObjectAnimator.ofFloat(progressLayout, View.ALPHA, 0f, 1f));
    }

    public void startAnimators() {
        if (iconView instanceof EffectiveAnimationView && playsEnter()) {
            ((EffectiveAnimationView) iconView).playAnimation();
        }
        if (animators.isEmpty()) {
            return;
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setStartDelay(startDelay);
        if (duration > 0) {
            set.setDuration(duration);
        }
        set.start();
        AnimationLog.info(tag, "startAnimators, count: " + animators.size());
    }
}
