package com.heytap.nearx.dynamicui.deobfuscated;

import android.view.View;

import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;

/**
 * One view of a dynamic layout: the Android view together with the parser object that holds its
 * attributes, data binding and Lua environment.
 */
public interface IRapidView {

    /** The Android view. */
    View getView();

    /** The parser object of this view. */
    RapidParserObject getParser();

    /** The Android view id, generated when the layout gave the view an id. */
    int getID();

    /** The id name given in the layout, or null. */
    String getTag();
}
