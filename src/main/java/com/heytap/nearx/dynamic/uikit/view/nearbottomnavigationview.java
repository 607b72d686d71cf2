/*
 * Supplies two factories to RapidWidget, a new NearBottomNavigationView view and a new
 * RapidNearBottomNavigationViewParser, and does not override createChildParams.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearBottomNavigationViewParser;
import com.heytap.nearx.uikit.widget.NearBottomNavigationView;

/**
 * The "nearbottomnavigationview" widget of dynamic layouts: a NearBottomNavigationView with its attribute parser.
 */
public class nearbottomnavigationview extends RapidWidget {

    @Override
    public View createView(Context context) {
        // Each call returns a new navigation view built from the given context alone.
        return new NearBottomNavigationView(context);
    }

    @Override
    public ViewParser createParser() {
        // Each call returns a new parser, so no parser object is shared.
        return new RapidNearBottomNavigationViewParser();
    }
}
