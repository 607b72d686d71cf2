/*
 * Moves the dialog's view u as a spring runs, keeping the last applied position in b0 so each
 * frame offsets only by the difference; expanding resets Z, calls w(3) on a
 * COUIBottomSheetBehavior and then calls O(true).
 */
package com.jalrovik.panel;

import com.garberex.appcompat.panel.COUIBottomSheetBehavior;
import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.jalrovik.spring.Spring;
import com.jalrovik.spring.SpringListener;

public final class PanelSlideCallback implements SpringListener {
    public final int offset;
    public final COUIBottomSheetDialog panel;

    public PanelSlideCallback(COUIBottomSheetDialog panel, int offset) {
        this.panel = panel;
        this.offset = offset;
    }

    @Override
    public final void expandPanel() {
        COUIBottomSheetDialog panel = this.panel;
        if (panel.j() instanceof COUIBottomSheetBehavior && panel.B0 != null) {
            panel.Z = 0;
            COUIBottomSheetDialog.o(panel, 0);
            ((COUIBottomSheetBehavior) panel.j()).w(3);
        }
        panel.O(true);
    }

    @Override
    public final void onSlide(Spring state) {
        COUIBottomSheetDialog panel = this.panel;
        Spring currentState = panel.C0;
        if (currentState != null && panel.u != null) {
            // A spring at rest with zero velocity freezes C0 at its current position, zeroes its
            // velocity and skips the offset.
            if (state.atRest && state.current.velocity == 0.0d) {
                currentState.startValue = currentState.current.position;
                currentState.tempState.position = currentState.current.position;
                currentState.current.velocity = 0.0d;
                return;
            }
            int i = (int) state.current.position;
            // For example, with offset 300 and position 120, o receives 180, and u moves by 120
            // minus the previous b0.
            int i2 = this.offset - i;
            panel.u.offsetTopAndBottom(i - panel.b0);
            panel.b0 = i;
            COUIBottomSheetDialog.o(panel, i2);
        }
    }
}
