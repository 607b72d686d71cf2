/*
 * Shows a top banner with a message icon and ignore and conflict buttons, and slides a
 * caller-supplied target view in and out with it. showTopTipsView and hideTopTipsView check
 * visibility, then post the work so it runs after the pending layout pass. The posted step checks
 * that the view is still attached and calls startAnim. startAnim measures the banner and animates
 * the target's translationY over 250 ms; on hide it sets the banner GONE and puts the target back
 * in place.
 */
package com.platform.account.userinfo.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import com.garberex.appcompat.tips.def.COUIDefaultTopTips;
import com.heytap.usercenter.R;

import com.jalrovik.animation.EaseInterpolator;

@Keep
public class AcDefaultTopTips extends COUIDefaultTopTips {
    public AcDefaultTopTips(Context context) {
        super(context);
        initView();
    }

    public AcDefaultTopTips(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setStartIcon(ContextCompat.getDrawable(getContext(), R.drawable.ac_userinfo_message));
        setNegativeButton(getContext().getString(R.string.ac_string_account_ignore_btn));
        setPositiveButton(getContext().getString(R.string.ac_string_account_conflict_btn));
        // When the base class's dismiss animation ends, the banner collapses to GONE so it stops
        // taking space.
        setAnimatorDismissListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
            }
        });
    }

    private void hideTopTipsAfterPost(View target) {
        // If the view is detached before the posted call runs, nothing animates; after a show, the
        // banner stays VISIBLE and the target stays where it is.
        if(!isAttachedToWindow()) {
            return;
        }
        startAnim(false,target);
    }

    private void showTopTipsAfterPost(View target) {
        if(!isAttachedToWindow()) {
            return;
        }
        startAnim(true,target);
    }

    // Slides the target vertically in (show) or out above the top edge (hide)
    private void startAnim(final boolean isShow,final View target) {
        int bottomMargin, topMargin;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marg = (ViewGroup.MarginLayoutParams) params;
            topMargin = marg.topMargin;
            bottomMargin = marg.bottomMargin;
        } else {
            topMargin = bottomMargin = 0;
        }
        int height = getMeasuredHeight();
        // A zero height means no measure pass has run yet; measure(0, 0) passes UNSPECIFIED specs
        // so the banner reports its natural height.
        if (height == 0) {
            measure(0, 0);
            height = getMeasuredHeight();
        }
        float end, start;
        if (isShow) {
            // Show starts fully above its slot, e.g. height 120 and bottom margin 8 give -128, and
            // ends at its laid-out position, which already includes the top margin.
            start = -(height + bottomMargin);
            end = 0;
        } else {
            start = 0;
            // Hide moves the target through the whole slot; for example, height 120, top margin 16
            // and bottom margin 8 give -144.
            end = -(height + topMargin + bottomMargin);
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationY", new float[]{start, end});
        animator.setDuration(250);
        animator.setInterpolator(new EaseInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isShow) {
                    setVisibility(GONE);
                    // Resetting translation leaves the target at its laid-out position once the
                    // banner is gone.
                    target.setTranslationY(0);
                }
            }
        });
        animator.start();
    }

    public void hideTopTipsView(View target){
        // Only a visible banner with a non-null target is hidden, so repeated calls while hidden
        // do nothing.
        if(getVisibility() == VISIBLE && target != null) {
            post(() -> hideTopTipsAfterPost(target));
        }
    }

    public void showTopTipsView(String content,View target) {
        // A call while the banner is already visible is ignored, so its new content is not shown.
        if (getVisibility() != VISIBLE && target != null) {
            setVisibility(VISIBLE);
            setTipsText(content);
            post(() -> showTopTipsAfterPost(target));
        }
    }
}
