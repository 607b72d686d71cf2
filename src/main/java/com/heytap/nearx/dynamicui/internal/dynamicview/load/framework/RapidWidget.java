package com.heytap.nearx.dynamicui.internal.dynamicview.load.framework;

import android.content.Context;
import android.view.View;

import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.ParamsObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;

/**
 * A view type that layouts name by tag: it creates the Android view, the parser that applies its
 * attributes and, for view groups, the layout params of its children. Widgets are registered with
 * RapidManager.addUserWidgetView under their tag; each needs a public no-argument constructor.
 */
public abstract class RapidWidget {

    /** A new Android view of this type. */
    public abstract View createView(Context context);

    /** The parser of this type's attributes. */
    public abstract ViewParser createParser();

    /**
     * The params builder of the children, for view groups; null for views that take no
     * children.
     */
    public ParamsObject createChildParams(Context context) {
        return null;
    }
}
