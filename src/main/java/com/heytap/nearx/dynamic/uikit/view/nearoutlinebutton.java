/*
 * Binds NearOutlineButton to the RapidWidget factory hooks, pairing the outlined button with the
 * parser that applies its attributes.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearOutlineButtonParser;
import com.heytap.nearx.uikit.widget.NearOutlineButton;

/**
 * The "nearoutlinebutton" widget of dynamic layouts: a NearOutlineButton with its attribute parser.
 */
public class nearoutlinebutton extends RapidWidget {

    /**
     * Builds a new outline button from the supplied Context on every call.
     */
    @Override
    public View createView(Context context) {
        return new NearOutlineButton(context);
    }

    /**
     * Returns a new parser instance each time.
     */
    @Override
    public ViewParser createParser() {
        return new RapidNearOutlineButtonParser();
    }
}
