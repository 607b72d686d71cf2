/*
 * Applies NearAbsorbSeekBar attributes that ViewParser does not cover by writing the view's fields
 * directly through reflection. initViewAttribute first passes each key to ViewParser, then
 * dispatches eleven lowercase keys to one setter each; unmatched keys get no further handling
 * here. Every setter finds its field with getDeclaredField, which searches only the runtime class
 * and not its superclasses, so the view must be of the class that declares these fields. Any
 * failure is logged under the tag "Crash" and leaves the field as it was, and no setter asks the
 * view to redraw.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.uikit.widget.seekbar.NearAbsorbSeekBar;

import java.lang.reflect.Field;

public class RapidNearAbsorbSeekBarParser extends ViewParser {


    public RapidNearAbsorbSeekBarParser() {
    }

    /**
     * Field.set unboxes and only widens, so the Float from getFloat fits a float or double field
     * but not an int one. A mismatch throws IllegalArgumentException, which is caught and logged.
     */
    private void nxAmplificationFactor(RapidParserObject rapidParserObject, Object themeView, Var value) {

        try {
            Field themeSwitch = themeView.getClass().getDeclaredField("amplificationFactor");
            // setAccessible(true) must come before the write, because reflection otherwise refuses
            // access to fields that are not public to this class.
            themeSwitch.setAccessible(true);
            themeSwitch.set(themeView, value.getFloat());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * Accepts either a resource reference or a bare hex color. With a case-insensitive "res@"
     * prefix, the rest is looked up in the view's own package as a "color" resource, then as
     * "colors"; if neither is found the field is untouched. Otherwise "#" is prepended, so
     * "FF0000" becomes opaque red and "80FF0000" the same red at alpha 0x80. A value that already
     * starts with "#" becomes "##..." and fails to parse.
     */
    private void nxBackground(RapidParserObject rapidParserObject, Object themeView, Var value) {

        try {
            Field themeSwitch = themeView.getClass().getDeclaredField("mBackgroundColor");
            String res = value.getString();
            themeSwitch.setAccessible(true);
            if (res.length() >= 4 && res.substring(0, 4).compareToIgnoreCase("res@") == 0) {
                res = res.substring(4);
                int ids = ((NearAbsorbSeekBar) themeView).getResources().getIdentifier(res, "color", ((NearAbsorbSeekBar) themeView).getContext().getPackageName());
                if (ids == 0) {
                    ids = ((NearAbsorbSeekBar) themeView).getResources().getIdentifier(res, "colors", ((NearAbsorbSeekBar) themeView).getContext().getPackageName());
                }
                if (ids != 0) {
                    try {
                        // API 23 and later resolve the color state list against the view's theme;
                        // older releases use the overload without a theme. Exceptions in this
                        // inner block are dropped without a log line, unlike the outer catch.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            themeSwitch.set(themeView, ((NearAbsorbSeekBar) themeView).getResources().getColorStateList(ids, ((NearAbsorbSeekBar) themeView).getContext().getTheme()));
                        } else {
                            themeSwitch.set(themeView, ((NearAbsorbSeekBar) themeView).getResources().getColorStateList(ids));
                        }
                    } catch (Exception e) {

                    }

                }
            } else {
                // ColorStateList.valueOf wraps the single color, so the field receives the same
                // type as in the resource branch.
                themeSwitch.set(themeView, ColorStateList.valueOf(Color.parseColor("#" + value.getString())));
            }
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * Writes getInt() unchanged; Field.set matches the boxed Integer to the field type as
     * described for nxAmplificationFactor.
     */
    private void nxBackgroundRadiusSize(RapidParserObject rapidParserObject, Object themeView, Var value) {

        try {
            Field themeSwitch = themeView.getClass().getDeclaredField("mBackgroundRadius");
            themeSwitch.setAccessible(true);
            themeSwitch.set(themeView, value.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * Uses the same resource-or-hex parsing as nxBackground, applied to the progress color field.
     */
    private void nxProgressColor(RapidParserObject rapidParserObject, Object themeView, Var value) {

        try {
            Field themeSwitch = themeView.getClass().getDeclaredField("mProgressColor");
            String res = value.getString();
            themeSwitch.setAccessible(true);
            if (res.length() >= 4 && res.substring(0, 4).compareToIgnoreCase("res@") == 0) {
                res = res.substring(4);
                int ids = ((NearAbsorbSeekBar) themeView).getResources().getIdentifier(res, "color", ((NearAbsorbSeekBar) themeView).getContext().getPackageName());
                if (ids == 0) {
                    ids = ((NearAbsorbSeekBar) themeView).getResources().getIdentifier(res, "colors", ((NearAbsorbSeekBar) themeView).getContext().getPackageName());
                }
                if (ids != 0) {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            themeSwitch.set(themeView, ((NearAbsorbSeekBar) themeView).getResources().getColorStateList(ids, ((NearAbsorbSeekBar) themeView).getContext().getTheme()));
                        } else {
                            themeSwitch.set(themeView, ((NearAbsorbSeekBar) themeView).getResources().getColorStateList(ids));
                        }
                    } catch (Exception e) {

                    }

                }
            } else {
                themeSwitch.set(themeView, ColorStateList.valueOf(Color.parseColor("#" + value.getString())));
            }
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * Writes the Integer as is into the progress radius field, so that field must be int or a
     * wider numeric type.
     */
    private void nxProgressRadiusSize(RapidParserObject rapidParserObject, Object themeView, Var value) {

        try {
            Field themeSwitch = themeView.getClass().getDeclaredField("mProgressRadius");
            themeSwitch.setAccessible(true);
            themeSwitch.set(themeView, value.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * Integer write for the scaled progress radius, under the same type rule.
     */
    private void nxProgressScaleRadiusSize(RapidParserObject rapidParserObject, Object themeView, Var value) {

        try {
            Field themeSwitch = themeView.getClass().getDeclaredField("mProgressScaleRadius");
            themeSwitch.setAccessible(true);
            themeSwitch.set(themeView, value.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * Uses the same parsing as nxBackground, targeted at the thumb color field.
     */
    private void nxThumbColor(RapidParserObject rapidParserObject, Object themeView, Var value) {

        try {
            Field themeSwitch = themeView.getClass().getDeclaredField("mThumbColor");
            String res = value.getString();
            themeSwitch.setAccessible(true);
            if (res.length() >= 4 && res.substring(0, 4).compareToIgnoreCase("res@") == 0) {
                res = res.substring(4);
                int ids = ((NearAbsorbSeekBar) themeView).getResources().getIdentifier(res, "color", ((NearAbsorbSeekBar) themeView).getContext().getPackageName());
                if (ids == 0) {
                    ids = ((NearAbsorbSeekBar) themeView).getResources().getIdentifier(res, "colors", ((NearAbsorbSeekBar) themeView).getContext().getPackageName());
                }
                if (ids != 0) {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            themeSwitch.set(themeView, ((NearAbsorbSeekBar) themeView).getResources().getColorStateList(ids, ((NearAbsorbSeekBar) themeView).getContext().getTheme()));
                        } else {
                            themeSwitch.set(themeView, ((NearAbsorbSeekBar) themeView).getResources().getColorStateList(ids));
                        }
                    } catch (Exception e) {

                    }

                }
            } else {
                themeSwitch.set(themeView, ColorStateList.valueOf(Color.parseColor("#" + value.getString())));
            }
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * Float write, so the outer-radius field must be float or double.
     */
    private void nxThumbOutRadiusSize(RapidParserObject rapidParserObject, Object themeView, Var value) {

        try {
            Field themeSwitch = themeView.getClass().getDeclaredField("mThumbOutRadius");
            themeSwitch.setAccessible(true);
            themeSwitch.set(themeView, value.getFloat());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * Float write like nxThumbOutRadiusSize, for the scaled outer radius.
     */
    private void nxThumbOutScaleRadiusSize(RapidParserObject rapidParserObject, Object themeView, Var value) {

        try {
            Field themeSwitch = themeView.getClass().getDeclaredField("mThumbOutScaleRadius");
            themeSwitch.setAccessible(true);
            themeSwitch.set(themeView, value.getFloat());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * Integer write. The thumb radius pair uses getInt while the outer-radius pair uses getFloat,
     * so a type mismatch shows up only as a logged exception.
     */
    private void nxThumbRadiusSize(RapidParserObject rapidParserObject, Object themeView, Var value) {

        try {
            Field themeSwitch = themeView.getClass().getDeclaredField("mThumbRadius");
            themeSwitch.setAccessible(true);
            themeSwitch.set(themeView, value.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * Integer write for the scaled thumb radius.
     */
    private void nxThumbScaleRadiusSize(RapidParserObject rapidParserObject, Object themeView, Var value) {

        try {
            Field themeSwitch = themeView.getClass().getDeclaredField("mThumbScaleRadius");
            themeSwitch.setAccessible(true);
            themeSwitch.set(themeView, value.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }


    /**
     * Keys must arrive lowercase because the switch compares them exactly. The superclass sees
     * every key first, including these, and then the matching setter runs.
     */
    @Override
    protected void initViewAttribute(String key, RapidParserObject rapidParserObject, Object themeView, Var value) {
        super.initViewAttribute(key, rapidParserObject, themeView, value);
        switch (key) {
            case "nxamplificationfactor":
                nxAmplificationFactor(rapidParserObject, themeView, value);
                break;
            case "nxthumbradiussize":
                nxThumbRadiusSize(rapidParserObject, themeView, value);
                break;
            case "nxthumboutscaleradiussize":
                nxThumbOutScaleRadiusSize(rapidParserObject, themeView, value);
                break;
            case "nxthumbcolor":
                nxThumbColor(rapidParserObject, themeView, value);
                break;
            case "nxprogressradiussize":
                nxProgressRadiusSize(rapidParserObject, themeView, value);
                break;
            case "nxbackground":
                nxBackground(rapidParserObject, themeView, value);
                break;
            case "nxprogresscolor":
                nxProgressColor(rapidParserObject, themeView, value);
                break;
            case "nxbackgroundradiussize":
                nxBackgroundRadiusSize(rapidParserObject, themeView, value);
                break;
            case "nxprogressscaleradiussize":
                nxProgressScaleRadiusSize(rapidParserObject, themeView, value);
                break;
            case "nxthumboutradiussize":
                nxThumbOutRadiusSize(rapidParserObject, themeView, value);
                break;
            case "nxthumbscaleradiussize":
                nxThumbScaleRadiusSize(rapidParserObject, themeView, value);
                break;
        }
    }
}
