/*
 * Supplies two factories to RapidWidget, a new NearButton view and a new RapidNearButtonParser,
 * and does not override createChildParams.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearButtonParser;
import com.heytap.nearx.uikit.widget.NearButton;

/**
 * The "nearbutton" widget of dynamic layouts: a NearButton with its attribute parser.
 */
public class nearbutton extends RapidWidget {

    @Override
    public View createView(Context context) {
        // Each call returns a new button built from the given context alone.
        return new NearButton(context);
    }

    @Override
    public ViewParser createParser() {
        // Each call returns a new parser, so no parser object is shared.
        return new RapidNearButtonParser();
    }
}
