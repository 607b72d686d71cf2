/*
 * Binds NearNumberPicker, from the picker package, to the RapidWidget factory hooks. Besides the
 * view and its parser, it overrides createChildParams, so children nested under it get
 * LinearLayoutParams.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.ParamsObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.instance.LinearLayoutParams;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearNumberPickerParser;
import com.heytap.nearx.uikit.widget.picker.NearNumberPicker;

/**
 * The "nearnumberpicker" widget of dynamic layouts: a NearNumberPicker with its attribute parser.
 */
public class nearnumberpicker extends RapidWidget {

    /**
     * Builds a new number picker on the caller's Context every time.
     */
    @Override
    public View createView(Context context) {
        return new NearNumberPicker(context);
    }

    /**
     * Returns a fresh parser on each call.
     */
    @Override
    public ViewParser createParser() {
        return new RapidNearNumberPickerParser();
    }

    /**
     * Each call creates its own LinearLayoutParams from the same Context, so no params object is
     * shared through this method.
     */
    @Override
    public ParamsObject createChildParams(Context context) {
        return new LinearLayoutParams(context);
    }
}
