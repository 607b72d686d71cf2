/*
 * Binds NearSeekBar, from the seekbar widget package, to the RapidWidget hooks that create the
 * view and the parser for its attributes.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearSeekBarParser;
import com.heytap.nearx.uikit.widget.seekbar.NearSeekBar;

/**
 * The "nearseekbar" widget of dynamic layouts: a NearSeekBar with its attribute parser.
 */
public class nearseekbar extends RapidWidget {

    /**
     * Builds a new seek bar from the given Context on each call.
     */
    @Override
    public View createView(Context context) {
        return new NearSeekBar(context);
    }

    /**
     * Returns a new parser instance per call.
     */
    @Override
    public ViewParser createParser() {
        return new RapidNearSeekBarParser();
    }
}
