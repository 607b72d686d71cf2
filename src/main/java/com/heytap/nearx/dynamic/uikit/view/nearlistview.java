/*
 * Binds NearListView to the RapidWidget hooks for view creation and attribute parsing. It does not
 * override createChildParams.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearListViewParser;
import com.heytap.nearx.uikit.widget.NearListView;

/**
 * The "nearlistview" widget of dynamic layouts: a NearListView with its attribute parser.
 */
public class nearlistview extends RapidWidget {

    /**
     * Builds a new list view from the caller's Context on every call.
     */
    @Override
    public View createView(Context context) {
        return new NearListView(context);
    }

    /**
     * Returns a new list view parser on each call.
     */
    @Override
    public ViewParser createParser() {
        return new RapidNearListViewParser();
    }
}
