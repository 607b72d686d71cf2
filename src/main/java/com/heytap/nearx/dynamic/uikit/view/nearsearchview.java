/*
 * Binds NearSearchView to the RapidWidget factory hooks. Besides building the view and its parser,
 * it overrides createChildParams, so children nested under it are given LinearLayoutParams.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.ParamsObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.instance.LinearLayoutParams;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearSearchViewParser;
import com.heytap.nearx.uikit.widget.NearSearchView;

/**
 * The "nearsearchview" widget of dynamic layouts: a NearSearchView with its attribute parser.
 */
public class nearsearchview extends RapidWidget {

    /**
     * Builds a new search view from the supplied Context on every call.
     */
    @Override
    public View createView(Context context) {
        return new NearSearchView(context);
    }

    /**
     * Returns a fresh parser per call.
     */
    @Override
    public ViewParser createParser() {
        return new RapidNearSearchViewParser();
    }

    /**
     * Each call creates a separate LinearLayoutParams from the given Context, so no params object
     * is shared through this method.
     */
    @Override
    public ParamsObject createChildParams(Context context) {
        return new LinearLayoutParams(context);
    }
}
