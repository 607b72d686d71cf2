/*
 * Builds ViewGroup.MarginLayoutParams and fills its margin fields from layout attribute values.
 * getObject supplies a fresh params object sized WRAP_CONTENT in both dimensions.
 * initViewAttribute lets the base ParamsObject handle the key first. Only when the params really
 * are margin params does it strip an optional "layout_" prefix and write the matching margin,
 * converting the value with the inherited toPixel.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.instance;

import android.content.Context;
import android.view.ViewGroup;

import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.ParamsObject;

import java.util.Map;

/**
 * Margin layout params: margin, and the single sides (left, top, right, bottom, start, end), each
 * also with the "layout_" prefix.
 */
public class MarginParams extends ParamsObject {

    public MarginParams(Context context) {
        super(context);
    }

    @Override
    protected Object getObject() {
        return new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initViewAttribute(ParamsObject paramsObject, String key, ViewGroup.LayoutParams layoutParams,
                                     Map<String, IRapidView> viewMap, Var value) {
        // The base class handles every key, margin or not, before any margin is written.
        super.initViewAttribute(paramsObject, key, layoutParams, viewMap, value);
        // Params of any other type stop here with their margins untouched.
        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
        // Both spellings reach the same case: "layout_margintop" and "margintop" both become
        // "margintop". The cases match only lower-case names.
        String name = key.startsWith("layout_") ? key.substring("layout_".length()) : key;
        switch (name) {
            // "margin" writes all four sides. A single-side key applied later overwrites only its
            // own side, so margin 8 followed by marginleft 2 gives 2, 8, 8, 8 as left, top, right
            // and bottom.
            case "margin": {
                int margin = toPixel(value);
                params.setMargins(margin, margin, margin, margin);
                break;
            }
            case "marginleft":
                params.leftMargin = toPixel(value);
                break;
            case "margintop":
                params.topMargin = toPixel(value);
                break;
            case "marginright":
                params.rightMargin = toPixel(value);
                break;
            case "marginbottom":
                params.bottomMargin = toPixel(value);
                break;
            case "marginstart":
                params.setMarginStart(toPixel(value));
                break;
            case "marginend":
                params.setMarginEnd(toPixel(value));
                break;
            default:
                break;
        }
    }
}
