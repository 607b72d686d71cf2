/*
 * Returns, on every call, a new NearTransferProgress built in the given context and a new parser
 * for its attributes; neither is kept. RapidManager.getUserWidget creates registered widget
 * classes by reflection through their implicit no-argument constructor, so that constructor must
 * stay.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearTransferProgressParser;
import com.heytap.nearx.uikit.widget.progress.NearTransferProgress;

/**
 * The "neartransferprogress" widget of dynamic layouts: a NearTransferProgress with its attribute parser.
 */
public class neartransferprogress extends RapidWidget {

    @Override
    public View createView(Context context) {
        return new NearTransferProgress(context);
    }

    @Override
    public ViewParser createParser() {
        return new RapidNearTransferProgressParser();
    }
}
