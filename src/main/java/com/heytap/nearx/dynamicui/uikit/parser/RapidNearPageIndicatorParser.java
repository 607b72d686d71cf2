/*
 * Maps page-indicator attributes from dynamic markup onto a NearPageIndicator after the base view
 * parser has handled the shared ones. The dot geometry values and the clickable flag are written
 * into private fields by reflection, each in its own try/catch that logs failures. The two colours
 * go through public setters instead. The reflective writes only change field values and request no
 * redraw, so they affect only drawing or layout that happens later.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.graphics.Color;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.uikit.widget.NearPageIndicator;

import java.lang.reflect.Field;

/**
 * NearPageIndicator解析组件
 *
 */

public class RapidNearPageIndicatorParser extends ViewParser {
    /**
     * The parent runs first; each key below has one helper, and other keys fall through unchanged.
     */
    @Override
    protected void initViewAttribute(String attr, RapidParserObject mRapidparserObject, Object instance, Var value) {
        super.initViewAttribute(attr, mRapidparserObject, instance, value);
        switch (attr) {
            case "nxdotcornerradius":
                nxDotCornerRadius(mRapidparserObject, instance, value);
                break;
            case "nxdotsize":
                nxDotSize(mRapidparserObject, instance, value);
                break;
            case "nxdotspacing":
                nxDotSpacing(mRapidparserObject, instance, value);
                break;
            case "nxdotcolor":
                nxDotColor(mRapidparserObject, instance, value);
                break;
            case "nxtracedotcolor":
                nxTraceDotColor(mRapidparserObject, instance, value);
                break;
            case "nxdotclickable":
                nxDotClickable(mRapidparserObject, instance, value);
                break;
            case "nxdotstrokewidth":
                nxDotStrokeWidth(mRapidparserObject, instance, value);
                break;
            default:
                break;
        }
    }

    /**
     * The target here is dotCornerRadius, written with setInt, so the field must be an int or a
     * wider primitive, or the write throws and is logged.
     */
    private void nxDotCornerRadius(RapidParserObject mRapidparserObject, Object instance, Var value) {
        try {
            Field maxHeightFiled = instance.getClass().getDeclaredField("dotCornerRadius");
            maxHeightFiled.setAccessible(true);
            maxHeightFiled.setInt(instance, value.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * Writes dotSize as an int; a failure is caught and logged like the corner radius.
     */
    private void nxDotSize(RapidParserObject mRapidparserObject, Object instance, Var value) {
        try {
            Field maxHeightFiled = instance.getClass().getDeclaredField("dotSize");
            maxHeightFiled.setAccessible(true);
            maxHeightFiled.setInt(instance, value.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * Writes dotSpacing as an int.
     */
    private void nxDotSpacing(RapidParserObject mRapidparserObject, Object instance, Var value) {
        try {
            Field maxHeightFiled = instance.getClass().getDeclaredField("dotSpacing");
            maxHeightFiled.setAccessible(true);
            maxHeightFiled.setInt(instance, value.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * The colour string comes without the hash, e.g. "FFFFFF" becomes "#FFFFFF"; it is not wrapped
     * in try, so a bad value throws out of the parser.
     */
    private void nxDotColor(RapidParserObject mRapidparserObject, Object instance, Var value) {
        NearPageIndicator pageIndicator = (NearPageIndicator) instance;
        pageIndicator.setPageIndicatorDotsColor(Color.parseColor("#" + value.getString()));
    }

    /**
     * The same unguarded parse, for the trace dot colour.
     */
    private void nxTraceDotColor(RapidParserObject mRapidparserObject, Object instance, Var value) {
        NearPageIndicator pageIndicator = (NearPageIndicator) instance;
        pageIndicator.setTraceDotColor(Color.parseColor("#" + value.getString()));
    }

    /**
     * Writes the boolean dotIsClickable by reflection.
     */
    private void nxDotClickable(RapidParserObject mRapidparserObject, Object instance, Var value) {
        try {
            Field maxHeightFiled = instance.getClass().getDeclaredField("dotIsClickable");
            maxHeightFiled.setAccessible(true);
            maxHeightFiled.setBoolean(instance, value.getBoolean());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * Writes dotStrokeWidth; as with the other reflective writes, getDeclaredField finds the field
     * only on the runtime class itself.
     */
    private void nxDotStrokeWidth(RapidParserObject mRapidparserObject, Object instance, Var value) {
        try {
            Field maxHeightFiled = instance.getClass().getDeclaredField("dotStrokeWidth");
            maxHeightFiled.setAccessible(true);
            maxHeightFiled.setInt(instance, value.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

}
