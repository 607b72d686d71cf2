/*
 * Extends the View attribute handling with four view-group switches: child clipping, padding
 * clipping, descendant focus order and animated layout changes. Each call first applies any View
 * attribute of the same name, then acts only when the instance is a ViewGroup.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser;

import android.view.ViewGroup;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;

/**
 * Applies the attributes of view groups on top of the View attributes.
 */
public class ViewGroupParser extends ViewParser {

    public ViewGroupParser() {
    }

    @Override
    protected void initViewAttribute(String attr, RapidParserObject rapidParserObject, Object instance, Var value) {
        super.initViewAttribute(attr, rapidParserObject, instance, value);
        if (!(instance instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) instance;
        switch (attr) {
            case "clipchildren":
                group.setClipChildren(value.getBoolean());
                break;
            case "cliptopadding":
                group.setClipToPadding(value.getBoolean());
                break;
            case "descendantfocusability":
                group.setDescendantFocusability(parseFocusability(value.getString()));
                break;
            case "animatelayoutchanges":
                // True installs a new LayoutTransition; false passes null, which removes any
                // transition.
                group.setLayoutTransition(value.getBoolean() ? new android.animation.LayoutTransition() : null);
                break;
            default:
                break;
        }
    }

    /**
     * Matching ignores case, and null or any other text falls back to FOCUS_AFTER_DESCENDANTS. For
     * example, "BlocksDescendants" blocks and a misspelt value gives after-descendants.
     */
    private static int parseFocusability(String value) {
        if ("beforedescendants".equalsIgnoreCase(value)) {
            return ViewGroup.FOCUS_BEFORE_DESCENDANTS;
        }
        if ("blocksdescendants".equalsIgnoreCase(value)) {
            return ViewGroup.FOCUS_BLOCK_DESCENDANTS;
        }
        return ViewGroup.FOCUS_AFTER_DESCENDANTS;
    }
}
