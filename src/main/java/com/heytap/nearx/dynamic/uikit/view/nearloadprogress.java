/*
 * Binds NearLoadProgress, from the progress widget package, to the RapidWidget hooks that build
 * the view and its attribute parser.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearLoadProgressParser;
import com.heytap.nearx.uikit.widget.progress.NearLoadProgress;

/**
 * The "nearloadprogress" widget of dynamic layouts: a NearLoadProgress with its attribute parser.
 */
public class nearloadprogress extends RapidWidget {

    /**
     * Builds a new load progress view on the given Context every time.
     */
    @Override
    public View createView(Context context) {
        return new NearLoadProgress(context);
    }

    /**
     * Returns a new parser per call; this class stores none.
     */
    @Override
    public ViewParser createParser() {
        return new RapidNearLoadProgressParser();
    }
}
