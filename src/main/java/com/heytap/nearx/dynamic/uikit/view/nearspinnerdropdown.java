/*
 * Binds NearSpinnerDropdown to the RapidWidget factory hooks. Unlike most views here, this view
 * class comes from the dynamic UI package rather than the uikit widget package.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearSpinnerDropdownParser;
import com.heytap.nearx.dynamicui.uikit.view.NearSpinnerDropdown;

/**
 * The "nearspinnerdropdown" widget of dynamic layouts: a NearSpinnerDropdown with its attribute parser.
 */
public class nearspinnerdropdown extends RapidWidget {

    /**
     * Builds a new spinner dropdown on the caller's Context every time.
     */
    @Override
    public View createView(Context context) {
        return new NearSpinnerDropdown(context);
    }

    /**
     * Returns a new parser for dropdown attributes on each call.
     */
    @Override
    public ViewParser createParser() {
        return new RapidNearSpinnerDropdownParser();
    }
}
