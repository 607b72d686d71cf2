/*
 * Applies ScrollView attributes after the generic ViewGroupParser handling. It also supplies
 * parseOverScrollMode, a package-level helper that turns an over-scroll keyword into a View
 * constant.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance;

import android.view.View;
import android.widget.ScrollView;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewGroupParser;

/**
 * ScrollView attributes: fillviewport, scrollbars ("none" hides them), overscrollmode and
 * smoothscrolling.
 */
public class ScrollViewParser extends ViewGroupParser {

    public ScrollViewParser() {
    }

    @Override
    protected void initViewAttribute(String attr, RapidParserObject rapidParserObject, Object instance, Var value) {
        super.initViewAttribute(attr, rapidParserObject, instance, value);
        if (!(instance instanceof ScrollView)) {
            return;
        }
        ScrollView scrollView = (ScrollView) instance;
        switch (attr) {
            case "fillviewport":
                // With fill viewport on, a child shorter than the scroll view is stretched to fill
                // it.
                scrollView.setFillViewport(value.getBoolean());
                break;
            case "scrollbars":
                // Only the vertical bar is switched, since a ScrollView scrolls vertically; any
                // value except "none", including null, leaves it enabled.
                scrollView.setVerticalScrollBarEnabled(!"none".equalsIgnoreCase(value.getString()));
                break;
            case "overscrollmode":
                scrollView.setOverScrollMode(parseOverScrollMode(value.getString()));
                break;
            case "smoothscrolling":
                scrollView.setSmoothScrollingEnabled(value.getBoolean());
                break;
            default:
                break;
        }
    }

    /**
     * Matches keywords case-insensitively but without trimming. "Never" gives OVER_SCROLL_NEVER
     * and "ifContentScrolls" gives OVER_SCROLL_IF_CONTENT_SCROLLS. Anything else gives
     * OVER_SCROLL_ALWAYS, including null and " never" with a leading space.
     */
    static int parseOverScrollMode(String value) {
        if ("never".equalsIgnoreCase(value)) {
            return View.OVER_SCROLL_NEVER;
        }
        if ("ifcontentscrolls".equalsIgnoreCase(value)) {
            return View.OVER_SCROLL_IF_CONTENT_SCROLLS;
        }
        return View.OVER_SCROLL_ALWAYS;
    }
}
