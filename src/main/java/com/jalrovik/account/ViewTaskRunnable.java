/*
 * Runs one small view task, chosen by taskType, on target. Each case casts target to a different
 * type, so the type code and target must match or the cast throws ClassCastException.
 */
package com.jalrovik.account;

import android.animation.AnimatorSet;
import android.view.View;

import com.garberex.appcompat.couiswitch.COUISwitch;
import com.garberex.appcompat.edittext.COUIInputView;
import com.jalrovik.unregister.UnregisterTask;
import com.platform.usercenter.old.BaseToolbarActivity;

public final class ViewTaskRunnable implements Runnable {
    /*package*/ static final int ACTION_POST_TOOLBAR_HEIGHT = 0;
    /*package*/  static final int ACTION_POST_ERROR_TEXT_APPEAR = 1;
    /*package*/  static final int ACTION_POST_UNREGISTER = 2;

    public final int taskType;
    public final Object target;

    public ViewTaskRunnable(int taskType, Object target) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public void run() {
        switch (taskType) {
            case ACTION_POST_TOOLBAR_HEIGHT:
                BaseToolbarActivity activity = (BaseToolbarActivity) target;
                // Pads the content by the toolbar's measured height, so content starts below the
                // bar; the height is 0 until the bar has been measured. Setting clipToPadding to
                // false lets children still draw into the padded area.
                int height = activity.appBarLayout.getMeasuredHeight();
                activity.contentContainer.setPadding(0, height, 0, 0);
                activity.contentContainer.setClipToPadding(false);
                break;
            case ACTION_POST_ERROR_TEXT_APPEAR:
                COUIInputView inputView = (COUIInputView) target;
                inputView.getErrorView().setVisibility(View.VISIBLE);
                break;
            case ACTION_POST_UNREGISTER:
                UnregisterTask task = (UnregisterTask) target;
                // Drops the task's references to its callback and owner, so the task no longer
                // holds either.
                task.callback = null;
                task.owner = null;
                break;
            default:
                // Any other type code blocks the running thread for 263 ms before checking the
                // switch.
                try {
                    Thread.sleep(263L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                COUISwitch switchView = (COUISwitch) target;
                AnimatorSet checkedAnim = switchView.X0;
                // Feedback fires only while the AnimatorSet in X0 is running and H1 reads true. H1
                // is set to false first, so later runs skip the feedback until it is true again.
                if (checkedAnim != null
                        && checkedAnim.isRunning()) {
                    if (switchView.H1.get()) {
                        switchView.H1.set(false);
                        switchView.performHapticFeedback(302);
                    }
                }
                break;
        }
    }
}
