/*
 * Binds NearHorizontalProgressBar, from the progress widget package, to the RapidWidget hooks for
 * building the view and its attribute parser.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearHorizontalProgressBarParser;
import com.heytap.nearx.uikit.widget.progress.NearHorizontalProgressBar;

/**
 * The "nearhorizontalprogressbar" widget of dynamic layouts: a NearHorizontalProgressBar with its attribute parser.
 */
public class nearhorizontalprogressbar extends RapidWidget {

    /**
     * Builds a new horizontal progress bar on the caller's Context every time.
     */
    @Override
    public View createView(Context context) {
        return new NearHorizontalProgressBar(context);
    }

    /**
     * Returns a fresh parser for this progress bar on each call.
     */
    @Override
    public ViewParser createParser() {
        return new RapidNearHorizontalProgressBarParser();
    }
}
