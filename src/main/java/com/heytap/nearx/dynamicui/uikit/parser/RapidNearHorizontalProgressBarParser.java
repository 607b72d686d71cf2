/*
 * Adds three attributes for the horizontal progress bar widget. The base progress bar parser
 * handles each attribute first; the name is then matched here, and the value is written straight
 * into a private field of the widget through reflection. The two color attributes accept either a
 * resource name prefixed with "res@" or bare hex digits, and both forms become a ColorStateList
 * before the field is set. Each helper catches its own failures instead of throwing them to the
 * caller.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.content.res.ColorStateList;
import android.graphics.Color;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.ProgressBarParser;
import com.heytap.nearx.uikit.widget.progress.NearHorizontalProgressBar;

import java.lang.reflect.Field;

public class RapidNearHorizontalProgressBarParser extends ProgressBarParser {
    @Override
    protected void initViewAttribute(String attributeName, RapidParserObject context, Object widget, Var varValue) {
        // The base parser runs first, so standard progress bar attributes still apply; the switch
        // only adds the "nx" names, and any other name reaches the default and does nothing.
        super.initViewAttribute(attributeName, context, widget, varValue);

        switch (attributeName) {
        case "nxneedradius":
            nxNeedRadius(context, widget, varValue);
            break;

        case "nxprogresscolor":
            nxProgressColor(context, widget, varValue);
            break;
        case "nxbackground":
            nxBackground(context, widget, varValue);
            break;

        default:
            break;
        }
    }

    /**
     * Sets the private needRadius flag from the value's boolean form. getDeclaredField sees only
     * fields declared on the exact runtime class, so a subclass of the widget raises
     * NoSuchFieldException, which the catch logs.
     */
    private void nxNeedRadius(RapidParserObject context, Object widget, Var varValue) {
        try {
            Field field = widget.getClass().getDeclaredField("needRadius");
            field.setAccessible(true);
            field.set(widget, varValue.getBoolean());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * Stores a ColorStateList in the private progressColor field, built from "res@name" as a color
     * resource or from hex digits given without the leading "#".
     */
    private void nxProgressColor(RapidParserObject context, Object widget, Var varValue) {
        ColorStateList color = null;
        try {
            int resId = 0;
            Field field = widget.getClass().getDeclaredField("progressColor");
            String varValueStr = varValue.getString();
            // The length check keeps substring(0, 4) in range, and compareToIgnoreCase also
            // accepts "RES@"; an empty or shorter value goes to the hex branch, where parseColor
            // throws and the outer catch logs it.
            if (varValueStr.length() >= 4 && varValueStr.substring(0, 4).compareToIgnoreCase("res@") == 0) {
                // Example: "res@progress_blue" leaves colorRes as "progress_blue".
                String colorRes = varValueStr.substring(4, varValueStr.length());
                // Accessibility is granted on this branch. The hex branch below also grants it
                // before calling field.set.
                field.setAccessible(true);
                // Looks the name up as a "color" resource in the package of the widget's context,
                // and retries with type "colors"; a result of 0 means neither was found.
                resId = ((NearHorizontalProgressBar)widget).getResources().getIdentifier(colorRes, "color", ((NearHorizontalProgressBar)widget).getContext().getPackageName());
                if (resId == 0) {
                    resId = ((NearHorizontalProgressBar)widget).getResources().getIdentifier(colorRes, "colors", ((NearHorizontalProgressBar)widget).getContext().getPackageName());
                }
                // An unresolved name returns without logging and leaves the field unchanged.
                if (resId == 0) {
                    return;
                }
                try {
                    // From API 23 (M) the theme-aware overload can resolve theme attributes inside
                    // the color list; older levels use the overload without a theme.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        color = ((NearHorizontalProgressBar)widget).getResources().getColorStateList(resId, ((NearHorizontalProgressBar)widget).getContext().getTheme());
                    } else {
                        color = ((NearHorizontalProgressBar)widget).getResources().getColorStateList(resId);
                    }
                    // Any exception from loading or setting the resolved color is discarded here
                    // without logging, so the field keeps its earlier value.
                    field.set(widget, color);
                } catch (Exception e) {
                }
            } else {
                field.setAccessible(true);
                // Example: "FF0000" becomes "#FF0000", which parses to opaque red; valueOf wraps
                // it in a state list that uses that one color in every state.
                field.set(widget, ColorStateList.valueOf(Color.parseColor("#" + varValue.getString())));
            }
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }


    /**
     * Resolves the value the same way as nxProgressColor, with the same prefix rule, "color" then
     * "colors" lookup and failure handling, but writes to the private backgroundColor field.
     */
    private void nxBackground(RapidParserObject context, Object widget, Var varValue) {
        ColorStateList color = null;
        try {
            int resId = 0;
            Field field = widget.getClass().getDeclaredField("backgroundColor");
            String varValueStr = varValue.getString();

            if (varValueStr.length() >= 4 && varValueStr
                .substring(0, 4).compareToIgnoreCase("res@") == 0) {
                String colorRes = varValueStr
                    .substring(4, varValueStr.length());
                // As in nxProgressColor, accessibility is set on both the "res@" and hex paths.
                field.setAccessible(true);
                resId = ((NearHorizontalProgressBar)widget).getResources().getIdentifier(colorRes, "color", ((NearHorizontalProgressBar)widget).getContext()
                    .getPackageName());
                if (resId == 0) {
                    resId = ((NearHorizontalProgressBar)widget).getResources().getIdentifier(colorRes, "colors", ((NearHorizontalProgressBar)widget).getContext()
                        .getPackageName());
                }
                if (resId == 0) {
                    return;
                }

                try {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        color = ((NearHorizontalProgressBar)widget).getResources().getColorStateList(resId, ((NearHorizontalProgressBar)widget).getContext().getTheme());
                    } else {
                        color = ((NearHorizontalProgressBar)widget).getResources().getColorStateList(resId);
                    }
                    field.set(widget, color);
                } catch (Exception e) {
                }

            } else {
                field.setAccessible(true);
                field.set(widget, ColorStateList
                        .valueOf(Color.parseColor("#" + varValue.getString())));
            }
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }


}
