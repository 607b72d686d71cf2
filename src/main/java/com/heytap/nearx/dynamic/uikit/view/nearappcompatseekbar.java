/*
 * Supplies two factories to RapidWidget, a new NearAppCompatSeekBar view and a new
 * RapidNearAppCompatSeekBarParser, and does not override createChildParams.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearAppCompatSeekBarParser;
import com.heytap.nearx.uikit.widget.seekbar.NearAppCompatSeekBar;

/**
 * The "nearappcompatseekbar" widget of dynamic layouts: a NearAppCompatSeekBar with its attribute parser.
 */
public class nearappcompatseekbar extends RapidWidget {

    @Override
    public View createView(Context context) {
        // Each call returns a new seek bar built from the given context alone.
        return new NearAppCompatSeekBar(context);
    }

    @Override
    public ViewParser createParser() {
        // Each call returns a new parser, so no parser object is shared.
        return new RapidNearAppCompatSeekBarParser();
    }
}
