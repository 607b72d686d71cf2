/*
 * Binds NearCheckBox to the RapidWidget factory hooks: one override builds the view and the other
 * returns the parser that applies the checkbox's attributes.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearCheckBoxParser;
import com.heytap.nearx.uikit.widget.NearCheckBox;

/**
 * The "nearcheckbox" widget of dynamic layouts: a NearCheckBox with its attribute parser.
 */
public class nearcheckbox extends RapidWidget {

    /**
     * Builds a new checkbox on every call, using the Context passed in by the caller.
     */
    @Override
    public View createView(Context context) {
        return new NearCheckBox(context);
    }

    /**
     * Returns a new parser each time; this class keeps no parser instance of its own.
     */
    @Override
    public ViewParser createParser() {
        return new RapidNearCheckBoxParser();
    }
}
