package com.jalrovik.button;

import android.view.View;

import com.garberex.appcompat.button.COUIButton;

import java.util.LinkedList;

/**
 * Keeps the buttons of one bar in the same state: once any of them needs two lines, all of them
 * switch to the two-line state, and they go back to the one-line state together.
 */
public final class ButtonGroupState implements View.OnLayoutChangeListener {
    public LinkedList<ButtonStateHelper> helpers;
    /** Widest measured button of the group in pixels; -1 before the first layout. */
    public int maxWidth;
    /** Button style of the group, and the state it starts in. */
    public int mode;
    /** Run after the group switched its state; may be null. */
    public Runnable callback;

    public void addButton(COUIButton button) {
        ButtonStateHelper helper = new ButtonStateHelper(button, mode);
        helpers.add(helper);
        button.addOnLayoutChangeListener(this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int state = 1;
        int widest = -1;
        for (ButtonStateHelper helper : helpers) {
            COUIButton button = helper.button;
            if (button == null) {
                continue;
            }
            widest = Math.max(widest, button.getMeasuredWidth());
            if (button.getLineCount() > 1) {
                state = 2;
            }
        }
        maxWidth = widest;
        boolean changed = false;
        for (ButtonStateHelper helper : helpers) {
            if (helper.button != null && helper.currentState != state) {
                helper.switchState(state);
                changed = true;
            }
        }
        if (changed && callback != null) {
            callback.run();
        }
    }
}
