/*
 * Binds NearCheckedLinearLayout to the RapidWidget factory hooks. Besides building the view and
 * its parser, it overrides createChildParams, so layout params for nested children come from this
 * class.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.ParamsObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.instance.LinearLayoutParams;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearCheckedLinearLayoutParser;
import com.heytap.nearx.uikit.widget.NearCheckedLinearLayout;

/**
 * The "nearcheckedlinearlayout" widget of dynamic layouts: a NearCheckedLinearLayout with its attribute parser.
 */
public class nearcheckedlinearlayout extends RapidWidget {

    /**
     * Builds a new checked linear layout from the given Context on every call.
     */
    @Override
    public View createView(Context context) {
        return new NearCheckedLinearLayout(context);
    }

    /**
     * Returns a new parser instance per call.
     */
    @Override
    public ViewParser createParser() {
        return new RapidNearCheckedLinearLayoutParser();
    }

    /**
     * Each call creates a separate LinearLayoutParams from the given Context, so no params object
     * is handed out twice by this method.
     */
    @Override
    public ParamsObject createChildParams(Context context) {
        return new LinearLayoutParams(context);
    }
}
