/*
 * Applies tab-specific attributes from a dynamic layout description to a NearTabLayout, after the
 * HorizontalScrollViewParser superclass has seen the same attribute. initViewAttribute routes each
 * known attribute name to one handler. Each handler casts the target object to NearTabLayout and
 * then does one of three things: calls one of its setters, writes private fields by reflection, or
 * walks the tab views held as children of the layout's first child. Colors arrive as hex digits
 * without a leading '#'. The text color and background attributes also accept "res@name" resource
 * references. Several handlers read current state, such as the existing text colors or padding, so
 * the result can depend on which attributes were applied earlier.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.HorizontalScrollViewParser;
import com.heytap.nearx.uikit.widget.NearTabLayout;

import java.lang.reflect.Field;

public class RapidNearTabLayoutParser extends HorizontalScrollViewParser {

    @Override
    protected void initViewAttribute(String attr, RapidParserObject rapidParserObject, Object object, Var value) {
        // The superclass sees every attribute first, and the switch then adds the tab-specific
        // ones. Names match case-sensitively, so "nxTabMode" reaches only the superclass, and any
        // unlisted name falls through to the empty default.
        super.initViewAttribute(attr, rapidParserObject, object, value);
        switch (attr) {
            case "nxtabselectedtextcolor":
                nxTabSelectedTextColor(rapidParserObject, object, value);
                break;
            case "nxtabtextcolor":
                nxTabTextColor(rapidParserObject, object, value);
                break;
            case "nxtabindicatorcolor":
                nxTabIndicatorColor(rapidParserObject, object, value);
                break;
            case "nxtabindicatorbackgroundcolor":
                nxTabIndicatorBackgroundColor(rapidParserObject, object, value);
                break;
            case "nxtabbackground":
                nxTabBackground(rapidParserObject, object, value);
                break;
            case "nxtabmode":
                nxTabMode(rapidParserObject, object, value);
                break;
            case "nxtabindicatorheight":
                nxTabIndicatorHeight(rapidParserObject, object, value);
                break;
            case "nxtabmaxwidth":
                nxTabMaxWidth(rapidParserObject, object, value);
                break;
            case "nxtabmindivider":
                nxTabMinDivider(rapidParserObject, object, value);
                break;
            case "nxtabminwidth":
                nxTabMinWidth(rapidParserObject, object, value);
                break;
            case "nxtabminmargin":
                nxTabMinMargin(rapidParserObject, object, value);
                break;
            case "nxtabindicatorbackgroundheight":
                nxTabIndicatorBackgroundHeight(rapidParserObject, object, value);
                break;
            case "nxtabtextsize":
                nxTabTextSize(rapidParserObject, object, value);
                break;
            case "nxtabpadding":
                nxTabPadding(rapidParserObject, object, value);
                break;
            case "nxtabpaddingstart":
                nxTabPaddingStart(rapidParserObject, object, value);
                break;
            case "nxtabpaddingend":
                nxTabPaddingEnd(rapidParserObject, object, value);
                break;
            case "nxtabpaddingtop":
                nxTabPaddingTop(rapidParserObject, object, value);
                break;
            case "nxtabpaddingbottom":
                nxTabPaddingBottom(rapidParserObject, object, value);
                break;
            case "nxtabindicatorwidthratio":
                nxTabIndicatorWidthRatio(rapidParserObject, object, value);
                break;
            case "nxtabindicatorbackgroundpaddingright":
                nxTabIndicatorBackgroundPaddingRight(rapidParserObject, object, value);
                break;
            case "nxtabindicatorbackgroundpaddingleft":
                nxTabIndicatorBackgroundPaddingLeft(rapidParserObject, object, value);
                break;
            default:
                break;
        }

    }

    /**
     * The int from Var.getInt is passed straight to the setter, with no unit conversion in this
     * class.
     */
    private void nxTabIndicatorBackgroundPaddingRight(RapidParserObject rapidParserObject, final Object object, final Var value) {
        NearTabLayout mNearTabLayout = (NearTabLayout) object;
        mNearTabLayout.setIndicatorBackgroundPaddingRight(value.getInt());
    }

    private void nxTabIndicatorBackgroundPaddingLeft(RapidParserObject rapidParserObject, final Object object, final Var value) {
        NearTabLayout mNearTabLayout = (NearTabLayout) object;
        mNearTabLayout.setIndicatorBackgroundPaddingLeft(value.getInt());
    }

    /**
     * The ratio is read as a float and passed through unscaled.
     */
    private void nxTabIndicatorWidthRatio(RapidParserObject rapidParserObject, final Object object, final Var value) {
        NearTabLayout mNearTabLayout = (NearTabLayout) object;
        mNearTabLayout.setIndicatorWidthRatio(value.getFloat());
    }

    /**
     * Colors are hex digits with '#' prepended here, so "FF6600" becomes "#FF6600". Text that
     * Color.parseColor cannot read throws IllegalArgumentException, which is not caught in this
     * method.
     */
    private void nxTabSelectedTextColor(RapidParserObject rapidParserObject, final Object object, final Var value) {
        NearTabLayout mNearTabLayout = (NearTabLayout) object;
        // With no existing colors, the single color becomes a one-state list, so every tab shares
        // it until nxtabtextcolor supplies another.
        if (mNearTabLayout.getTabTextColors() == null) {
            ColorStateList mColorStateList = ColorStateList.valueOf(Color.parseColor("#"+value.getString()));
            mNearTabLayout.setTabTextColors(mColorStateList);
        } else {
            // Otherwise the current default color stays in the first position and the new color
            // goes second. nxTabTextColor writes the first position and reads the selected-state
            // color back for the second.
            mNearTabLayout.setTabTextColors(mNearTabLayout.getTabTextColors().getDefaultColor(), Color.parseColor("#"+value.getString()));
        }
    }

    private void nxTabTextColor(RapidParserObject rapidParserObject, final Object object, final Var value) {
        String underTextColor = value.getString();
        // A value starting with "res@", in any letter case, names a resource, so "res@tab_text"
        // looks up "tab_text". The length check keeps substring from throwing on values shorter
        // than four characters.
        if (underTextColor.length() >= 4 && underTextColor.substring(0, 4).compareToIgnoreCase("res@") == 0) {
            String res = underTextColor.substring(4, underTextColor.length());
            HorizontalScrollView mHorizontalScrollView = (NearTabLayout) object;
            // getIdentifier returns 0 when nothing matches, so type "color" is tried first and
            // "colors" second. If both return 0, the attribute has no effect.
            int resId = mHorizontalScrollView.getResources().getIdentifier(res, "color", mHorizontalScrollView.getContext().getPackageName());
            if (resId == 0) {
                resId = mHorizontalScrollView.getResources().getIdentifier(res, "colors", mHorizontalScrollView.getContext().getPackageName());
            }
            if (resId != 0) {
                try {
                    // API 23 and later pass the current theme so themed color lists resolve, while
                    // older versions use the one-argument overload. Any exception while loading is
                    // swallowed, which leaves the previous colors in place.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ((NearTabLayout) object).setTabTextColors(((NearTabLayout) object).getResources().getColorStateList(resId, ((NearTabLayout) object).getContext().getTheme()));
                    } else {
                        ((NearTabLayout) object).setTabTextColors(((NearTabLayout) object).getResources().getColorStateList(resId));
                    }
                } catch (Exception ex) {
                }
            }
        } else {
            NearTabLayout mNearTabLayout = (NearTabLayout) object;
            // Without existing colors, the new color becomes a one-state list covering every tab.
            if (mNearTabLayout.getTabTextColors() == null) {
                ColorStateList mColorStateList = ColorStateList.valueOf(Color.parseColor("#"+value.getString()));
                mNearTabLayout.setTabTextColors(mColorStateList);
            } else {
                // Otherwise the new color takes the first position. The second position keeps what
                // the current list gives for the selected+enabled state, falling back to the new
                // color when no state matches. For example, a selected color set earlier by
                // nxtabselectedtextcolor survives a later nxtabtextcolor.
                mNearTabLayout.setTabTextColors(Color.parseColor("#"+value.getString()), mNearTabLayout.getTabTextColors().getColorForState(new int[]{android.R.attr.state_selected,android.R.attr.state_enabled},Color.parseColor("#"+value.getString())));
            }
        }
    }

    /**
     * Takes the same hex-digit format as the text colors, and a parse failure propagates out of
     * the handler.
     */
    private void nxTabIndicatorColor(RapidParserObject rapidParserObject, final Object object, final Var value) {
        NearTabLayout mNearTabLayout = (NearTabLayout) object;
        mNearTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#"+value.getString()));
    }

    private void nxTabIndicatorBackgroundColor(RapidParserObject rapidParserObject, final Object object, final Var value) {
        NearTabLayout mNearTabLayout = (NearTabLayout) object;
        mNearTabLayout.setIndicatorBackgroundColor(Color.parseColor("#"+value.getString()));
    }

    private void nxTabBackground(RapidParserObject rapidParserObject, final Object object, final Var value) {
        String underBg = value.getString();
        // The name is tried as a mipmap, then a drawable, then a color. The first non-zero id is
        // set as the background resource of every tab view, and an unresolved name changes
        // nothing.
        if (underBg.length() >= 4 && underBg.substring(0, 4).compareToIgnoreCase("res@") == 0) {
            String res = underBg.substring(4, underBg.length());
            HorizontalScrollView mHorizontalScrollView = (NearTabLayout) object;
            int resId = mHorizontalScrollView.getResources().getIdentifier(res, "mipmap", mHorizontalScrollView.getContext().getPackageName());
            if (resId == 0) {
                resId = mHorizontalScrollView.getResources().getIdentifier(res, "drawable", mHorizontalScrollView.getContext().getPackageName());
            }
            if (resId == 0) {
                resId = mHorizontalScrollView.getResources().getIdentifier(res, "color", mHorizontalScrollView.getContext().getPackageName());
            }
            if (resId != 0) {
                // Tab views are the children of the layout's first child. When that child is
                // missing, is not a ViewGroup or is empty, nothing changes, so this only affects
                // tabs that exist at the moment the attribute is applied.
                if (mHorizontalScrollView.getChildCount() > 0 && mHorizontalScrollView.getChildAt(0) instanceof ViewGroup && ((ViewGroup) mHorizontalScrollView.getChildAt(0)).getChildCount() > 0) {
                    for (int i = 0; i < ((ViewGroup) mHorizontalScrollView.getChildAt(0)).getChildCount(); i++) {
                        ((ViewGroup) mHorizontalScrollView.getChildAt(0)).getChildAt(i).setBackgroundResource(resId);
                    }
                }

            }
        } else {
            HorizontalScrollView mHorizontalScrollView = (NearTabLayout) object;
            // The color is parsed inside the loop, once per tab. With no tabs the value is never
            // parsed, so a malformed color raises no error in that case.
            if (mHorizontalScrollView.getChildCount() > 0 && mHorizontalScrollView.getChildAt(0) instanceof ViewGroup && ((ViewGroup) mHorizontalScrollView.getChildAt(0)).getChildCount() > 0) {
                for (int i = 0; i < ((ViewGroup) mHorizontalScrollView.getChildAt(0)).getChildCount(); i++) {
                    ((ViewGroup) mHorizontalScrollView.getChildAt(0)).getChildAt(i).setBackgroundColor(Color.parseColor("#"+value.getString()));
                }
            }
        }
    }

    private void nxTabMode(RapidParserObject rapidParserObject, final Object object, final Var value) {
        // Only the exact lowercase strings "scrollable" and "fixed" are recognised, and they map
        // to modes 0 and 1. Any other value, including a different letter case, leaves the mode
        // unchanged.
        if ("scrollable".equals(value.getString())) {
            NearTabLayout mNearTabLayout = (NearTabLayout) object;
            mNearTabLayout.setTabMode(0);
        } else if ("fixed".equals(value.getString())) {
            NearTabLayout mNearTabLayout = (NearTabLayout) object;
            mNearTabLayout.setTabMode(1);
        }
    }

    private void nxTabIndicatorHeight(RapidParserObject rapidParserObject, final Object object, final Var value) {
        NearTabLayout mNearTabLayout = (NearTabLayout) object;
        mNearTabLayout.setSelectedTabIndicatorHeight(value.getInt());
    }

    private void nxTabMaxWidth(RapidParserObject rapidParserObject, final Object object, final Var value) {
        // Two private fields are written by reflection with the same int. getDeclaredField
        // searches only the runtime class itself, so for a subclass of NearTabLayout the lookup
        // throws NoSuchFieldException, which is only logged. If the second lookup fails, the first
        // field has already been changed.
        try {
            Field mField = object.getClass().getDeclaredField("originalRequestedTabMaxWidth");
            mField.setAccessible(true);
            mField.set(object, value.getInt());
            Field fieldUnder = object.getClass().getDeclaredField("mRequestedTabMaxWidth");
            fieldUnder.setAccessible(true);
            fieldUnder.set(object, value.getInt());
        } catch (Exception ex) {
            XLog.d("Crash", "crash is : ", ex);
        }
    }

    private void nxTabMinDivider(RapidParserObject rapidParserObject, final Object object, final Var value) {
        // Follows the same reflective pattern as nxTabMaxWidth for the two min-divider fields,
        // with the same partial-write behaviour if the second field is not found.
        try {
            Field mField = object.getClass().getDeclaredField("originalTabMinDivider");
            mField.setAccessible(true);
            mField.set(object, value.getInt());
            Field fieldUnder = object.getClass().getDeclaredField("mTabMinDivider");
            fieldUnder.setAccessible(true);
            fieldUnder.set(object, value.getInt());
        } catch (Exception ex) {
            XLog.d("Crash", "crash is : ", ex);
        }
    }

    private void nxTabMinMargin(RapidParserObject rapidParserObject, final Object object, final Var value) {

        // Follows the same reflective pattern for the two min-margin fields. Any failure is logged
        // and does not propagate.
        try {
            Field mField = object.getClass().getDeclaredField("originalTabMinMargin");
            mField.setAccessible(true);
            mField.set(object, value.getInt());
            Field fieldUnder = object.getClass().getDeclaredField("mTabMinMargin");
            fieldUnder.setAccessible(true);
            fieldUnder.set(object, value.getInt());
        } catch (Exception ex) {
            XLog.d("Crash", "crash is : ", ex);
        }
    }

    private void nxTabMinWidth(RapidParserObject rapidParserObject, final Object object, final Var value) {
        HorizontalScrollView mHorizontalScrollView = (NearTabLayout) object;
        // Uses the same guard as the background handler. It sets a minimum width on each existing
        // tab view and does not touch the layout's own fields, so tabs added later keep their own
        // minimum.
        if (mHorizontalScrollView.getChildCount() > 0 && mHorizontalScrollView.getChildAt(0) instanceof ViewGroup && ((ViewGroup) mHorizontalScrollView.getChildAt(0)).getChildCount() > 0) {
            for (int i = 0; i < ((ViewGroup) mHorizontalScrollView.getChildAt(0)).getChildCount(); i++) {
                ((ViewGroup) mHorizontalScrollView.getChildAt(0)).getChildAt(i).setMinimumWidth(value.getInt());
            }
        }
    }

    private void nxTabTextSize(RapidParserObject rapidParserObject, final Object object, final Var value) {
        NearTabLayout mNearTabLayout = (NearTabLayout) object;
        // The size is read as a float and passed through with the flag false.
        mNearTabLayout.setTabTextSize(value.getFloat(), false);
    }

    private void nxTabPadding(RapidParserObject rapidParserObject, final Object object, final Var value) {
        // Every tab gets the same value on all four relative sides, which replaces anything set
        // earlier by the single-side padding attributes. This loop requires the layout's first
        // child to exist and be a ViewGroup, because it casts without the checks the side handlers
        // make.
        for (int i = 0; i < ((ViewGroup) ((NearTabLayout) object).getChildAt(0)).getChildCount(); i++) {
            ((ViewGroup) ((NearTabLayout) object).getChildAt(0)).getChildAt(i).setPaddingRelative(value.getInt(), value.getInt(), value.getInt(), value.getInt());
        }
    }

    private void nxTabPaddingStart(RapidParserObject rapidParserObject, final Object object, final Var value) {
        HorizontalScrollView mHorizontalScrollView = (NearTabLayout) object;
        if (mHorizontalScrollView.getChildCount()>0&&mHorizontalScrollView.getChildAt(0) instanceof ViewGroup &&((ViewGroup) mHorizontalScrollView.getChildAt(0)).getChildCount()>0) {

            // Relative start padding is replaced while the current top, end and bottom are read
            // back and kept. For example, a tab padded (start 8, top 4, end 8, bottom 4) with
            // value 12 becomes (12, 4, 8, 4).
            for (int i = 0; i < ((ViewGroup) mHorizontalScrollView.getChildAt(0)).getChildCount(); i++) {
                ((ViewGroup) mHorizontalScrollView.getChildAt(0)).getChildAt(i).setPaddingRelative(value.getInt(), ((ViewGroup) mHorizontalScrollView.getChildAt(0)).getChildAt(i).getPaddingTop(), ((ViewGroup) mHorizontalScrollView.getChildAt(0)).getChildAt(i).getPaddingEnd(), ((ViewGroup) mHorizontalScrollView.getChildAt(0)).getChildAt(i).getPaddingBottom());
            }
        }
    }

    private void nxTabPaddingEnd(RapidParserObject rapidParserObject, final Object object, final Var value) {
        HorizontalScrollView mHorizontalScrollView = (NearTabLayout) object;
        if (mHorizontalScrollView.getChildCount()>0&&mHorizontalScrollView.getChildAt(0) instanceof ViewGroup &&((ViewGroup) mHorizontalScrollView.getChildAt(0)).getChildCount()>0) {
            // Replaces only the end padding, reading back start, top and bottom, so (8, 4, 8, 4)
            // with value 2 becomes (8, 4, 2, 4).
            for (int i = 0; i < ((ViewGroup) mHorizontalScrollView.getChildAt(0)).getChildCount(); i++) {
                ((ViewGroup) mHorizontalScrollView.getChildAt(0)).getChildAt(i).setPaddingRelative(((ViewGroup) mHorizontalScrollView.getChildAt(0)).getChildAt(i).getPaddingStart(), ((ViewGroup) mHorizontalScrollView.getChildAt(0)).getChildAt(i).getPaddingTop(), value.getInt(), ((ViewGroup) mHorizontalScrollView.getChildAt(0)).getChildAt(i).getPaddingBottom());
            }
        }
    }

    private void nxTabPaddingTop(RapidParserObject rapidParserObject, final Object object, final Var value) {
        HorizontalScrollView mHorizontalScrollView = (NearTabLayout) object;
        if (mHorizontalScrollView.getChildCount()>0&&mHorizontalScrollView.getChildAt(0) instanceof ViewGroup &&((ViewGroup) mHorizontalScrollView.getChildAt(0)).getChildCount()>0) {
            // Replaces only the top padding, reading back start, end and bottom, so the side
            // attributes can be applied in any order without undoing each other.
            for (int i = 0; i < ((ViewGroup) mHorizontalScrollView.getChildAt(0)).getChildCount(); i++) {
                ((ViewGroup) mHorizontalScrollView.getChildAt(0)).getChildAt(i).setPaddingRelative(((ViewGroup) mHorizontalScrollView.getChildAt(0)).getChildAt(i).getPaddingStart(), value.getInt(), ((ViewGroup) mHorizontalScrollView.getChildAt(0)).getChildAt(i).getPaddingEnd(), ((ViewGroup) mHorizontalScrollView.getChildAt(0)).getChildAt(i).getPaddingBottom());
            }
        }
    }

    private void nxTabPaddingBottom(RapidParserObject rapidParserObject, final Object object, final Var value) {
        NearTabLayout mNearTabLayout = (NearTabLayout) object;
        // Keeps start, top and end and replaces the bottom. Like nxTabPadding, it requires a
        // ViewGroup as the layout's first child.
        for (int i = 0; i < ((ViewGroup) mNearTabLayout.getChildAt(0)).getChildCount(); i++) {
            ((ViewGroup) mNearTabLayout.getChildAt(0)).getChildAt(i).setPaddingRelative(((ViewGroup) mNearTabLayout.getChildAt(0)).getChildAt(i).getPaddingStart(), ((ViewGroup) mNearTabLayout.getChildAt(0)).getChildAt(i).getPaddingTop(), ((ViewGroup) mNearTabLayout.getChildAt(0)).getChildAt(i).getPaddingEnd(), value.getInt());
        }
    }

    private void nxTabIndicatorBackgroundHeight(RapidParserObject rapidParserObject, final Object object, final Var value) {
        NearTabLayout mNearTabLayout = (NearTabLayout) object;
        // The int is passed unchanged, like the indicator height above.
        mNearTabLayout.setIndicatorBackgroundHeight(value.getInt());
    }
}
