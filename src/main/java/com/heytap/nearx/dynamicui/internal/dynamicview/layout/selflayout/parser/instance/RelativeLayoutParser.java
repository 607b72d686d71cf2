/*
 * Adds the gravity attribute for RelativeLayout instances on top of the generic ViewGroupParser
 * handling; every other attribute is left to the parent parser.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance;

import android.widget.RelativeLayout;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewGroupParser;

/**
 * RelativeLayout attributes: gravity.
 */
public class RelativeLayoutParser extends ViewGroupParser {

    public RelativeLayoutParser() {
    }

    @Override
    protected void initViewAttribute(String attr, RapidParserObject rapidParserObject, Object instance, Var value) {
        super.initViewAttribute(attr, rapidParserObject, instance, value);
        if (!(instance instanceof RelativeLayout)) {
            return;
        }
        // Gravity is read through the shared parseGravity helper, which the linear layout and text
        // parsers also use.
        if ("gravity".equals(attr)) {
            ((RelativeLayout) instance).setGravity(parseGravity(value.getString()));
        }
    }
}
