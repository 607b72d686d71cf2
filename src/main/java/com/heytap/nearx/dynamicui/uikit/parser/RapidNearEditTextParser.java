/*
 * Applies layout attributes to a NearEditText while a dynamic layout is parsed. initViewAttribute
 * first hands each attribute to the TextViewParser superclass, then matches the name exactly
 * against lowercase keys and calls one private setter for it; unmatched names are ignored. Each
 * setter casts the instance to NearEditText, so any other view type throws ClassCastException, and
 * it reads the Var in the type that setter needs. Colors arrive as hex digits without a leading
 * '#'. Stroke width, rectangle-mode top padding and corner radii have no public setter here, so
 * they are written by reflection into private fields of the widget's NearEditTextUIAndHintUtil.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.TextViewParser;
import com.heytap.nearx.uikit.internal.utils.edittext.NearEditTextUIAndHintUtil;
import com.heytap.nearx.uikit.widget.NearEditText;

import java.lang.reflect.Field;

public class RapidNearEditTextParser extends TextViewParser {

    @Override
    protected void initViewAttribute(String name, RapidParserObject object, Object instance, Var var) {
        // The superclass runs first, so a name such as "hint" is handled at TextView level and
        // then again by the switch below.
        super.initViewAttribute(name, object, instance, var);

        switch (name) {
            case "hint":
                hint(object, instance, var);
                break;
            case "nxhintanimationenabled":
                nxHintAnimationEnabled(object, instance, var);
                break;
            case "nxlimitedwords":
                nxLimitedWords(object, instance, var);
                break;
            case "nxoperatebutton":
                nxOperateButton(object, instance, var);
                break;
            case "nxoperatebuttonbackground":
                nxOperateButtonBackground(object, instance, var);
                break;
            case "nxoperatebuttontext":
                nxOperateButtonText(object, instance, var);
                break;
            case "nxoperatebuttontextcolor":
                nxOperateButtonTextColor(object, instance, var);
                break;
            case "nxoperatebuttontextsize":
                nxOperateButtonTextSize(object, instance, var);
                break;
            case "nxquickdelete":
                nxQuickDelete(object, instance, var);
                break;
            case "nxstrokecolor":
                nxStrokeColor(object, instance, var);
                break;
            case "nxhintenabled":
                nxHintEnabled(object, instance, var);
                break;
            case "nxenabletophint":
                nxEnableTopHint(object, instance, var);
                break;
            case "textcolorhint":
                textColorHint(object, instance, var);
                break;
            case "nxlimitedwordstextcolor":
                nxLimitedWordsTextColor(object, instance, var);
                break;
            case "nxhintcolor":
                nxHintColor(object, instance, var);
                break;
            case "nxrequestpaddingtop":
                nxRequestPaddingTop(object, instance, var);
                break;
            case "nxstrokewidth":
                nxStrokeWidth(object, instance, var);
                break;
            case "nxrectmodepaddingtop":
                nxRectModePaddingTop(object, instance, var);
                break;
            case "nxcornerradius":
                nxCornerRadius(object, instance, var);
                break;
            case "nxbackgroundmode":
                nxBackgroundMode(object, instance, var);
                break;
            case "nxcollapsedtextsize":
                nxCollapsedTextSize(object, instance, var);
                break;
            default:
                break;
        }
    }

    private void hint(RapidParserObject object, Object instance, Var var) {
        NearEditText editText = (NearEditText) instance;
        // The hint value goes to setTopHint, which is the hint text this widget manages itself, in
        // addition to whatever the superclass did with it.
        editText.setTopHint(var.getString());
    }

    private void textColorHint(RapidParserObject object, Object instance, Var var) {
        var.getBoolean();
    }

    private void nxEnableTopHint(RapidParserObject object, Object instance, Var var) {
        NearEditText editText = (NearEditText) instance;
        // This goes through the shared NearEditTextUIAndHintUtil rather than the widget, and
        // nxRequestPaddingTop and the reflective setters below use the same object.
        editText.getUiAndHintUtil().setEnableTopHint(var.getBoolean());
    }

    private void nxLimitedWords(RapidParserObject object, Object instance, Var var) {
        NearEditText editText = (NearEditText) instance;
        // This applies a fixed default counter color. If nxlimitedwordstextcolor was applied
        // earlier, its color is overwritten, so that attribute must come after this one to take
        // effect.
        editText.setLimitWords(var.getInt(), Color.parseColor("#4b000000"));
    }

    private void nxOperateButton(RapidParserObject object, Object instance, Var var) {
        // A false value does nothing, so it does not clear a right button set by nxquickdelete.
        // When both are true, the one applied last decides the mode.
        if ((var.getBoolean())) {
            NearEditText editText = (NearEditText) instance;
            // 2: operate button mode
            editText.setRightButton(2);
        }
    }

    private void nxOperateButtonBackground(RapidParserObject object, Object instance, Var var) {
        NearEditText editText = (NearEditText) instance;
        // The value gets a '#' prefix, for example "ff6600" becomes "#ff6600". Malformed hex makes
        // Color.parseColor throw IllegalArgumentException, which is not caught here.
        editText.setOperateButtonBackgroundColor(Color.parseColor("#" + var.getString()));
    }

    private void nxOperateButtonText(RapidParserObject object, Object instance, Var var) {
        NearEditText editText = (NearEditText) instance;
        editText.setOperateButtonText(var.getString());
    }

    private void nxOperateButtonTextColor(RapidParserObject object, Object instance, Var var) {
        NearEditText editText = (NearEditText) instance;
        editText.setOperateButtonTextColor(Color.parseColor("#" + var.getString()));
    }

    private void nxOperateButtonTextSize(RapidParserObject object, Object instance, Var var) {
        NearEditText editText = (NearEditText) instance;
        editText.setOperateButtonTextSize(var.getInt());
    }

    private void nxQuickDelete(RapidParserObject object, Object instance, Var var) {
        // Shares setRightButton with nxOperateButton, so the last true flag of the two wins.
        if ((var.getBoolean())) {
            NearEditText editText = (NearEditText) instance;
            // 1: quick delete mode
            editText.setRightButton(1);
        }
    }

    private void nxLimitedWordsTextColor(RapidParserObject object, Object instance, Var var) {
        NearEditText editText = (NearEditText) instance;
        // Keeps the current word limit and only replaces the counter color. Before any limit has
        // been set, it passes whatever getMaxWords returns.
        editText.setLimitWords(editText.getMaxWords(), Color.parseColor("#" + var.getString()));
    }

    private void nxHintAnimationEnabled(RapidParserObject object, Object instance, Var var) {
        NearEditText editText = (NearEditText) instance;
        editText.setmHintAnimationEnabled(var.getBoolean());
    }

    private void nxStrokeColor(RapidParserObject object, Object instance, Var var) {
        NearEditText editText = (NearEditText) instance;
        editText.setFocusedStrokeColor(Color.parseColor("#" + var.getString()));
    }

    private void nxHintEnabled(RapidParserObject object, Object instance, Var var) {
        NearEditText editText = (NearEditText) instance;
        editText.setHintEnabled(var.getBoolean());
    }

    private void nxHintColor(RapidParserObject object, Object instance, Var var) {
        String parameter = var.getString();
        // A value such as "RES@hint_gray" matches the prefix case-insensitively and becomes the
        // resource name "hint_gray". Any other value is treated as hex digits.
        if (parameter.length() >= 4 && parameter.substring(0, 4).compareToIgnoreCase("res@") == 0) {
            String colorid = parameter.substring(4, parameter.length());
            NearEditText editText = (NearEditText) instance;
            int resid = editText.getResources().getIdentifier(colorid, "color", editText.getContext().getPackageName());
            // The name is resolved under the "color" type first. Only if that yields 0 is it tried
            // under "colors". Both use the app's own package name.
            if (resid == 0) {
                resid = editText.getResources().getIdentifier(colorid, "colors", editText.getContext().getPackageName());
            }
            // If neither lookup resolves, or the lookup below throws, the hint color is left as it
            // was.
            if (resid != 0) {
                try {
                    // From API 23 (M) onward, the themed overload is used so theme attributes
                    // inside the color state list resolve.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ((NearEditText) instance).setHintTextColor(((NearEditText) instance).getResources().getColorStateList(resid, ((NearEditText) instance).getContext().getTheme()));
                    } else {
                        ((NearEditText) instance).setHintTextColor(((NearEditText) instance).getResources().getColorStateList(resid));
                    }
                } catch (Exception e) {
                }
            }
        } else {
            ((NearEditText) instance).setHintTextColor(Color.parseColor("#" + var.getString()));
        }
    }

    private void nxRequestPaddingTop(RapidParserObject object, Object instance, Var var) {
        NearEditText editText = (NearEditText) instance;
        editText.getUiAndHintUtil().setRequestPaddingTop(var.getInt());
    }

    private void nxStrokeWidth(RapidParserObject object, Object instance, Var var) {
        try {
            NearEditText editText = (NearEditText) instance;
            NearEditTextUIAndHintUtil util = editText.getUiAndHintUtil();
            // The same int is written to both the unfocused and the focused width, so the stroke
            // width does not change on focus. If a field is missing or of another type, the
            // exception is only logged and no width is changed.
            Field mStrokeWidth = util.getClass().getDeclaredField("mStrokeWidth");
            Field mStrokeWidthFocused = util.getClass().getDeclaredField("mStrokeWidthFocused");
            mStrokeWidth.setAccessible(true);
            mStrokeWidthFocused.setAccessible(true);
            mStrokeWidth.set(util, (int) var.getInt());
            mStrokeWidthFocused.set(util, (int) var.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    private void nxRectModePaddingTop(RapidParserObject object, Object instance, Var var) {
        try {
            NearEditText editText = (NearEditText) instance;
            NearEditTextUIAndHintUtil util = editText.getUiAndHintUtil();
            // If the field cannot be found or set, the exception is logged and the padding stays
            // as it was.
            Field mRectModePaddingTop = util.getClass().getDeclaredField("mRectModePaddingTop");
            mRectModePaddingTop.setAccessible(true);
            mRectModePaddingTop.set(util, var.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    private void nxCornerRadius(RapidParserObject object, Object instance, Var var) {
        try {
            //修改私有变量值
            NearEditText editText = (NearEditText) instance;
            NearEditTextUIAndHintUtil util = editText.getUiAndHintUtil();
            // All four corners get the same radius, read from var.getFloat, so the box has uniform
            // rounding. If any lookup fails, the exception is logged and nothing is written,
            // because every field is looked up before the first set.
            Field mBoxCornerRadiusTopStart = util.getClass().getDeclaredField("mBoxCornerRadiusTopStart");
            Field mBoxCornerRadiusTopEnd = util.getClass().getDeclaredField("mBoxCornerRadiusTopEnd");
            Field mBoxCornerRadiusBottomEnd = util.getClass().getDeclaredField("mBoxCornerRadiusBottomEnd");
            Field mBoxCornerRadiusBottomStart = util.getClass().getDeclaredField("mBoxCornerRadiusBottomStart");
            mBoxCornerRadiusTopStart.setAccessible(true);
            mBoxCornerRadiusTopEnd.setAccessible(true);
            mBoxCornerRadiusBottomEnd.setAccessible(true);
            mBoxCornerRadiusBottomStart.setAccessible(true);
            mBoxCornerRadiusTopStart.set(util, (float) var.getFloat());
            mBoxCornerRadiusTopEnd.set(util, (float) var.getFloat());
            mBoxCornerRadiusBottomEnd.set(util, (float) var.getFloat());
            mBoxCornerRadiusBottomStart.set(util, (float) var.getFloat());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    private void nxBackgroundMode(RapidParserObject object, Object instance, Var var) {
        NearEditText editText = (NearEditText) instance;
        // The int is passed through unchanged, so its meaning is whatever setBoxBackgroundMode
        // defines.
        editText.setBoxBackgroundMode(var.getInt());
    }


    private void nxCollapsedTextSize(RapidParserObject object, Object instance, Var var) {
        NearEditText editText = (NearEditText) instance;
        // The int Var is the first argument. The color list is built from the current box stroke
        // color, so an nxstrokecolor value applied through setFocusedStrokeColor is not
        // necessarily the color used here.
        editText.setCollapsedTextAppearance(var.getInt(), ColorStateList.valueOf(editText.getBoxStrokeColor()));
    }
}
