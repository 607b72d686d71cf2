/*
 * Binds NearLunarDatePicker, from the picker widget package, to the RapidWidget factory hooks for
 * building the view and its parser.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearLunarDatePickerParser;
import com.heytap.nearx.uikit.widget.picker.NearLunarDatePicker;

/**
 * The "nearlunardatepicker" widget of dynamic layouts: a NearLunarDatePicker with its attribute parser.
 */
public class nearlunardatepicker extends RapidWidget {

    /**
     * Builds a new lunar date picker from the supplied Context on each call.
     */
    @Override
    public View createView(Context context) {
        return new NearLunarDatePicker(context);
    }

    /**
     * Returns a fresh parser for lunar date picker attributes per call.
     */
    @Override
    public ViewParser createParser() {
        return new RapidNearLunarDatePickerParser();
    }
}
