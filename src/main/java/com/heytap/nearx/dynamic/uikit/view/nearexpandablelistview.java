/*
 * Binds NearExpandableListView to the RapidWidget hooks for view creation and attribute parsing.
 * It does not override createChildParams.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearExpandableListViewParser;
import com.heytap.nearx.uikit.widget.NearExpandableListView;

/**
 * The "nearexpandablelistview" widget of dynamic layouts: a NearExpandableListView with its attribute parser.
 */
public class nearexpandablelistview extends RapidWidget {

    /**
     * Builds a new expandable list view on the caller's Context each time.
     */
    @Override
    public View createView(Context context) {
        return new NearExpandableListView(context);
    }

    /**
     * Returns a new parser for the expandable list view on every call.
     */
    @Override
    public ViewParser createParser() {
        return new RapidNearExpandableListViewParser();
    }
}
