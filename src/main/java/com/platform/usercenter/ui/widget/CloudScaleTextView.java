/*
 * Gives a text view a press-and-release scale animation. Each touch down builds a new animator
 * from CloudPressFeedbackHelper and runs it through CloudPressAnimHelper. On release or cancel the
 * scale last recorded by that animator is handed to CloudPressAnimHelper.animateNormal as the
 * point to return from. currentScale is the state shared between the animator's update listener
 * and the release path.
 */
package com.platform.usercenter.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.platform.usercenter.utils.CloudPressAnimHelper;
import com.platform.usercenter.utils.CloudPressFeedbackHelper;

public class CloudScaleTextView extends AppCompatTextView {

    /**
     * Latest press scale, capped at the guaranteed value; it is 0f until the first animation
     * update arrives.
     */
    private float currentScale;

    private ValueAnimator pressAnimator;

    public CloudScaleTextView(final Context context) {
        super(context);
    }

    public CloudScaleTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public CloudScaleTextView(final Context context, final AttributeSet attrs,
                              final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 生成动画
     */
    private void createPressAnimator() {
        // Read once per animator, so every update of one press is clamped against the same cap.
        final float guaranteedAnimationValue = CloudPressFeedbackHelper.INSTANCE.getGuaranteedAnimationValue(this);
        pressAnimator = CloudPressFeedbackHelper.INSTANCE.generatePressAnimationRecord();
        pressAnimator.addUpdateListener(animation -> updateScale(guaranteedAnimationValue, animation));
    }

    private void updateScale(final float value,
                             final ValueAnimator animation) {
        // Keeps the smaller of the animated value and the cap, e.g. animated 0.98 with cap 0.95
        // stores 0.95, while 0.93 is stored as is.
        currentScale = (float) animation.getAnimatedValue();
        if (currentScale >= value) {
            currentScale = value;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event != null) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                //按下
                CloudPressAnimHelper.cancelAnimator(pressAnimator);
                createPressAnimator();
                CloudPressAnimHelper.animatePress(this, pressAnimator);
            } else if (MotionEvent.ACTION_UP == action || MotionEvent.ACTION_CANCEL == action) {
                //取消或者松开
                CloudPressAnimHelper.cancelAnimator(pressAnimator);
                CloudPressAnimHelper.animateNormal(this, currentScale);
            }
        }
        // The event always reaches the superclass, so clicks and other text view touch handling
        // still work and its result is returned.
        return super.onTouchEvent(event);
    }
}
