/*
 * Once v is set on the fragment, this task makes the dialog's touch_outside view dismiss the
 * dialog, then passes v to the static t helper, hands the draggable layout to P and calls
 * onShow(true).
 */
package com.jalrovik.panel;

import android.view.MotionEvent;
import android.view.View;

import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import com.heytap.usercenter.R;

public final class PanelSetupRunnable implements Runnable {
    public final COUIBottomSheetDialogFragment panel;

    public PanelSetupRunnable(COUIBottomSheetDialogFragment panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        COUIBottomSheetDialogFragment panel = this.panel;
        if (panel.v != null) {
            View touchOutside = panel.q.findViewById(R.id.touch_outside);
            panel.u = touchOutside;
            if (touchOutside != null) {
                panel.u.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public final boolean onTouch(View v, MotionEvent event) {
                        // Action 1 is MotionEvent.ACTION_UP, so dismissal happens when the finger
                        // is released; returning true consumes every event, so touches never reach
                        // the views below.
                        if (event != null && event.getAction() == 1) {
                            panel.q.dismiss();
                        }
                        return true;
                    }
                });
            }
            panel.y_2 = false;
            COUIBottomSheetDialogFragment.t(panel, panel.v);
            panel.q.P(panel.v.getDraggableLinearLayout(), false);
            panel.v.onShow(Boolean.valueOf(true));
        }
    }
}
