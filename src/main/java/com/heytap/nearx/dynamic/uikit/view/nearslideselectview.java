/*
 * Binds NearSlideSelectView, from the slideselect package, to the RapidWidget factory hooks. It
 * also overrides createChildParams, so nested children get MarginParams, as the max-height scroll
 * view does.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.ParamsObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.instance.MarginParams;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearSlideSelectViewParser;
import com.heytap.nearx.uikit.widget.slideselect.NearSlideSelectView;

/**
 * The "nearslideselectview" widget of dynamic layouts: a NearSlideSelectView with its attribute parser.
 */
public class nearslideselectview extends RapidWidget {

    /**
     * Builds a new slide-select view on the caller's Context every time.
     */
    @Override
    public View createView(Context context) {
        return new NearSlideSelectView(context);
    }

    /**
     * Returns a fresh parser on each call.
     */
    @Override
    public ViewParser createParser() {
        return new RapidNearSlideSelectViewParser();
    }

    /**
     * Each call creates a separate MarginParams from the given Context, so children never share a
     * params object built here.
     */
    @Override
    public ParamsObject createChildParams(Context context) {
        return new MarginParams(context);
    }
}
