/*
 * Binds NearSwitch to the RapidWidget factory hooks, pairing the switch with the parser that
 * applies its attributes.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearSwitchParser;
import com.heytap.nearx.uikit.widget.NearSwitch;

/**
 * The "nearswitch" widget of dynamic layouts: a NearSwitch with its attribute parser.
 */
public class nearswitch extends RapidWidget {

    /**
     * Builds a new switch from the given Context on each call.
     */
    @Override
    public View createView(Context context) {
        return new NearSwitch(context);
    }

    /**
     * Returns a new parser per call; none is cached.
     */
    @Override
    public ViewParser createParser() {
        return new RapidNearSwitchParser();
    }
}
