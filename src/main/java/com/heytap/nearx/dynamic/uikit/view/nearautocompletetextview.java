/*
 * Supplies two factories to RapidWidget, a new NearAutoCompleteTextView view and a new
 * RapidNearAutoCompleteTextViewParser, and does not override createChildParams.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearAutoCompleteTextViewParser;
import com.heytap.nearx.uikit.widget.NearAutoCompleteTextView;

/**
 * The "nearautocompletetextview" widget of dynamic layouts: a NearAutoCompleteTextView with its attribute parser.
 */
public class nearautocompletetextview extends RapidWidget {

    @Override
    public View createView(Context context) {
        // Each call returns a new text view built from the given context alone.
        return new NearAutoCompleteTextView(context);
    }

    @Override
    public ViewParser createParser() {
        // Each call returns a new parser, so no parser object is shared.
        return new RapidNearAutoCompleteTextViewParser();
    }
}
