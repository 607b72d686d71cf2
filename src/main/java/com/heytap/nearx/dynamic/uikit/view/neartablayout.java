/*
 * Binds NearTabLayout to the RapidWidget factory hooks that build the tab layout and its attribute
 * parser. It does not override createChildParams.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearTabLayoutParser;
import com.heytap.nearx.uikit.widget.NearTabLayout;

/**
 * The "neartablayout" widget of dynamic layouts: a NearTabLayout with its attribute parser.
 */
public class neartablayout extends RapidWidget {

    /**
     * Builds a new tab layout on the caller's Context every time.
     */
    @Override
    public View createView(Context context) {
        return new NearTabLayout(context);
    }

    /**
     * Returns a fresh parser instance on each call.
     */
    @Override
    public ViewParser createParser() {
        return new RapidNearTabLayoutParser();
    }
}
