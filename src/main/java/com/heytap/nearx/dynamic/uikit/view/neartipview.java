/*
 * Builds a new NearTipView in the supplied context and a new matching parser on every call,
 * caching neither. RapidManager.getUserWidget instantiates registered widget classes by
 * reflection, so the implicit no-argument constructor must stay.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearTipViewParser;
import com.heytap.nearx.uikit.widget.NearTipView;

/**
 * The "neartipview" widget of dynamic layouts: a NearTipView with its attribute parser.
 */
public class neartipview extends RapidWidget {

    @Override
    public View createView(Context context) {
        return new NearTipView(context);
    }

    @Override
    public ViewParser createParser() {
        return new RapidNearTipViewParser();
    }
}
