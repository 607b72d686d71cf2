/*
 * Applies layout attributes to a NearAutoCompleteTextView after TextViewParser has handled the
 * common text-view ones. initViewAttribute routes a matching lower-case key to one private
 * handler. The handlers read the value from the Var, then either call a public widget setter or
 * write a private widget field by reflection. The widget is not stored here: it arrives as an
 * Object on every call, and the setter-based handlers cast it directly, so a view of another type
 * throws ClassCastException there.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.TextViewParser;
import com.heytap.nearx.uikit.widget.NearAutoCompleteTextView;

import java.lang.reflect.Field;

public class RapidNearAutoCompleteTextViewParser extends TextViewParser {

    /**
     * The superclass runs first, so shared text-view attributes are still applied. Dispatch then
     * uses String equality, which is case-sensitive, so a key such as "nxStrokeWidth" falls to the
     * default branch and is ignored here.
     */
    @Override
    protected void initViewAttribute(String attr, RapidParserObject rapidParserObject, Object view, Var var) {
        super.initViewAttribute(attr, rapidParserObject, view, var);
        switch (attr) {
            case "nxstrokewidth":
                nxStrokeWidth(rapidParserObject, view, var);
                break;
            case "hint":
                hint(rapidParserObject, view, var);
                break;
            case "nxstrokecolor":
                nxStrokeColor(rapidParserObject, view, var);
                break;
            case "nxenabletophint":
                nxEnableTopHint(rapidParserObject, view, var);
                break;
            case "textcolorhint":
                textColorHint(rapidParserObject, view, var);
                break;
            case "nxcollapsedtextsize":
                nxCollapsedTextSize(rapidParserObject, view, var);
                break;
            case "nxhintanimationenabled":
                nxHintAnimationEnabled(rapidParserObject, view, var);
                break;
            case "nxbackgroundmode":
                nxBackgroundMode(rapidParserObject, view, var);
                break;
            case "nxhintenabled":
                nxHintEnabled(rapidParserObject, view, var);
                break;
            case "nxcornerradius":
                nxCornerRadius(rapidParserObject, view, var);
                break;
            case "nxhintcolor":
                nxHintColor(rapidParserObject, view, var);
                break;
            case "nxrectmodepaddingtop":
                nxRectModePaddingTop(rapidParserObject, view, var);
                break;
            case "nxrequestpaddingtop":
                nxRequestPaddingTop(rapidParserObject, view, var);
                break;
            default:
                break;
        }
    }

    /**
     * Writes the same Var integer into both mStrokeWidth and mStrokeWidthFocused, so the outline
     * has one width whether or not the field has focus.
     */
    private void nxStrokeWidth(RapidParserObject rapidParserObject, Object view, Var var) {
        try {
            // getDeclaredField searches only the runtime class itself, not its superclasses. Both
            // lookups happen before either write, so if one field is missing, the caught exception
            // leaves both widths unchanged.
            Field strokeWidthField = view.getClass().getDeclaredField("mStrokeWidth");
            Field strokeWidthFocusedField = view.getClass().getDeclaredField("mStrokeWidthFocused");
            strokeWidthField.setAccessible(true);
            strokeWidthFocusedField.setAccessible(true);
            strokeWidthField.set(view, var.getInt());
            strokeWidthFocusedField.set(view, var.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * The string goes to setTopHint; the superclass call in initViewAttribute has already been
     * given the same "hint" key.
     */
    private void hint(RapidParserObject rapidParserObject, Object view, Var var) {
        ((NearAutoCompleteTextView) view).setTopHint(var.getString());
    }

    /**
     * A "#" is prepended before Color.parseColor, so the attribute is written without it, e.g.
     * "FF3366" becomes #FF3366. Malformed text makes parseColor throw IllegalArgumentException,
     * which is not caught in this method.
     */
    private void nxStrokeColor(RapidParserObject rapidParserObject, Object view, Var var) {
        ((NearAutoCompleteTextView) view).setFocusedStrokeColor(Color.parseColor("#" + var.getString()));
    }

    /**
     * Sets the private enableTopHint field directly, so no setter runs; a missing field is only
     * logged.
     */
    private void nxEnableTopHint(RapidParserObject rapidParserObject, Object view, Var var) {
        try {
            Field enableField = view.getClass().getDeclaredField("enableTopHint");
            enableField.setAccessible(true);
            enableField.set(view, var.getBoolean());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    private void textColorHint(RapidParserObject rapidParserObject, Object view, Var var) {
        var.getBoolean();
    }

    /**
     * Uses the Var integer as the collapsed text appearance. The colour list is built from the box
     * stroke colour read at this moment, so it reflects whatever stroke colour the widget holds
     * when this attribute is processed.
     */
    private void nxCollapsedTextSize(RapidParserObject rapidParserObject, Object view, Var var) {
        ((NearAutoCompleteTextView) view).setCollapsedTextAppearance(var.getInt(), ColorStateList.valueOf(((NearAutoCompleteTextView) view).getBoxStrokeColor()));
    }

    private void nxHintEnabled(RapidParserObject rapidParserObject, Object view, Var var) {
        ((NearAutoCompleteTextView) view).setHintEnabled(var.getBoolean());
    }

    /**
     * Copies one float radius into all four box-corner fields, giving uniform rounding. All four
     * lookups run before any write, so a missing field leaves every corner unchanged.
     */
    private void nxCornerRadius(RapidParserObject rapidParserObject, Object view, Var var) {
        try {
            Field cornerTopLeftField = view.getClass().getDeclaredField("mBoxCornerRadiusTopStart");
            Field cornerTopRightField = view.getClass().getDeclaredField("mBoxCornerRadiusTopEnd");
            Field cornerBottomRightField = view.getClass().getDeclaredField("mBoxCornerRadiusBottomEnd");
            Field cornerBottomLeftField = view.getClass().getDeclaredField("mBoxCornerRadiusBottomStart");
            cornerTopLeftField.setAccessible(true);
            cornerTopRightField.setAccessible(true);
            cornerBottomRightField.setAccessible(true);
            cornerBottomLeftField.setAccessible(true);
            cornerTopLeftField.set(view, var.getFloat());
            cornerTopRightField.set(view, var.getFloat());
            cornerBottomRightField.set(view, var.getFloat());
            cornerBottomLeftField.set(view, var.getFloat());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    private void nxBackgroundMode(RapidParserObject rapidParserObject, Object view, Var var) {
        ((NearAutoCompleteTextView) view).setBoxBackgroundMode(var.getInt());
    }

    /**
     * Accepts either a resource reference or a hex colour. With a case-insensitive "res@" prefix,
     * e.g. "RES@hint_grey", the remainder "hint_grey" is looked up as a "color" resource in the
     * app package, then as type "colors". getIdentifier returns 0 when the name is absent, and
     * then nothing is set.
     */
    private void nxHintColor(RapidParserObject rapidParserObject, Object view, Var var) {
        ColorStateList hintColor;
        String now = var.getString();
        if (now.length() >= 4 && now.substring(0, 4).compareToIgnoreCase("res@") == 0){

            now = now.substring(4, now.length());
            int id = ((NearAutoCompleteTextView) view).getResources().getIdentifier(now, "color", ((NearAutoCompleteTextView)view).getContext().getPackageName());
            if (id == 0) {
                id = ((NearAutoCompleteTextView) view).getResources().getIdentifier(now, "colors", ((NearAutoCompleteTextView)view).getContext().getPackageName());
            }
            if (id != 0){
                try {
                    // On API 23 and later the list is resolved through the context theme; older
                    // releases use the theme-less overload. Any load failure is swallowed, and the
                    // hint colour stays as it was.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        hintColor = ((NearAutoCompleteTextView) view).getResources().getColorStateList(id, ((NearAutoCompleteTextView) view).getContext().getTheme());
                    } else {
                        hintColor = ((NearAutoCompleteTextView) view).getResources().getColorStateList(id);
                    }
                    ((NearAutoCompleteTextView) view).setHintTextColor(hintColor);
                }catch (Exception ignored){

                }
            }

        }else {
            ((NearAutoCompleteTextView) view).setHintTextColor(Color.parseColor("#" + var.getString()));
        }

    }

    private void nxHintAnimationEnabled(RapidParserObject object, Object view, Var param) {
        ((NearAutoCompleteTextView) view).setmHintAnimationEnabled(param.getBoolean());
    }

    /**
     * Writes mRectModePaddingTop by reflection; if the field is missing, the error is logged and
     * the padding is unchanged.
     */
    private void nxRectModePaddingTop(RapidParserObject object, Object view, Var param) {
        try {
            Field rectModeTopPaddingField = view.getClass().getDeclaredField("mRectModePaddingTop");
            rectModeTopPaddingField.setAccessible(true);
            rectModeTopPaddingField.set(view, param.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    private void nxRequestPaddingTop(RapidParserObject object, Object view, Var param) {
        ((NearAutoCompleteTextView) view).setRequestPaddingTop(param.getInt());
    }

}
