/*
 * Binds NearEditText to the RapidWidget factory hooks, pairing the text field with the parser that
 * applies its attributes.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearEditTextParser;
import com.heytap.nearx.uikit.widget.NearEditText;

/**
 * The "nearedittext" widget of dynamic layouts: a NearEditText with its attribute parser.
 */
public class nearedittext extends RapidWidget {

    /**
     * Builds a new edit text from the supplied Context on every call.
     */
    @Override
    public View createView(Context context) {
        return new NearEditText(context);
    }

    /**
     * Returns a fresh parser per call; none is cached here.
     */
    @Override
    public ViewParser createParser() {
        return new RapidNearEditTextParser();
    }
}
