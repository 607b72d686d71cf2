/*
 * Binds RapidNearRecyclerViewLocation, a view from the dynamic UI package, to the RapidWidget
 * hooks. Unlike the other widgets in this package, its attributes go to the generic
 * ViewGroupParser rather than to a parser made for this view.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewGroupParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.view.recycleview.RapidNearRecyclerViewLocation;

/**
 * The "nearrecycleview" widget of dynamic layouts: a RapidNearRecyclerViewLocation with its attribute parser.
 */
public class nearrecycleview extends RapidWidget {

    /**
     * Builds a new RapidNearRecyclerViewLocation on the caller's Context every time.
     */
    @Override
    public View createView(Context context) {
        return new RapidNearRecyclerViewLocation(context);
    }

    /**
     * Only the generic view-group attributes are parsed, because no recycler-specific parser is
     * used here.
     */
    @Override
    public ViewParser createParser() {
        return new ViewGroupParser();
    }
}
