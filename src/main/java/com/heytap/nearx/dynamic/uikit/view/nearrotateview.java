/*
 * Binds NearRotateView to the RapidWidget factory hooks, pairing the view with the parser that
 * applies its attributes.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearRotateViewParser;
import com.heytap.nearx.uikit.widget.NearRotateView;

/**
 * The "nearrotateview" widget of dynamic layouts: a NearRotateView with its attribute parser.
 */
public class nearrotateview extends RapidWidget {

    /**
     * Builds a new rotate view from the supplied Context on every call.
     */
    @Override
    public View createView(Context context) {
        return new NearRotateView(context);
    }

    /**
     * Returns a new parser per call; none is cached here.
     */
    @Override
    public ViewParser createParser() {
        return new RapidNearRotateViewParser();
    }
}
