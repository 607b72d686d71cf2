/*
 * Binds NearPageIndicator to the RapidWidget hooks for view creation and attribute parsing. It
 * does not override createChildParams.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearPageIndicatorParser;
import com.heytap.nearx.uikit.widget.NearPageIndicator;

/**
 * The "nearpageindicator" widget of dynamic layouts: a NearPageIndicator with its attribute parser.
 */
public class nearpageindicator extends RapidWidget {

    /**
     * Builds a new page indicator from the given Context on each call.
     */
    @Override
    public View createView(Context context) {
        return new NearPageIndicator(context);
    }

    /**
     * Returns a fresh parser for the indicator on every call.
     */
    @Override
    public ViewParser createParser() {
        return new RapidNearPageIndicatorParser();
    }
}
