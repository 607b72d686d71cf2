/*
 * A touchable span that, when clicked, runs the base click handling and then calls the listener at
 * its own index in a shared listener list.
 */
package com.jalrovik.ui3;

import android.content.Context;
import android.view.View;

import com.jalrovik.span.TouchableSpan;

import java.util.List;

public final class LinkSpan extends TouchableSpan {

    public final List<SpannableUtils.LinkClickListener> listeners;

    public final int index;

    public LinkSpan(Context context, List<SpannableUtils.LinkClickListener> list, int i) {
        super(context);
        this.listeners = list;
        this.index = i;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        List<SpannableUtils.LinkClickListener> list = this.listeners;
        // A null list or a null entry skips the listener call. An index past the list's size
        // throws IndexOutOfBoundsException from get.
        if (list != null && list.get(this.index) != null) {
            this.listeners.get(this.index).onClick();
        }
    }
}
