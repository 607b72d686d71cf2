/*
 * Supplies a RapidWidget with a new NearTimePicker built in the given context and a new parser for
 * its attributes, both made fresh on every call. Once registered, RapidManager.getUserWidget
 * creates the class by reflection through its implicit no-argument constructor, so that
 * constructor must stay.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearTimePickerParser;
import com.heytap.nearx.uikit.widget.picker.NearTimePicker;

/**
 * The "neartimepicker" widget of dynamic layouts: a NearTimePicker with its attribute parser.
 */
public class neartimepicker extends RapidWidget {

    @Override
    public View createView(Context context) {
        return new NearTimePicker(context);
    }

    @Override
    public ViewParser createParser() {
        return new RapidNearTimePickerParser();
    }
}
