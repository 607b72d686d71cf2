/*
 * Binds NearDiscreteSeekBar, from the seekbar widget package, to the RapidWidget hooks that create
 * the view and the parser for its attributes.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearDiscreteSeekBarParser;
import com.heytap.nearx.uikit.widget.seekbar.NearDiscreteSeekBar;

/**
 * The "neardiscreteseekbar" widget of dynamic layouts: a NearDiscreteSeekBar with its attribute parser.
 */
public class neardiscreteseekbar extends RapidWidget {

    /**
     * Builds a new discrete seek bar from the given Context on each call.
     */
    @Override
    public View createView(Context context) {
        return new NearDiscreteSeekBar(context);
    }

    /**
     * Returns a fresh parser instance on every call.
     */
    @Override
    public ViewParser createParser() {
        return new RapidNearDiscreteSeekBarParser();
    }
}
