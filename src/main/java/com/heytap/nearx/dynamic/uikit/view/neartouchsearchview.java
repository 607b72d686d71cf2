/*
 * Creates, on every call, a new NearTouchSearchView in the given context and a new parser for its
 * layout attributes; nothing is cached. RapidManager.getUserWidget makes registered widget classes
 * through their implicit no-argument constructor, so that constructor must stay.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearTouchSearchViewParser;
import com.heytap.nearx.uikit.widget.NearTouchSearchView;

/**
 * The "neartouchsearchview" widget of dynamic layouts: a NearTouchSearchView with its attribute parser.
 */
public class neartouchsearchview extends RapidWidget {

    @Override
    public View createView(Context context) {
        return new NearTouchSearchView(context);
    }

    @Override
    public ViewParser createParser() {
        return new RapidNearTouchSearchViewParser();
    }
}
