/*
 * Applies HorizontalScrollView attributes after the ViewGroup and View ones, which are reached
 * through the super call chain. Only an actual HorizontalScrollView instance is changed. The
 * overscroll mode text is parsed by ScrollViewParser's shared helper.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance;

import android.widget.HorizontalScrollView;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewGroupParser;

/**
 * HorizontalScrollView attributes: fillviewport, scrollbars ("none" hides them), overscrollmode
 * and smoothscrolling.
 */
public class HorizontalScrollViewParser extends ViewGroupParser {

    public HorizontalScrollViewParser() {
    }

    @Override
    protected void initViewAttribute(String attr, RapidParserObject rapidParserObject, Object instance, Var value) {
        // View and view-group attributes of the same name are applied before the scroll view ones.
        super.initViewAttribute(attr, rapidParserObject, instance, value);
        if (!(instance instanceof HorizontalScrollView)) {
            return;
        }
        HorizontalScrollView scrollView = (HorizontalScrollView) instance;
        switch (attr) {
            case "fillviewport":
                scrollView.setFillViewport(value.getBoolean());
                break;
            case "scrollbars":
                // Any value other than "none", compared without case, turns the horizontal scroll
                // bar on, so "horizontal" and an empty value both enable it.
                scrollView.setHorizontalScrollBarEnabled(!"none".equalsIgnoreCase(value.getString()));
                break;
            case "overscrollmode":
                scrollView.setOverScrollMode(ScrollViewParser.parseOverScrollMode(value.getString()));
                break;
            case "smoothscrolling":
                scrollView.setSmoothScrollingEnabled(value.getBoolean());
                break;
            default:
                break;
        }
    }
}
