/*
 * Builds LinearLayout.LayoutParams for a child view from its layout attributes. getObject supplies
 * params that start as wrap_content in both directions. Each attribute first passes through the
 * superclass handling and is then checked here for weight and gravity. Both the short names and
 * the "layout_" names are accepted. Keys arrive lower-cased from ParamsObject.build.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.instance;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.ParamsObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;

import java.util.Map;

/**
 * Layout params of LinearLayout children: the margins plus weight and layoutgravity.
 */
public class LinearLayoutParams extends MarginParams {

    public LinearLayoutParams(Context context) {
        super(context);
    }

    @Override
    protected Object getObject() {
        // Wrap_content stays in effect when the layout gives no width or height.
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initViewAttribute(ParamsObject paramsObject, String key, ViewGroup.LayoutParams layoutParams,
                                     Map<String, IRapidView> viewMap, Var value) {
        // Called first so the superclass chain sees every key, width and height among them, before
        // this class's own attributes.
        super.initViewAttribute(paramsObject, key, layoutParams, viewMap, value);
        // Skips the keys below if getObject in a subclass returns params of another type.
        if (!(layoutParams instanceof LinearLayout.LayoutParams)) {
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
        switch (key) {
            case "weight":
            case "layout_weight":
                params.weight = value.getFloat();
                break;
            // Keys are lower-cased before they arrive here, so "layoutGravity" in a layout matches
            // this case.
            case "layoutgravity":
            case "layout_gravity":
                params.gravity = ViewParser.parseGravity(value.getString());
                break;
            default:
                break;
        }
    }
}
