/*
 * Binds NearHintRedDot to the RapidWidget factory hooks, pairing the view with the parser that
 * reads its attributes.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearHintRedDotParser;
import com.heytap.nearx.uikit.widget.NearHintRedDot;

/**
 * The "nearhintreddot" widget of dynamic layouts: a NearHintRedDot with its attribute parser.
 */
public class nearhintreddot extends RapidWidget {

    /**
     * Builds a new hint dot view from the given Context on each call.
     */
    @Override
    public View createView(Context context) {
        return new NearHintRedDot(context);
    }

    /**
     * Returns a new parser per call; no instance is kept.
     */
    @Override
    public ViewParser createParser() {
        return new RapidNearHintRedDotParser();
    }
}
