/*
 * Applies hint-red-dot attributes from a dynamic layout to a NearHintRedDot widget.
 * initViewAttribute lets ViewParser handle each name first, then sends the lowercase name to one
 * handler. Two handlers call the widget's public setters. The others use reflection to reach the
 * object held in the widget's mNearHintRedDotDelegate field, and write its size fields or change
 * its text and background paints directly. Every reflective handler catches any Exception and logs
 * it, so a missing field, a wrong type or a bad value leaves the widget as it was instead of
 * failing the layout. Several V2 names write the same delegate members as older names, so
 * whichever of them is applied last wins.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.uikit.widget.NearHintRedDot;

import java.lang.reflect.Field;

public class RapidNearHintRedDotParser extends ViewParser {
    @Override
    protected void initViewAttribute(String attributeName, RapidParserObject context, Object widget, Var varValue) {
        // The base parser sees every attribute first, so generic view attributes still work, and
        // the switch below runs afterwards whatever the base did.
        super.initViewAttribute(attributeName, context, widget, varValue);

        // Matching is exact and case-sensitive, so keys must arrive in lowercase, such as
        // "nxdotdiameter"; any other name reaches default and is ignored here.
        switch (attributeName) {
            case "nxmediumwidth":
                nxMediumWidth(context, widget, varValue);
                break;

            case "nxcornerradius":
                nxCornerRadius(context, widget, varValue);
                break;

            case "nxsmallwidth":
                nxSmallWidth(context, widget, varValue);
                break;

            case "nxhintreddottextcolor":
                nxHintRedDotTextColor(context, widget, varValue);
                break;

            case "nxheight":
                nxHeight(context, widget, varValue);
                break;

            case "nxhintredpointnum":
                nxHintRedPointNum(context, widget, varValue);
                break;

            case "nxhinttextsize":
                nxHintTextSize(context, widget, varValue);
                break;

            case "nxhintredpointmode":
                nxHintRedPointMode(context, widget, varValue);
                break;

            case "nxlargewidth":
                nxLargeWidth(context, widget, varValue);
                break;

            case "nxhintreddotcolor":
                nxHintRedDotColor(context, widget, varValue);
                break;

            case "nxdotdiameter":
                nxDotDiameter(context, widget, varValue);
                break;

            case "nxellipsisdiameter":
                nxEllipsisDiameter(context, widget, varValue);
                break;

            case "nxhintreddottextcolorv2":
                nxHintRedDotTextColorV2(context, widget, varValue);
                break;

            case "nxhintreddotcolorv2":
                nxHintRedDotColorV2(context, widget, varValue);
                break;

            case "nxhintreddottextsizev2":
                nxHintRedDotTextSizeV2(context, widget, varValue);
                break;

            case "nxhintreddotdiameterv2":
                nxHintRedDotDiameterV2(context, widget, varValue);
                break;

            case "nxhintreddotheightv2":
                nxHintRedDotHeightV2(context, widget, varValue);
                break;
            default:
                break;
        }
    }

    /**
     * Two-level reflection: read the delegate object from the widget, then look up the named field
     * on the delegate's runtime class. getDeclaredField only finds fields declared on that exact
     * class, not inherited ones, so if the field is not declared there the NoSuchFieldException is
     * caught and logged.
     */
    private void nxMediumWidth(RapidParserObject context, Object widget, Var varValue) {
        try {
            Field fieldA = widget.getClass().getDeclaredField("mNearHintRedDotDelegate");
            fieldA.setAccessible(true);
            // If the delegate field holds null, the getClass call on the next line throws
            // NullPointerException, and the catch turns it into a log entry.
            Object paramB = fieldA.get(widget);
            Field fieldB = paramB.getClass().getDeclaredField("mMediumWidth");
            fieldB.setAccessible(true);
            // setInt stores getInt's value with no unit conversion (24 stays 24); a field whose
            // type cannot take an int raises IllegalArgumentException, which is logged.
            fieldB.setInt(paramB, varValue.getInt());
        } catch (Exception e) {
            // Swallowed after logging, so the caller never learns that the attribute was not
            // applied.
            XLog.d("Crash", "crash is : ", e);
        }
    }

    private void nxCornerRadius(RapidParserObject context, Object widget, Var varValue) {
        try {
            Field fieldA = widget.getClass().getDeclaredField("mNearHintRedDotDelegate");
            fieldA.setAccessible(true);
            Object paramB = fieldA.get(widget);
            Field fieldB = paramB.getClass().getDeclaredField("mCornerRadius");
            fieldB.setAccessible(true);
            fieldB.setInt(paramB, varValue.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    private void nxSmallWidth(RapidParserObject context, Object widget, Var varValue) {
        try {
            Field fieldA = widget.getClass().getDeclaredField("mNearHintRedDotDelegate");
            fieldA.setAccessible(true);
            Object paramB = fieldA.get(widget);
            Field fieldB = paramB.getClass().getDeclaredField("mSmallWidth");
            fieldB.setAccessible(true);
            fieldB.setInt(paramB, varValue.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    private void nxHintRedDotTextColor(RapidParserObject context, Object widget, Var varValue) {
        try {
            Field fieldA = widget.getClass().getDeclaredField("mNearHintRedDotDelegate");
            fieldA.setAccessible(true);
            Object paramB = fieldA.get(widget);
            Field fieldB = paramB.getClass().getDeclaredField("mTextPaint");
            fieldB.setAccessible(true);
            // The paint already held by the delegate is changed in place, not replaced, so later
            // drawing with mTextPaint uses the new colour.
            TextPaint paramC = (TextPaint) fieldB.get(paramB);
            // The value is expected without a leading '#': "FF3B30" becomes "#FF3B30". parseColor
            // accepts RRGGBB or AARRGGBB hex after the '#' and throws IllegalArgumentException for
            // anything else, which the catch logs.
            paramC.setColor(Color.parseColor("#" + varValue.getString()));
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    private void nxHeight(RapidParserObject context, Object widget, Var varValue) {
        try {
            Field fieldA = widget.getClass().getDeclaredField("mNearHintRedDotDelegate");
            fieldA.setAccessible(true);
            Object paramB = fieldA.get(widget);
            // This height goes to bgHeight, which is a different field from mViewHeight, written
            // by nxhintreddotheightv2.
            Field fieldB = paramB.getClass().getDeclaredField("bgHeight");
            fieldB.setAccessible(true);
            fieldB.setInt(paramB, varValue.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    private void nxHintRedPointNum(RapidParserObject context, Object widget, Var varValue) {
        // Unlike the reflective handlers, there is no try block: a widget that is not a
        // NearHintRedDot throws ClassCastException to the caller.
        NearHintRedDot redDot = (NearHintRedDot) widget;
        redDot.setPointNumber(varValue.getInt());
    }

    private void nxHintTextSize(RapidParserObject context, Object widget, Var varValue) {
        try {
            Field fieldA = widget.getClass().getDeclaredField("mNearHintRedDotDelegate");
            fieldA.setAccessible(true);
            Object paramB = fieldA.get(widget);
            Field fieldB = paramB.getClass().getDeclaredField("mTextPaint");
            fieldB.setAccessible(true);
            TextPaint paramC = (TextPaint) fieldB.get(paramB);
            // TextPaint.setTextSize takes pixels, so the float is used as a pixel size with no dp
            // or sp scaling.
            paramC.setTextSize(varValue.getFloat());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    private void nxHintRedPointMode(RapidParserObject context, Object widget, Var varValue) {
        NearHintRedDot redDot = (NearHintRedDot) widget;
        // The int mode goes to the widget's setter unchanged; like nxHintRedPointNum, a cast
        // failure here reaches the caller.
        redDot.setPointMode(varValue.getInt());
    }

    private void nxLargeWidth(RapidParserObject context, Object widget, Var varValue) {
        try {
            Field fieldA = widget.getClass().getDeclaredField("mNearHintRedDotDelegate");
            fieldA.setAccessible(true);
            Object paramB = fieldA.get(widget);
            Field fieldB = paramB.getClass().getDeclaredField("mLargeWidth");
            fieldB.setAccessible(true);
            fieldB.setInt(paramB, varValue.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    private void nxHintRedDotColor(RapidParserObject context, Object widget, Var varValue) {
        try {
            Field fieldA = widget.getClass().getDeclaredField("mNearHintRedDotDelegate");
            fieldA.setAccessible(true);
            Object paramB = fieldA.get(widget);
            Field fieldB = paramB.getClass().getDeclaredField("mBgPaint");
            fieldB.setAccessible(true);
            // Background paint colour; it uses the same hex parsing and in-place paint change as
            // the text colour handler.
            Paint paramC = (Paint) fieldB.get(paramB);
            paramC.setColor(Color.parseColor("#" + varValue.getString()));
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    private void nxDotDiameter(RapidParserObject context, Object widget, Var varValue) {
        try {
            Field fieldA = widget.getClass().getDeclaredField("mNearHintRedDotDelegate");
            fieldA.setAccessible(true);
            Object paramB = fieldA.get(widget);
            Field fieldB = paramB.getClass().getDeclaredField("mDotDiameter");
            fieldB.setAccessible(true);
            fieldB.setInt(paramB, varValue.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    private void nxEllipsisDiameter(RapidParserObject context, Object widget, Var varValue) {
        try {
            Field fieldA = widget.getClass().getDeclaredField("mNearHintRedDotDelegate");
            fieldA.setAccessible(true);
            Object paramB = fieldA.get(widget);
            // The ellipsis diameter is a separate int field from mDotDiameter, and the same
            // delegate lookup and logging apply.
            Field fieldB = paramB.getClass().getDeclaredField("mEllipsisDiameter");
            fieldB.setAccessible(true);
            fieldB.setInt(paramB, varValue.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * Same effect as nxHintRedDotTextColor: both names recolour the same mTextPaint.
     */
    private void nxHintRedDotTextColorV2(RapidParserObject context, Object widget, Var varValue) {
        try {
            Field fieldA = widget.getClass().getDeclaredField("mNearHintRedDotDelegate");
            fieldA.setAccessible(true);
            Object paramB = fieldA.get(widget);
            Field fieldB = paramB.getClass().getDeclaredField("mTextPaint");
            fieldB.setAccessible(true);
            TextPaint paramC = (TextPaint) fieldB.get(paramB);
            paramC.setColor(Color.parseColor("#" + varValue.getString()));
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    private void nxHintRedDotColorV2(RapidParserObject context, Object widget, Var varValue) {
        try {
            Field fieldA = widget.getClass().getDeclaredField("mNearHintRedDotDelegate");
            fieldA.setAccessible(true);
            Object paramB = fieldA.get(widget);
            Field fieldB = paramB.getClass().getDeclaredField("mBgPaint");
            fieldB.setAccessible(true);
            Paint paramC = (Paint) fieldB.get(paramB);
            paramC.setColor(Color.parseColor("#" + varValue.getString()));
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * Same effect as nxHintTextSize: both set the pixel size of mTextPaint.
     */
    private void nxHintRedDotTextSizeV2(RapidParserObject context, Object widget, Var varValue) {
        try {
            Field fieldA = widget.getClass().getDeclaredField("mNearHintRedDotDelegate");
            fieldA.setAccessible(true);
            Object paramB = fieldA.get(widget);
            Field fieldB = paramB.getClass().getDeclaredField("mTextPaint");
            fieldB.setAccessible(true);
            TextPaint paramC = (TextPaint) fieldB.get(paramB);
            paramC.setTextSize(varValue.getFloat());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * Writes mDotDiameter, the same field as nxdotdiameter, so the later of the two attributes
     * decides the value.
     */
    private void nxHintRedDotDiameterV2(RapidParserObject context, Object widget, Var varValue) {
        try {
            Field fieldA = widget.getClass().getDeclaredField("mNearHintRedDotDelegate");
            fieldA.setAccessible(true);
            Object paramB = fieldA.get(widget);
            Field fieldB = paramB.getClass().getDeclaredField("mDotDiameter");
            fieldB.setAccessible(true);
            fieldB.setInt(paramB, varValue.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    private void nxHintRedDotHeightV2(RapidParserObject context, Object widget, Var varValue) {
        try {
            Field fieldA = widget.getClass().getDeclaredField("mNearHintRedDotDelegate");
            fieldA.setAccessible(true);
            Object paramB = fieldA.get(widget);
            // mViewHeight is a delegate field that only this V2 name writes; nxheight targets
            // bgHeight instead.
            Field fieldB = paramB.getClass().getDeclaredField("mViewHeight");
            fieldB.setAccessible(true);
            fieldB.setInt(paramB, varValue.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

}
