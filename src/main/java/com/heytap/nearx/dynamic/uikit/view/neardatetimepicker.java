/*
 * Binds NearDateTimePicker, from the picker widget package, to the RapidWidget factory hooks: one
 * for building the view, one for its parser.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearDateTimePickerParser;
import com.heytap.nearx.uikit.widget.picker.NearDateTimePicker;

/**
 * The "neardatetimepicker" widget of dynamic layouts: a NearDateTimePicker with its attribute parser.
 */
public class neardatetimepicker extends RapidWidget {

    /**
     * Builds a new date-time picker on the supplied Context each time.
     */
    @Override
    public View createView(Context context) {
        return new NearDateTimePicker(context);
    }

    /**
     * Returns a new parser for date-time picker attributes on every call.
     */
    @Override
    public ViewParser createParser() {
        return new RapidNearDateTimePickerParser();
    }
}
