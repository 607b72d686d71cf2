/*
 * Adds one attribute, nxscrollviewmaxheight, to the scroll-view parser and stores its integer in
 * the view's private maxHeight field by reflection, logging instead of throwing on failure.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.ScrollViewParser;

import java.lang.reflect.Field;

/**
 * 可以指定最大高度的ScrollView
 *
 */

public class RapidNearMaxHeightScrollViewParser extends ScrollViewParser {
    /**
     * Parent attributes apply first; any other key falls through with no effect.
     */
    @Override
    protected void initViewAttribute(String attr, RapidParserObject mRapidparserObject, Object instance, Var value) {
        super.initViewAttribute(attr, mRapidparserObject, instance, value);
        switch (attr) {
            case "nxscrollviewmaxheight":
                nxScrollViewMaxHeight(mRapidparserObject, instance, value);
                break;
            default:
                break;
        }
    }

    /**
     * Field.set unboxes the Integer from getInt into an int field and stores the value as given,
     * with no unit conversion here; getDeclaredField finds the field only if the runtime class
     * declares it itself.
     */
    private void nxScrollViewMaxHeight(RapidParserObject mRapidparserObject, Object instance, Var value) {
        try {
            Field maxHeightFiled = instance.getClass().getDeclaredField("maxHeight");
            maxHeightFiled.setAccessible(true);
            maxHeightFiled.set(instance, value.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }
}
