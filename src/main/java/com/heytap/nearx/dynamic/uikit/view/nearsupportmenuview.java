/*
 * Binds NearSupportMenuView to the RapidWidget hooks for view creation and attribute parsing. It
 * does not override createChildParams.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearSupportMenuViewParser;
import com.heytap.nearx.uikit.widget.NearSupportMenuView;

/**
 * The "nearsupportmenuview" widget of dynamic layouts: a NearSupportMenuView with its attribute parser.
 */
public class nearsupportmenuview extends RapidWidget {

    /**
     * Builds a new support menu view from the supplied Context on every call.
     */
    @Override
    public View createView(Context context) {
        return new NearSupportMenuView(context);
    }

    /**
     * Returns a fresh parser instance each time.
     */
    @Override
    public ViewParser createParser() {
        return new RapidNearSupportMenuViewParser();
    }
}
