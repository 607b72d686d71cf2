/*
 * Binds NearScaleProgressBar, from the progress widget package, to the RapidWidget factory hooks
 * for the view and its attribute parser.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearScaleProgressBarParser;
import com.heytap.nearx.uikit.widget.progress.NearScaleProgressBar;

/**
 * The "nearscaleprogressbar" widget of dynamic layouts: a NearScaleProgressBar with its attribute parser.
 */
public class nearscaleprogressbar extends RapidWidget {

    /**
     * Builds a new scale progress bar on the caller's Context each time.
     */
    @Override
    public View createView(Context context) {
        return new NearScaleProgressBar(context);
    }

    /**
     * Returns a new parser instance on every call.
     */
    @Override
    public ViewParser createParser() {
        return new RapidNearScaleProgressBarParser();
    }
}
