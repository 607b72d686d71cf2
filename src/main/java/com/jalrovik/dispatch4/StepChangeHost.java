/*
 * Lets a component accept a listener for step changes.
 */
package com.jalrovik.dispatch4;

public interface StepChangeHost {
    void setOnStepChangeListener(StepChangeListener stepChangeListener);
}
