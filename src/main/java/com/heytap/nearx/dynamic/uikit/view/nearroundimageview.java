/*
 * Binds NearRoundImageView to the RapidWidget hooks that build the image view and the parser for
 * its attributes.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearRoundImageViewParser;
import com.heytap.nearx.uikit.widget.NearRoundImageView;

/**
 * The "nearroundimageview" widget of dynamic layouts: a NearRoundImageView with its attribute parser.
 */
public class nearroundimageview extends RapidWidget {

    /**
     * Builds a new round image view from the given Context on each call.
     */
    @Override
    public View createView(Context context) {
        return new NearRoundImageView(context);
    }

    /**
     * Returns a fresh parser for this image view on every call.
     */
    @Override
    public ViewParser createParser() {
        return new RapidNearRoundImageViewParser();
    }
}
