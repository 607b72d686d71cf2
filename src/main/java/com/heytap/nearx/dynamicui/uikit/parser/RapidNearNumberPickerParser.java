/*
 * Maps picker attributes from dynamic markup onto a NearNumberPicker after the linear-layout
 * parser has handled the shared ones. Attributes that have a public setter (focus and normal text
 * colours, minimum size, alignment, row count, paddings) go through it. The rest (maximum width
 * and height, solid colour, background flag, text sizes, visual width) are written straight into
 * private fields by reflection. Reflective writes are wrapped in try/catch and only logged on
 * failure, but the setter paths are not, so a bad colour string there propagates out of
 * initViewAttribute. The reflective writes request no invalidation or layout, so they only change
 * field values.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.graphics.Color;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.LinearLayoutParser;
import com.heytap.nearx.uikit.widget.picker.NearNumberPicker;

import java.lang.reflect.Field;

/**
 * NearNumberPicker解析组件
 */

public class RapidNearNumberPickerParser extends LinearLayoutParser {

    /**
     * The parent runs first; each lowercase key below maps to one helper, and keys not listed fall
     * through with no effect.
     */
    @Override
    protected void initViewAttribute(String attr, RapidParserObject mRapidparserObject, Object instance, Var value) {
        super.initViewAttribute(attr, mRapidparserObject, instance, value);
        switch (attr) {

            //滑块的最大宽度
            case "nxmaxwidth":
                nxMaxWidth(mRapidparserObject, instance, value);
                break;

            //滑块填充颜色
            case "nxsolidcolor":
                nxSolidColor(mRapidparserObject, instance, value);
                break;
            //滑块是否绘制背景
            case "nxisdrawbackground":
                nxIsDrawBackground(mRapidparserObject, instance, value);
                break;

            //滑块中文字的大小
            case "nxtextsize":
                nxTextSize(mRapidparserObject, instance, value);
                break;
            //滑块中选中文字的大小
            case "nxfocustextsize":
                nxFocusTextSize(mRapidparserObject, instance, value);
                break;
            //滑块中前一个文字的大小
            case "nxstarttextsize":
                nxStartTextSize(mRapidparserObject, instance, value);
                break;
            //滑块中后一个文字的大小
            case "nxendtextsize":
                nxEndTextSize(mRapidparserObject, instance, value);
                break;

            //文字的颜色
            case "nxfocustextcolor":
                nxFocusTextColor(mRapidparserObject, instance, value);
                break;
            case "nxnormaltextcolor":
                nxNormalTextColor(mRapidparserObject, instance, value);
                break;
            //滑块的最大高度
            case "nxmaxheight":
                nxMaxHeight(mRapidparserObject, instance, value);
                break;

            //滑块的最小高度
            case "nxminheight":
                nxMinHeight(mRapidparserObject, instance, value);
                break;

            //滑块的最小宽度
            case "nxminwidth":
                nxMinWidth(mRapidparserObject, instance, value);
                break;

            //对齐位置
            case "nxpickeralignposition":
                nxPickerAlignPosition(mRapidparserObject, instance, value);
                break;
            //显示行数
            case "nxpickerrownumber":
                nxPickerRowNumber(mRapidparserObject, instance, value);
                break;

            //可视宽度
            case "nxpickervisualwidth":
                nxPickerVisualWidth(mRapidparserObject, instance, value);
                break;
            //左内边距
            case "nxpickerpaddingleft":
                nxPickerPaddingLeft(mRapidparserObject, instance, value);
                break;
            //右内边距
            case "nxpickerpaddingright":
                nxPickerPaddingRight(mRapidparserObject, instance, value);
                break;
            default:
                break;
        }
    }

    /**
     * setInt needs the field to be an int or a wider primitive, and any other type throws
     * IllegalArgumentException, caught and logged here; getDeclaredField searches only the runtime
     * class, so a subclass instance fails the same way.
     */
    private void nxMaxWidth(RapidParserObject mRapidparserObject, Object instance, Var value) {
        try {
            Field mMaxWidth = instance.getClass().getDeclaredField("mMaxWidth");
            mMaxWidth.setAccessible(true);
            mMaxWidth.setInt(instance, value.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }


    /**
     * Colours arrive without the hash, e.g. "FF3366" becomes "#FF3366" for Color.parseColor; an
     * unparseable string throws inside the try and is only logged.
     */
    private void nxSolidColor(RapidParserObject mRapidparserObject, Object instance, Var value) {
        try {
            Field mSolidColor = instance.getClass().getDeclaredField("mSolidColor");
            mSolidColor.setAccessible(true);
            mSolidColor.setInt(instance, Color.parseColor("#" + value.getString()));
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * The boolean is written unchanged into mIsDrawBackground.
     */
    private void nxIsDrawBackground(RapidParserObject mRapidparserObject, Object instance, Var value) {
        try {
            Field mIsDrawBackground = instance.getClass().getDeclaredField("mIsDrawBackground");
            mIsDrawBackground.setAccessible(true);
            mIsDrawBackground.setBoolean(instance, value.getBoolean());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }


    /**
     * This and the other text sizes use the same reflective int write, and values are stored
     * unchanged with no unit conversion in this parser.
     */
    private void nxTextSize(RapidParserObject mRapidparserObject, Object instance, Var value) {
        try {
            Field mTextSize = instance.getClass().getDeclaredField("mTextSize");
            mTextSize.setAccessible(true);
            mTextSize.setInt(instance, value.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    private void nxFocusTextSize(RapidParserObject mRapidparserObject, Object instance, Var value) {
        try {
            Field mFocusTextSize = instance.getClass().getDeclaredField("mFocusTextSize");
            mFocusTextSize.setAccessible(true);
            mFocusTextSize.setInt(instance, value.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * The start text size is stored in mTextStart.
     */
    private void nxStartTextSize(RapidParserObject mRapidparserObject, Object instance, Var value) {
        try {
            Field mTextStart = instance.getClass().getDeclaredField("mTextStart");
            mTextStart.setAccessible(true);
            mTextStart.setInt(instance, value.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }


    /**
     * The end text size is stored in mTextEnd.
     */
    private void nxEndTextSize(RapidParserObject mRapidparserObject, Object instance, Var value) {
        try {
            Field mTextEnd = instance.getClass().getDeclaredField("mTextEnd");
            mTextEnd.setAccessible(true);
            mTextEnd.setInt(instance, value.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * Unlike nxSolidColor, this parse sits outside any try block, so a malformed colour string
     * throws IllegalArgumentException to the caller.
     */
    private void nxFocusTextColor(RapidParserObject mRapidparserObject, Object instance, Var value) {
        NearNumberPicker nearNumberPicker = (NearNumberPicker) instance;
        nearNumberPicker.setPickerFocusColor(Color.parseColor("#" + value.getString()));
    }

    /**
     * The same unguarded colour parse as the focus colour.
     */
    private void nxNormalTextColor(RapidParserObject mRapidparserObject, Object instance, Var value) {
        NearNumberPicker nearNumberPicker = (NearNumberPicker) instance;
        nearNumberPicker.setPickerNormalColor(Color.parseColor("#" + value.getString()));
    }


    /**
     * Maximum height is set by reflection, while the minimum sizes below use the public View
     * setters.
     */
    private void nxMaxHeight(RapidParserObject mRapidparserObject, Object instance, Var value) {
        try {
            Field mMaxHeight = instance.getClass().getDeclaredField("mMaxHeight");
            mMaxHeight.setAccessible(true);
            mMaxHeight.setInt(instance, value.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * setMinimumHeight takes pixels, so the integer is used as a pixel value.
     */
    private void nxMinHeight(RapidParserObject mRapidparserObject, Object instance, Var value) {
        NearNumberPicker nearNumberPicker = (NearNumberPicker) instance;
        nearNumberPicker.setMinimumHeight(value.getInt());
    }


    private void nxMinWidth(RapidParserObject mRapidparserObject, Object instance, Var value) {
        NearNumberPicker nearNumberPicker = (NearNumberPicker) instance;
        nearNumberPicker.setMinimumWidth(value.getInt());
    }


    /**
     * The integer is passed through; the meaning of each alignment value is defined by
     * NearNumberPicker.
     */
    private void nxPickerAlignPosition(RapidParserObject mRapidparserObject, Object instance, Var value) {
        NearNumberPicker nearNumberPicker = (NearNumberPicker) instance;
        nearNumberPicker.setAlignPosition(value.getInt());
    }

    /**
     * The number of visible rows is passed through unchanged.
     */
    private void nxPickerRowNumber(RapidParserObject mRapidparserObject, Object instance, Var value) {
        NearNumberPicker nearNumberPicker = (NearNumberPicker) instance;
        nearNumberPicker.setPickerRowNumber(value.getInt());
    }

    /**
     * Visual width has no setter call here and is written into mVisualWidth by reflection.
     */
    private void nxPickerVisualWidth(RapidParserObject mRapidparserObject, Object instance, Var value) {
        try {
            Field mVisualWidth = instance.getClass().getDeclaredField("mVisualWidth");
            mVisualWidth.setAccessible(true);
            mVisualWidth.setInt(instance, value.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * Left and right padding go to picker-specific setters, not View.setPadding.
     */
    private void nxPickerPaddingLeft(RapidParserObject mRapidparserObject, Object instance, Var value) {
        NearNumberPicker nearNumberPicker = (NearNumberPicker) instance;
        nearNumberPicker.setNumberPickerPaddingLeft(value.getInt());
    }

    private void nxPickerPaddingRight(RapidParserObject mRapidparserObject, Object instance, Var value) {
        NearNumberPicker nearNumberPicker = (NearNumberPicker) instance;
        nearNumberPicker.setNumberPickerPaddingRight(value.getInt());
    }

}
