/*
 * Binds NearCircleProgressBar, taken from the progress widget package, to the RapidWidget hooks
 * for view creation and attribute parsing. It does not override createChildParams.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearCircleProgressBarParser;
import com.heytap.nearx.uikit.widget.progress.NearCircleProgressBar;

/**
 * The "nearcircleprogressbar" widget of dynamic layouts: a NearCircleProgressBar with its attribute parser.
 */
public class nearcircleprogressbar extends RapidWidget {

    /**
     * Builds a new circular progress bar on the caller's Context each time.
     */
    @Override
    public View createView(Context context) {
        return new NearCircleProgressBar(context);
    }

    /**
     * Returns a fresh parser on every call.
     */
    @Override
    public ViewParser createParser() {
        return new RapidNearCircleProgressBarParser();
    }
}
