/*
 * Applies seek-bar styling attributes from dynamic layout data by writing fields of the view
 * through reflection instead of calling setters. initViewAttribute first passes each key to
 * ProgressBarParser, then sends recognised keys to one private setter per attribute. Each setter
 * looks up a named field on the view's runtime class, makes it accessible and stores the value
 * from Var. Any exception is logged, and the view keeps its previous value. Color setters take
 * either a hex color without "#" or a "res@" resource name.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.ProgressBarParser;
import com.heytap.nearx.uikit.widget.seekbar.NearSeekBar;

import java.lang.reflect.Field;

/**
 * Description: A Parser class to parse SeekBar view.
 */
public class RapidNearSeekBarParser extends ProgressBarParser {

    public RapidNearSeekBarParser() {
    }

    /**
     * super runs first for every key, so the base parser has already handled the key before any
     * seek-bar field is written here. Keys that match no case below are left to the base parser
     * alone.
     */
    @Override
    protected void initViewAttribute(String key, RapidParserObject rapidParserObject, Object view, Var var) {
        super.initViewAttribute(key, rapidParserObject, view, var);
        // Matching is exact and case-sensitive, so a key must arrive in this lowercase form to
        // reach any setter.
        switch (key) {
            case "nxamplificationfactor":
                nxAmplificationFactor(rapidParserObject, view, var);
                break;
            case "nxbackground":
                nxBackground(rapidParserObject, view, var);
                break;
            case "nxbackgroundradiussize":
                nxBackgroundRadiusSize(rapidParserObject, view, var);
                break;
            case "nxprogresscolor":
                nxProgressColor(rapidParserObject, view, var);
                break;
            case "nxprogressradiussize":
                nxProgressRadiusSize(rapidParserObject, view, var);
                break;
            case "nxprogressscaleradiussize":
                nxProgressScaleRadiusSize(rapidParserObject, view, var);
                break;
            case "nxsecondaryprogresscolor":
                nxSecondaryProgressColor(rapidParserObject, view, var);
                break;
            case "nxthumbcolor":
                nxThumbColor(rapidParserObject, view, var);
                break;
            case "nxthumboutradiussize":
                nxThumbOutRadiusSize(rapidParserObject, view, var);
                break;
            case "nxthumboutscaleradiussize":
                nxThumbOutScaleRadiusSize(rapidParserObject, view, var);
                break;
            case "nxthumbradiussize":
                nxThumbRadiusSize(rapidParserObject, view, var);
                break;
            case "nxthumbscaleradiussize":
                nxThumbScaleRadiusSize(rapidParserObject, view, var);
                break;
        }
    }

    private void nxAmplificationFactor(RapidParserObject rapidParserObject, Object view, Var var) {
        try {
            // getDeclaredField searches only the view's exact runtime class, not its superclasses.
            // If the field is declared only higher in the hierarchy, NoSuchFieldException is
            // thrown and then logged below.
            Field field = view.getClass().getDeclaredField("amplificationFactor");
            // setAccessible lets Field.set skip Java access checks, so a non-public field can
            // still be written.
            field.setAccessible(true);
            // Field.set unboxes the Float into the field, which succeeds only if the field is
            // float or double; any other type throws IllegalArgumentException. Writing the field
            // directly bypasses any setter, so nothing here asks for a relayout or redraw.
            field.set(view, var.getFloat());
        } catch (Exception e) {
            // Every failure ends here: a missing field, a wrong value type, or a failing Var
            // accessor. The exception is only logged, and the field keeps its old value.
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * Colors are given either as hex digits without "#" or as "res@name". The prefix check ignores
     * case, so "RES@accent" resolves the resource "accent".
     */
    private void nxBackground(RapidParserObject rapidParserObject, Object view, Var var) {
        try {
            Field field = view.getClass().getDeclaredField("mBackgroundColor");
            field.setAccessible(true);
            String setid = var.getString();
            // The length check stops substring(0, 4) from throwing on short input. Any value
            // shorter than four characters, or not starting with res@, is parsed as hex.
            if (setid.length() >= 4 && setid.substring(0, 4).compareToIgnoreCase("res@") == 0) {
                setid = setid.substring(4, setid.length());
            } else {
                // The value gets a "#" prefix, so "FF0000" becomes "#FF0000", and
                // ColorStateList.valueOf gives that one color for every state. Text that
                // Color.parseColor rejects throws IllegalArgumentException, which the outer catch
                // logs.
                ColorStateList mColor = ColorStateList.valueOf(Color.parseColor("#" + var.getString()));
                field.set(view, mColor);
                return;
            }
            // Names resolve in the view's own package. The cast throws ClassCastException, which
            // is caught and logged, when the view is not a NearSeekBar.
            int resid = ((NearSeekBar) view).getResources().getIdentifier(setid, "color", ((NearSeekBar) view).getContext().getPackageName());
            if (resid == 0) {
                // getIdentifier returns 0 when nothing matches, so a second lookup under the type
                // "colors" runs before the method gives up.
                resid = ((NearSeekBar) view).getResources().getIdentifier(setid, "colors", ((NearSeekBar) view).getContext().getPackageName());
            }
            // If neither lookup matches, the method returns without logging anything, and the
            // field is left as it was.
            if (resid == 0)
                return;
            try {
                // From API 23 (M), the overload that takes the view's theme lets theme attributes
                // inside the color state list resolve. Older releases use the overload without a
                // theme.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    field.set(view, ((NearSeekBar) view).getResources().getColorStateList(resid, ((NearSeekBar) view).getContext().getTheme()));
                else
                    field.set(view, ((NearSeekBar) view).getResources().getColorStateList(resid));
            } catch (Exception e) {
                // the color stays unchanged if the resource can't be loaded
            }
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * The value is boxed as an Integer, which Field.set can also widen into a long, float or
     * double field, but not into a narrower one.
     */
    private void nxBackgroundRadiusSize(RapidParserObject rapidParserObject, Object view, Var var) {
        try {
            Field field = view.getClass().getDeclaredField("mBackgroundRadius");
            field.setAccessible(true);
            field.set(view, var.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * Same color syntax and resolution as nxBackground, applied to mProgressColor.
     */
    private void nxProgressColor(RapidParserObject rapidParserObject, Object view, Var var) {
        try {
            Field field = view.getClass().getDeclaredField("mProgressColor");
            field.setAccessible(true);
            String setid = var.getString();
            if (setid.length() >= 4 && setid.substring(0, 4).compareToIgnoreCase("res@") == 0) {
                setid = setid.substring(4, setid.length());
            } else {
                ColorStateList mColor = ColorStateList.valueOf(Color.parseColor("#" + var.getString()));
                field.set(view, mColor);
                return;
            }
            int resid = ((NearSeekBar) view).getResources().getIdentifier(setid, "color", ((NearSeekBar) view).getContext().getPackageName());
            if (resid == 0) {
                resid = ((NearSeekBar) view).getResources().getIdentifier(setid, "colors", ((NearSeekBar) view).getContext().getPackageName());
            }
            if (resid == 0)
                return;
            try {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    field.set(view, ((NearSeekBar) view).getResources().getColorStateList(resid, ((NearSeekBar) view).getContext().getTheme()));
                else
                    field.set(view, ((NearSeekBar) view).getResources().getColorStateList(resid));
            } catch (Exception e) {
                // the color stays unchanged if the resource can't be loaded
            }
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * Stored as an int, like the background radius.
     */
    private void nxProgressRadiusSize(RapidParserObject rapidParserObject, Object view, Var var) {
        try {
            Field field = view.getClass().getDeclaredField("mProgressRadius");
            field.setAccessible(true);
            field.set(view, var.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * Stored as an int; a field of a narrower type fails and is logged.
     */
    private void nxProgressScaleRadiusSize(RapidParserObject rapidParserObject, Object view, Var var) {
        try {
            Field field = view.getClass().getDeclaredField("mProgressScaleRadius");
            field.setAccessible(true);
            field.set(view, var.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * Same color syntax and resolution as nxProgressColor.
     */
    private void nxSecondaryProgressColor(RapidParserObject rapidParserObject, Object view, Var var) {
        try {
            // This writes mSecondaryProgressColor, separate from the mBackgroundColor field that
            // nxBackground writes; a seek bar without that field only logs the failed lookup.
            Field field = view.getClass().getDeclaredField("mSecondaryProgressColor");
            field.setAccessible(true);
            String setid = var.getString();
            if (setid.length() >= 4 && setid.substring(0, 4).compareToIgnoreCase("res@") == 0) {
                setid = setid.substring(4, setid.length());
            } else {
                ColorStateList mColor = ColorStateList.valueOf(Color.parseColor("#" + var.getString()));
                field.set(view, mColor);
                return;
            }
            int resid = ((NearSeekBar) view).getResources().getIdentifier(setid, "color", ((NearSeekBar) view).getContext().getPackageName());
            if (resid == 0) {
                resid = ((NearSeekBar) view).getResources().getIdentifier(setid, "colors", ((NearSeekBar) view).getContext().getPackageName());
            }
            if (resid == 0)
                return;
            try {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    field.set(view, ((NearSeekBar) view).getResources().getColorStateList(resid, ((NearSeekBar) view).getContext().getTheme()));
                else
                    field.set(view, ((NearSeekBar) view).getResources().getColorStateList(resid));
            } catch (Exception e) {
                // the color stays unchanged if the resource can't be loaded
            }
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * Same color syntax and resolution as nxProgressColor, applied to mThumbColor.
     */
    private void nxThumbColor(RapidParserObject rapidParserObject, Object view, Var var) {
        try {
            Field field = view.getClass().getDeclaredField("mThumbColor");
            field.setAccessible(true);
            String setid = var.getString();
            if (setid.length() >= 4 && setid.substring(0, 4).compareToIgnoreCase("res@") == 0) {
                setid = setid.substring(4, setid.length());
            } else {
                ColorStateList mColor = ColorStateList.valueOf(Color.parseColor("#" + var.getString()));
                field.set(view, mColor);
                return;
            }
            int resid = ((NearSeekBar) view).getResources().getIdentifier(setid, "color", ((NearSeekBar) view).getContext().getPackageName());
            if (resid == 0) {
                resid = ((NearSeekBar) view).getResources().getIdentifier(setid, "colors", ((NearSeekBar) view).getContext().getPackageName());
            }
            if (resid == 0)
                return;
            try {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    field.set(view, ((NearSeekBar) view).getResources().getColorStateList(resid, ((NearSeekBar) view).getContext().getTheme()));
                else
                    field.set(view, ((NearSeekBar) view).getResources().getColorStateList(resid));
            } catch (Exception e) {
                // the color stays unchanged if the resource can't be loaded
            }
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * The outer thumb radius is stored as a Float, unlike the int thumb radii. A Float cannot be
     * narrowed into an int field, so the field must be float or double.
     */
    private void nxThumbOutRadiusSize(RapidParserObject rapidParserObject, Object view, Var var) {
        try {
            Field field = view.getClass().getDeclaredField("mThumbOutRadius");
            field.setAccessible(true);
            field.set(view, var.getFloat());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * Stored as a Float, with the same type rule as nxThumbOutRadiusSize.
     */
    private void nxThumbOutScaleRadiusSize(RapidParserObject rapidParserObject, Object view, Var var) {
        try {
            Field field = view.getClass().getDeclaredField("mThumbOutScaleRadius");
            field.setAccessible(true);
            field.set(view, var.getFloat());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * Stored as an int. For example, a Var holding 12 sets mThumbRadius to 12.
     */
    private void nxThumbRadiusSize(RapidParserObject rapidParserObject, Object view, Var var) {
        try {
            Field field = view.getClass().getDeclaredField("mThumbRadius");
            field.setAccessible(true);
            field.set(view, var.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * Stored as an int, like mThumbRadius.
     */
    private void nxThumbScaleRadiusSize(RapidParserObject rapidParserObject, Object view, Var var) {
        try {
            Field field = view.getClass().getDeclaredField("mThumbScaleRadius");
            field.setAccessible(true);
            field.set(view, var.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }
}
