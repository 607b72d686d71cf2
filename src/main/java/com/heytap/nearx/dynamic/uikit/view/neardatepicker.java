/*
 * Binds NearDatePicker, from the picker widget package, to the RapidWidget factory hooks, pairing
 * the view with its own attribute parser.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearDatePickerParser;
import com.heytap.nearx.uikit.widget.picker.NearDatePicker;

/**
 * The "neardatepicker" widget of dynamic layouts: a NearDatePicker with its attribute parser.
 */
public class neardatepicker extends RapidWidget {

    /**
     * Builds a new date picker from the supplied Context on each call.
     */
    @Override
    public View createView(Context context) {
        return new NearDatePicker(context);
    }

    /**
     * Returns a new date picker parser per call.
     */
    @Override
    public ViewParser createParser() {
        return new RapidNearDatePickerParser();
    }
}
