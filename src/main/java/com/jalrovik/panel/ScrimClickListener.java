/*
 * On click, cancels the panel, but only when M and Q are both set and the panel is showing; any
 * other click does nothing.
 */
package com.jalrovik.panel;

import android.view.View;

import com.garberex.appcompat.panel.a_2;

public final class ScrimClickListener implements View.OnClickListener {
    public final a_2 panel;

    public ScrimClickListener(a_2 panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        a_2 panel = this.panel;
        if (panel.M && panel.isShowing() && panel.Q) {
            panel.cancel();
        }
    }
}
