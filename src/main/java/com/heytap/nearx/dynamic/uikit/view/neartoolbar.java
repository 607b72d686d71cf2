/*
 * Gives a RapidWidget a new NearToolbar, its parser and a parameter object for each child,
 * creating each one anew on every call. Registered widget classes are instantiated by reflection
 * in RapidManager.getUserWidget, which needs the implicit no-argument constructor.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.ParamsObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.instance.MarginParams;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearToolbarParser;
import com.heytap.nearx.uikit.widget.NearToolbar;

/**
 * The "neartoolbar" widget of dynamic layouts: a NearToolbar with its attribute parser.
 */
public class neartoolbar extends RapidWidget {

    @Override
    public View createView(Context context) {
        return new NearToolbar(context);
    }

    @Override
    public ViewParser createParser() {
        return new RapidNearToolbarParser();
    }

    /**
     * Overridden so that children of the toolbar get MarginParams, built in the same context.
     */
    @Override
    public ParamsObject createChildParams(Context context) {
        return new MarginParams(context);
    }
}
