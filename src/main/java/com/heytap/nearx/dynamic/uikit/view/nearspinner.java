/*
 * Binds NearSpinner to the RapidWidget factory hooks, pairing the spinner view with the parser
 * that reads its attributes.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearSpinnerParser;
import com.heytap.nearx.uikit.widget.NearSpinner;

/**
 * The "nearspinner" widget of dynamic layouts: a NearSpinner with its attribute parser.
 */
public class nearspinner extends RapidWidget {

    /**
     * Builds a new spinner from the given Context on each call.
     */
    @Override
    public View createView(Context context) {
        return new NearSpinner(context);
    }

    /**
     * Returns a fresh parser per call; none is stored.
     */
    @Override
    public ViewParser createParser() {
        return new RapidNearSpinnerParser();
    }
}
