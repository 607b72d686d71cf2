/*
 * Binds NearSlideView to the RapidWidget factory hooks. Its parser class, RapidNearSlideView, is
 * returned as a ViewParser, and createChildParams gives nested children LinearLayoutParams.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.ParamsObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.instance.LinearLayoutParams;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearSlideView;
import com.heytap.nearx.uikit.widget.NearSlideView;

/**
 * The "nearslideview" widget of dynamic layouts: a NearSlideView with its attribute parser.
 */
public class nearslideview extends RapidWidget {

    /**
     * Builds a new slide view from the supplied Context on every call.
     */
    @Override
    public View createView(Context context) {
        return new NearSlideView(context);
    }

    /**
     * Returns a new RapidNearSlideView instance per call, typed as ViewParser.
     */
    @Override
    public ViewParser createParser() {
        return new RapidNearSlideView();
    }

    /**
     * Each call creates its own LinearLayoutParams from the given Context.
     */
    @Override
    public ParamsObject createChildParams(Context context) {
        return new LinearLayoutParams(context);
    }
}
