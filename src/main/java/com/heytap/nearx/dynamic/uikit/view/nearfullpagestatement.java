/*
 * Binds NearFullPageStatement, from the statement widget package, to the RapidWidget hooks that
 * build the view and the parser for its attributes.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearFullPageStatementParser;
import com.heytap.nearx.uikit.widget.statement.NearFullPageStatement;

/**
 * The "nearfullpagestatement" widget of dynamic layouts: a NearFullPageStatement with its attribute parser.
 */
public class nearfullpagestatement extends RapidWidget {

    /**
     * Builds a new full-page statement view from the supplied Context each time.
     */
    @Override
    public View createView(Context context) {
        return new NearFullPageStatement(context);
    }

    /**
     * Returns a fresh parser on every call.
     */
    @Override
    public ViewParser createParser() {
        return new RapidNearFullPageStatementParser();
    }
}
