/*
 * Binds NearLikeButton to the RapidWidget factory hooks, pairing the button with the parser that
 * applies its attributes.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearLikeButtonParser;
import com.heytap.nearx.uikit.widget.NearLikeButton;

/**
 * The "nearlikebutton" widget of dynamic layouts: a NearLikeButton with its attribute parser.
 */
public class nearlikebutton extends RapidWidget {

    /**
     * Builds a new like button on the given Context each time.
     */
    @Override
    public View createView(Context context) {
        return new NearLikeButton(context);
    }

    /**
     * Returns a fresh parser per call; none is cached here.
     */
    @Override
    public ViewParser createParser() {
        return new RapidNearLikeButtonParser();
    }
}
