/*
 * Supplies the three factories RapidWidget asks for: a new CoordinatorLayout view, a new
 * RapidCoordinatorLayoutParser, and a CoordinatorLayoutParams object for the layout params of its
 * child views.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.ParamsObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.param.CoordinatorLayoutParams;
import com.heytap.nearx.dynamicui.uikit.parser.RapidCoordinatorLayoutParser;

/**
 * The "coordinatorlayout" widget of dynamic layouts: a CoordinatorLayout with its attribute parser.
 */
public class coordinatorlayout extends RapidWidget {

    @Override
    public View createView(Context context) {
        // Each call returns a new view, so no view is shared between calls.
        return new CoordinatorLayout(context);
    }

    @Override
    public ViewParser createParser() {
        return new RapidCoordinatorLayoutParser();
    }

    @Override
    public ParamsObject createChildParams(Context context) {
        // Each call builds a separate params object from the given context.
        return new CoordinatorLayoutParams(context);
    }
}
