/*
 * Binds NearInstallLoadProgress, from the progress widget package, to the RapidWidget factory
 * hooks that create the view and its parser.
 */
package com.heytap.nearx.dynamic.uikit.view;

import android.content.Context;
import android.view.View;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.RapidWidget;
import com.heytap.nearx.dynamicui.uikit.parser.RapidNearInstallLoadProgressParser;
import com.heytap.nearx.uikit.widget.progress.NearInstallLoadProgress;

/**
 * The "nearinstallloadprogress" widget of dynamic layouts: a NearInstallLoadProgress with its attribute parser.
 */
public class nearinstallloadprogress extends RapidWidget {

    /**
     * Builds a new install-load progress view from the supplied Context on every call.
     */
    @Override
    public View createView(Context context) {
        return new NearInstallLoadProgress(context);
    }

    /**
     * Returns a new parser instance per call.
     */
    @Override
    public ViewParser createParser() {
        return new RapidNearInstallLoadProgressParser();
    }
}
