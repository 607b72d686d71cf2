/*
 * Applies LinearLayout attributes to a view after the generic ViewGroupParser handling has run.
 * Any instance that is not a LinearLayout is ignored, and so is any attribute name this parser
 * does not recognise.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance;

import android.widget.LinearLayout;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewGroupParser;

/**
 * LinearLayout attributes: orientation, gravity, weightsum and baselinealigned.
 */
public class LinearLayoutParser extends ViewGroupParser {

    public LinearLayoutParser() {
    }

    @Override
    protected void initViewAttribute(String attr, RapidParserObject rapidParserObject, Object instance, Var value) {
        // The parent handling runs first for every attribute, so shared view and group attributes
        // still apply even when the instance check below returns early.
        super.initViewAttribute(attr, rapidParserObject, instance, value);
        if (!(instance instanceof LinearLayout)) {
            return;
        }
        LinearLayout layout = (LinearLayout) instance;
        switch (attr) {
            case "orientation":
                // Only "vertical", in any case and with surrounding spaces, selects VERTICAL;
                // every other value, such as "vert", falls back to HORIZONTAL.
                layout.setOrientation("vertical".equalsIgnoreCase(value.getString().trim())
                        ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
                break;
            case "gravity":
                layout.setGravity(parseGravity(value.getString()));
                break;
            case "weightsum":
                layout.setWeightSum(value.getFloat());
                break;
            case "baselinealigned":
                layout.setBaselineAligned(value.getBoolean());
                break;
            default:
                break;
        }
    }
}
