/*
 * Binds NearLoadingSwitch to the RapidWidget factory hooks, pairing the switch view with its own
 * attribute parser.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearLoadingSwitchParser;
import com.heytap.nearx.uikit.widget.NearLoadingSwitch;

/**
 * The "nearloadingswitch" widget of dynamic layouts: a NearLoadingSwitch with its attribute parser.
 */
public class nearloadingswitch extends RapidWidget {

    /**
     * Builds a new loading switch from the supplied Context on every call.
     */
    @Override
    public View createView(Context context) {
        return new NearLoadingSwitch(context);
    }

    /**
     * Returns a fresh parser instance each time it is asked.
     */
    @Override
    public ViewParser createParser() {
        return new RapidNearLoadingSwitchParser();
    }
}
