/*
 * Mirrors each touch into the stepper's pressed state: down sets it, and up or cancel clears it.
 * Returning false leaves the event unconsumed.
 */
package com.jalrovik.dispatch4;

import android.view.MotionEvent;
import android.view.View;

import com.garberex.appcompat.stepper.COUIStepperView;
import com.jalrovik.stepper.StepperController;

public final class StepperPressListener implements View.OnTouchListener {
    public final StepperController stepper;

    public StepperPressListener(StepperController stepperController) {
        this.stepper = stepperController;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = COUIStepperView.i;
        // Masked actions 0, 1 and 3 are ACTION_DOWN, ACTION_UP and ACTION_CANCEL.
        if (motionEvent.getActionMasked() == 0) {
            this.stepper.setPressedState(true);
        }
        if (motionEvent.getActionMasked() == 1 || motionEvent.getActionMasked() == 3) {
            this.stepper.setPressedState(false);
        }
        return false;
    }
}
