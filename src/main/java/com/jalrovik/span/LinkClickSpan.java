package com.jalrovik.span;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.garberex.appcompat.clickablespan.COUIClickableSpan;
import com.platform.account.base.utils.AcStatementHelper;

import java.util.List;

/**
 * Link span of one statement title in a consent message: a click runs the action at the same
 * position in the action list.
 */
public final class LinkClickSpan extends COUIClickableSpan {

    private final List<AcStatementHelper.OnSpanClickListener> actions;
    private final int index;

    public LinkClickSpan(Context context, List<AcStatementHelper.OnSpanClickListener> actions, int index) {
        super(context);
        this.actions = actions;
        this.index = index;
    }

    @Override
    public void onClick(@NonNull View widget) {
        super.onClick(widget);
        // The action list must be at least as long as the title list; a null entry makes the
        // click do nothing beyond the span's own behaviour.
        if (actions != null && actions.get(index) != null) {
            actions.get(index).onSpanClick();
        }
    }
}
