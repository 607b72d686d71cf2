/*
 * Binds NearMaxHeightScrollView, from the statement package, to the RapidWidget factory hooks.
 * Unlike the linear containers here, it overrides createChildParams to give nested children
 * MarginParams rather than LinearLayoutParams.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.ParamsObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.instance.MarginParams;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearMaxHeightScrollViewParser;
import com.heytap.nearx.uikit.widget.statement.NearMaxHeightScrollView;

/**
 * The "nearmaxheightscrollview" widget of dynamic layouts: a NearMaxHeightScrollView with its attribute parser.
 */
public class nearmaxheightscrollview extends RapidWidget {

    /**
     * Builds a new max-height scroll view from the given Context on each call.
     */
    @Override
    public View createView(Context context) {
        return new NearMaxHeightScrollView(context);
    }

    /**
     * Returns a new parser instance per call.
     */
    @Override
    public ViewParser createParser() {
        return new RapidNearMaxHeightScrollViewParser();
    }

    /**
     * Each call creates a separate MarginParams from the given Context, so children built through
     * this hook never share a params object.
     */
    @Override
    public ParamsObject createChildParams(Context context) {
        return new MarginParams(context);
    }
}
