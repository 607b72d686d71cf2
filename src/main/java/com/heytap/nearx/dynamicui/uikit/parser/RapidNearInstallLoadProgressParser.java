/*
 * Adds attributes for the install/load progress widget on top of the load-progress parser. The
 * parent handles each attribute first; names matched here are then applied through the widget's
 * setters (text, color style, text size, text color) or by writing private fields reflectively
 * (touch brightness, text padding, touch width and height). The reflective helpers catch and log
 * their own failures. The setter helpers have no handler, except around loading a resource color,
 * so a failed cast or conversion reaches the caller.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.content.res.ColorStateList;
import android.graphics.Color;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.uikit.widget.progress.NearInstallLoadProgress;

import java.lang.reflect.Field;

public class RapidNearInstallLoadProgressParser extends RapidNearLoadProgressParser {
    @Override
    protected void initViewAttribute(String attributeName, RapidParserObject context, Object widget, Var varValue) {
        // The parent runs first, so shared load-progress attributes are applied before the names
        // below; a name with no case is ignored.
        super.initViewAttribute(attributeName, context, widget, varValue);

        switch (attributeName) {
            case "nxinstalltextview":
                nxInstallTextView(context, widget, varValue);
                break;

            case "nxstyle":
                nxStyle(context, widget, varValue);
                break;

            case "nxinstalltextsize":
                nxInstallTextSize(context, widget, varValue);
                break;

            case "nxbrightness":
                nxBrightness(context, widget, varValue);
                break;

            case "nxinstallpadding":
                nxInstallPadding(context, widget, varValue);
                break;

            case "nxinstalldefaultcolor":
                nxInstallDefaultColor(context, widget, varValue);
                break;

            case "nxinstallviewwidth":
                nxInstallViewWidth(context, widget, varValue);
                break;

            case "nxinstallviewheight":
                nxInstallViewHeight(context, widget, varValue);
                break;

        }
    }

    /**
     * Sets the displayed text from the value's string form. The cast throws ClassCastException if
     * the widget is not a NearInstallLoadProgress.
     */
    private void nxInstallTextView(RapidParserObject context, Object widget, Var varValue) {
        ((NearInstallLoadProgress) widget).setText(varValue.getString());
    }

    /**
     * Passes the integer to setColorLoadStyle unchanged; this parser does not check its range.
     */
    private void nxStyle(RapidParserObject context, Object widget, Var varValue) {
        ((NearInstallLoadProgress) widget).setColorLoadStyle(varValue.getInt());
    }

    /**
     * Passes the integer text size unchanged, with no unit conversion here.
     */
    private void nxInstallTextSize(RapidParserObject context, Object widget, Var varValue) {
        ((NearInstallLoadProgress) widget).setTextSize(varValue.getInt());
    }

    /**
     * Writes the value's float into the private mTouchModeBrightness field. The field must be
     * declared on the widget's exact runtime class, or NoSuchFieldException is logged.
     */
    private void nxBrightness(RapidParserObject context, Object widget, Var varValue) {
        try {
            Field field = widget.getClass().getDeclaredField("mTouchModeBrightness");
            field.setAccessible(true);
            field.set(widget, varValue.getFloat());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * Writes the integer into the private mTextPadding field as given, with no unit conversion.
     */
    private void nxInstallPadding(RapidParserObject context, Object widget, Var varValue) {
        try {
            Field field = widget.getClass().getDeclaredField("mTextPadding");
            field.setAccessible(true);
            field.set(widget, varValue.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * Applies a text color through setTextColor instead of reflection. The "res@" path passes a
     * ColorStateList, while the hex path passes the int from parseColor.
     */
    private void nxInstallDefaultColor(RapidParserObject context, Object widget, Var varValue) {
        ColorStateList color = null;
        String varValueStr = varValue.getString();
        int resId = 0;
        // The length check keeps substring(0, 4) in range, and the prefix match ignores case.
        // Shorter values take the hex branch, where a malformed value makes parseColor throw
        // IllegalArgumentException out of this method.
        if (varValueStr.length() >= 4 && varValueStr
            .substring(0, 4).compareToIgnoreCase("res@") == 0) {
            String colorRes = varValueStr
                .substring(4, varValueStr.length());
            // Tries resource type "color" and then "colors" in the context's package; if both give
            // 0, the method returns and the text color is left as it was.
            resId = ((NearInstallLoadProgress)widget).getResources().getIdentifier(colorRes, "color",  ((NearInstallLoadProgress)widget).getContext()
                    .getPackageName());
            if (resId == 0) {
                resId = ((NearInstallLoadProgress)widget).getResources().getIdentifier(colorRes, "colors",  ((NearInstallLoadProgress)widget).getContext()
                        .getPackageName());
            }
            if (resId == 0) {
                return;
            }
            try {
                // API 23 (M) added the theme-aware overload; earlier levels fall back to the call
                // without a theme. Load failures are swallowed below.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    color = ((NearInstallLoadProgress)widget).getResources().getColorStateList(resId, ((NearInstallLoadProgress)widget).getContext().getTheme());
                } else {
                    color = ((NearInstallLoadProgress)widget).getResources().getColorStateList(resId);
                }
                ((NearInstallLoadProgress)widget).setTextColor(color);
            } catch (Exception e) {
            }

        } else {
            ((NearInstallLoadProgress)widget).setTextColor(Color.parseColor("#" + varValue.getString()));
        }
    }

    /**
     * Writes the integer into the private mTouchModeWidth field, logging any lookup, access or
     * conversion failure.
     */
    private void nxInstallViewWidth(RapidParserObject context, Object widget, Var varValue) {
        try {
            Field field = widget.getClass().getDeclaredField("mTouchModeWidth");
            field.setAccessible(true);
            field.set(widget, varValue.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * Same as nxInstallViewWidth, but for the private mTouchModeHeight field.
     */
    private void nxInstallViewHeight(RapidParserObject context, Object widget, Var varValue) {
        try {
            Field field = widget.getClass().getDeclaredField("mTouchModeHeight");
            field.setAccessible(true);
            field.set(widget, varValue.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }
}
