/*
 * Adapts an accessibility view action to a guide behavior. Performing the action calls v on the
 * behavior with the state fixed at construction and always reports the action as handled, whatever
 * the view or arguments.
 */
package com.jalrovik.panel;

import android.view.View;

import com.garberex.appcompat.panel.COUIGuideBehavior;
import com.jalrovik.accessibility.ViewActionCommand;

public final class GuideActionListener implements ViewActionCommand {
    public final COUIGuideBehavior behavior;
    public final int state;

    public GuideActionListener(COUIGuideBehavior behavior, int state) {
        this.behavior = behavior;
        this.state = state;
    }

    @Override
    public final boolean perform(View view, ViewActionCommand.Arguments args) {
        this.behavior.v(this.state);
        return true;
    }
}
