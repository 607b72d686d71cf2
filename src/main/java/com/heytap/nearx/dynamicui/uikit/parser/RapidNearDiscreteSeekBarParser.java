/*
 * Applies dynamic-UI attribute values to a NearDiscreteSeekBar after the base progress-bar parser
 * has handled its own. initViewAttribute routes each attribute name to a helper. Radius sizes and
 * the amplification factor are written straight into the view's private fields through reflection.
 * Colours are read either as hex text or as a res@ resource name, and stored as a ColorStateList.
 * Each helper except nxMax catches its own exceptions and logs them, so a bad value leaves that
 * property unchanged and does not stop the parse.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.ProgressBarParser;
import com.heytap.nearx.uikit.widget.seekbar.NearDiscreteSeekBar;

import java.lang.reflect.Field;

public class RapidNearDiscreteSeekBarParser extends ProgressBarParser {

    @Override
    protected void initViewAttribute(String viewAttribute, RapidParserObject rapidParserObject, Object view, Var attr) {
        // The base parser runs first for every attribute name, including the nx names below, so
        // shared progress-bar attributes are applied before the seek-bar-specific ones.
        super.initViewAttribute(viewAttribute, rapidParserObject, view, attr);

        // Names are matched exactly and case-sensitively; any name not listed here does nothing
        // beyond the base handling.
        switch (viewAttribute) {
            case "nxbackground":
                nxBackground(rapidParserObject, view, attr);
                break;
            case "nxthumbcolor":
                nxThumbColor(rapidParserObject, view, attr);
                break;
            case "nxprogresscolor":
                nxProgressColor(rapidParserObject, view, attr);
                break;
            case "nxmax":
                nxMax(rapidParserObject, view, attr);
                break;
            case "nxamplificationfactor":
                nxAmplificationFactor(rapidParserObject, view, attr);
                break;
            case "nxbackgroundradiussize":
                nxBackgroundRadiusSize(rapidParserObject, view, attr);
                break;
            case "nxprogressradiussize":
                nxProgressRadiusSize(rapidParserObject, view, attr);
                break;
            case "nxprogressscaleradiussize":
                nxProgressScaleRadiusSize(rapidParserObject, view, attr);
                break;
            case "nxthumbradiussize":
                nxThumbRadiusSize(rapidParserObject, view, attr);
                break;
            case "nxthumboutradiussize":
                nxThumbOutRadiusSize(rapidParserObject, view, attr);
                break;
            case "nxthumbscaleradiussize":
                nxThumbScaleRadiusSize(rapidParserObject, view, attr);
                break;
            case "nxthumboutscaleradiussize":
                nxThumbOutScaleRadiusSize(rapidParserObject, view, attr);
                break;
        }
    }

    // Reflection
    private void nxThumbScaleRadiusSize(RapidParserObject rapidParserObject, Object view, Var attr) {
        try {
            // getDeclaredField looks only at the runtime class itself, not its superclasses. The
            // field must be declared on that exact class, or NoSuchFieldException is thrown and
            // logged below.
            Field field = view.getClass().getDeclaredField("mThumbScaleRadius");
            // Lifts Java access checks so that a private field can be written.
            field.setAccessible(true);
            // The value goes in as a boxed Integer. Field.set allows widening, so an int or float
            // field both accept it, while a narrower field type throws IllegalArgumentException.
            field.set(view, attr.getInt());
        } catch (Exception e) {
            // Any failure (missing field, wrong type, unreadable value) is only logged at debug
            // level, and the radius keeps its previous value.
            XLog.d("Crash", "crash is : ", e);
        }
    }

    // Reflection
    private void nxThumbOutScaleRadiusSize(RapidParserObject rapidParserObject, Object view, Var attr) {
        try {
            // Written as a Float. Field.set will not narrow a Float into an int field, so this
            // field must be float or double, or the write fails and is logged.
            Field field = view.getClass().getDeclaredField("mThumbOutScaleRadius");
            field.setAccessible(true);
            // Unlike the int-based radius helpers, this one passes attr.getFloat().
            field.set(view, attr.getFloat());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    // Reflection
    private void nxThumbRadiusSize(RapidParserObject rapidParserObject, Object view, Var attr) {
        try {
            // Same reflective pattern as nxThumbScaleRadiusSize, with an int value.
            Field field = view.getClass().getDeclaredField("mThumbRadius");
            field.setAccessible(true);
            field.set(view, attr.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    // Reflection
    private void nxThumbOutRadiusSize(RapidParserObject rapidParserObject, Object view, Var attr) {
        try {
            // Same float pattern as nxThumbOutScaleRadiusSize.
            Field field = view.getClass().getDeclaredField("mThumbOutRadius");
            field.setAccessible(true);
            field.set(view, attr.getFloat());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    // Reflection
    private void nxProgressScaleRadiusSize(RapidParserObject rapidParserObject, Object view, Var attr) {
        try {
            // Int value, written by the same reflective pattern.
            Field field = view.getClass().getDeclaredField("mProgressScaleRadius");
            field.setAccessible(true);
            field.set(view, attr.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    // Reflection
    private void nxProgressRadiusSize(RapidParserObject rapidParserObject, Object view, Var attr) {
        try {
            // Int value, written by the same reflective pattern.
            Field field = view.getClass().getDeclaredField("mProgressRadius");
            field.setAccessible(true);
            field.set(view, attr.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    // Reflection
    private void nxBackgroundRadiusSize(RapidParserObject rapidParserObject, Object view, Var attr) {
        try {
            // Int value into the background radius field. The colour of the background is set
            // separately, by nxBackground.
            Field field = view.getClass().getDeclaredField("mBackgroundRadius");
            field.setAccessible(true);
            field.set(view, attr.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }


    //最大数值
    private void nxMax(RapidParserObject rapidParserObject, Object view, Var attr) {
        ((NearDiscreteSeekBar) view).setNumber(attr.getInt());
    }

    //放大倍数
    private void nxAmplificationFactor(RapidParserObject rapidParserObject, Object view, Var attr) {
        try {
            // The scale factor is written as a float into a field without the m prefix. A missing
            // field is logged like the others.
            Field field = view.getClass().getDeclaredField("amplificationFactor");
            field.setAccessible(true);
            field.set(view, attr.getFloat());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    //圆点颜色
    private void nxThumbColor(RapidParserObject rapidParserObject, Object view, Var attr) {
        try {
            //通过反射获取View中mThumbColor的对象
            Field field = view.getClass().getDeclaredField("mThumbColor");
            // Two forms are accepted. "FF0000" is parsed as hex, and "res@thumb_red" is looked up
            // as the colour resource named thumb_red.
            String color_value = attr.getString();
            field.setAccessible(true);
            // The length check runs first, so substring(0, 4) is never reached on strings shorter
            // than four characters. compareToIgnoreCase also accepts "RES@" or "Res@".
            if (color_value.length() < 4 || color_value.substring(0, 4).compareToIgnoreCase("res@") != 0) {
                // A "#" is prepended, so the text must be bare hex such as "FF0000" or "80FF0000".
                // Something like "#FF0000" becomes "##FF0000", and parseColor throws; the outer
                // catch logs it.
                field.set(view, ColorStateList.valueOf(Color.parseColor("#" + attr.getString())));
            } else {
                color_value = color_value.substring(4);// 去掉res@ 获取到name
                // getIdentifier returns 0 when nothing matches. The lookup uses the view's context
                // package, and the resource type "color" is tried first.
                int id = ((NearDiscreteSeekBar) view).getResources().getIdentifier(color_value, "color", ((NearDiscreteSeekBar) view).getContext().getPackageName());
                if (id == 0) {
                    // Falls back to the resource type "colors" if the name was not found under
                    // "color".
                    id = ((NearDiscreteSeekBar) view).getResources().getIdentifier(color_value, "colors", ((NearDiscreteSeekBar) view).getContext().getPackageName());
                }
                if (id == 0) {
                    // An unknown name leaves the field untouched, without logging.
                    return;//为0表示获取Res中的color失败
                }
                try {
                    // From API 23 the theme-aware overload is used, so theme attributes in a
                    // colour selector resolve against the view's context theme.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        field.set(view, ((NearDiscreteSeekBar) view).getResources().getColorStateList(id, ((NearDiscreteSeekBar) view).getContext().getTheme()));
                    } else {
                        field.set(view, ((NearDiscreteSeekBar) view).getResources().getColorStateList(id));
                    }
                } catch (Exception e) {
                    // Resource loading failures are caught here, so they are logged without
                    // reaching the outer handler.
                    XLog.d("Crash", "crash is : ", e);
                }
            }
        } catch (Exception e) {
            // Catches a missing field and any parse errors from the hex branch.
            XLog.d("Crash", "crash is : ", e);
        }
    }

    //进度颜色
    private void nxProgressColor(RapidParserObject rapidParserObject, Object view, Var attr) {
        try {
            //通过反射获取View中mProgressColor的对象
            Field field = view.getClass().getDeclaredField("mProgressColor");
            // Same two accepted forms as nxThumbColor, with the result stored in the progress
            // colour field.
            String color_value = attr.getString();
            field.setAccessible(true);
            // Values shorter than four characters, or without the res@ prefix, take the hex path.
            if (color_value.length() < 4 || color_value.substring(0, 4).compareToIgnoreCase("res@") != 0) {
                field.set(view, ColorStateList.valueOf(Color.parseColor("#" + attr.getString())));
            } else {
                color_value = color_value.substring(4);// 去掉res@ 获取到name
                // The resource lookup tries "color" and then "colors", and a result of 0 means not
                // found.
                int id = ((NearDiscreteSeekBar) view).getResources().getIdentifier(color_value, "color", ((NearDiscreteSeekBar) view).getContext().getPackageName());
                if (id == 0) {
                    id = ((NearDiscreteSeekBar) view).getResources().getIdentifier(color_value, "colors", ((NearDiscreteSeekBar) view).getContext().getPackageName());
                }
                if (id == 0) {
                    // Returns before any write, so the existing progress colour stays.
                    return;//为0表示获取Res中的color失败
                }
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Theme-aware resolution on API 23 and above; earlier levels use the
                        // theme-less overload below.
                        field.set(view, ((NearDiscreteSeekBar) view).getResources().getColorStateList(id, ((NearDiscreteSeekBar) view).getContext().getTheme()));
                    } else {
                        field.set(view, ((NearDiscreteSeekBar) view).getResources().getColorStateList(id));
                    }
                } catch (Exception e) {
                    XLog.d("Crash", "crash is : ", e);
                }
            }
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    //背景颜色
    private void nxBackground(RapidParserObject rapidParserObject, Object view, Var attr) {
        try {
            // The background colour field is set the same way as the thumb and progress colours.
            Field field = view.getClass().getDeclaredField("mBackgroundColor");
            String color_value = attr.getString();
            field.setAccessible(true);
            // Example: "res@bg_grey" goes to the resource branch, while "CCCCCC" becomes
            // ColorStateList.valueOf(parseColor("#CCCCCC")).
            if (color_value.length() < 4 || color_value.substring(0, 4).compareToIgnoreCase("res@") != 0) {
                field.set(view, ColorStateList.valueOf(Color.parseColor("#" + attr.getString())));
            } else {
                // substring(4, length) is the same as substring(4) and strips the res@ prefix.
                color_value = color_value.substring(4, color_value.length());// 去掉res@ 获取到name
                int id = ((NearDiscreteSeekBar) view).getResources().getIdentifier(color_value, "color", ((NearDiscreteSeekBar) view).getContext().getPackageName());
                if (id == 0) {
                    id = ((NearDiscreteSeekBar) view).getResources().getIdentifier(color_value, "colors", ((NearDiscreteSeekBar) view).getContext().getPackageName());
                }
                if (id == 0) {
                    // With no matching resource the background colour field is not changed.
                    return;//为0表示获取Res中的color失败
                }
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The colour state list is loaded with the context theme on API 23 and
                        // above.
                        field.set(view, ((NearDiscreteSeekBar) view).getResources().getColorStateList(id, ((NearDiscreteSeekBar) view).getContext().getTheme()));
                    } else {
                        field.set(view, ((NearDiscreteSeekBar) view).getResources().getColorStateList(id));
                    }
                } catch (Exception e) {
                    XLog.d("Crash", "crash is : ", e);
                }
            }
        } catch (Exception e) {
            // Logs reflection failures and hex parse failures for the background colour.
            XLog.d("Crash", "crash is : ", e);
        }
    }
}
