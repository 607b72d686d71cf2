/*
 * Supplies the three factories RapidWidget asks for: a new NearAppBarLayout view, a new
 * RapidNearAppBarLayoutParser, and a RapidNearAppBarLayoutParam object for the layout params of
 * its child views.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.ParamsObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.param.RapidNearAppBarLayoutParam;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearAppBarLayoutParser;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;

/**
 * The "nearappbarlayout" widget of dynamic layouts: a NearAppBarLayout with its attribute parser.
 */
public class nearappbarlayout extends RapidWidget {

    @Override
    public View createView(Context context) {
        // Each call returns a new view, so no view is shared between calls.
        return new NearAppBarLayout(context);
    }

    @Override
    public ViewParser createParser() {
        return new RapidNearAppBarLayoutParser();
    }

    @Override
    public ParamsObject createChildParams(Context context) {
        // Each call builds a separate params object from the given context.
        return new RapidNearAppBarLayoutParam(context);
    }
}
