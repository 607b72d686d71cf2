/*
 * Maps lower-case attribute names onto View setters and supplies static parsers for visibility,
 * colours, sizes and gravity that subclasses reuse. initViewAttribute switches on the name, turns
 * the Var into a boolean, float, string, colour or pixel size, and calls the setter. Unmatched
 * names fall through silently, so ViewGroupParser and the widget parsers can chain through super
 * and handle their own names. The click attributes tie the view back to its RapidParserObject,
 * whose run calls the named Lua functions.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.RapidStringUtils;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.resource.RapidAssetsLoader;

import java.util.List;

/**
 * Applies layout attributes to a View. Attribute names arrive in lower case; subclasses for other
 * view types call this first and then handle their own names, so unknown names are ignored here.
 * Colours are hex digits with or without '#'; sizes are pixels, or carry a "dp", "sp" or "px"
 * suffix.
 */
public class ViewParser {

    public ViewParser() {
    }

    /**
     * Callers must pass the name already lower-cased and a non-null value;
     * RapidParserObject.applyAttribute does both, substituting an empty Var for null. Instances
     * that are not Views are left alone.
     */
    protected void initViewAttribute(String attr, RapidParserObject rapidParserObject, Object instance, Var value) {
        if (!(instance instanceof View)) {
            return;
        }
        View view = (View) instance;
        switch (attr) {
            case "background":
                setBackground(view, value);
                break;
            case "visibility":
                view.setVisibility(parseVisibility(value.getString()));
                break;
            case "alpha":
                view.setAlpha(value.getFloat());
                break;
            // Sets all four sides to one size. A later single-side attribute replaces only its
            // side, and RapidParserObject applies attributes in insertion order, so "padding"
            // followed by "paddingleft" keeps the left override.
            case "padding": {
                int padding = toPixel(view.getContext(), value);
                view.setPadding(padding, padding, padding, padding);
                break;
            }
            // Each single-side case reads the other three sides back from the view so they are
            // kept.
            case "paddingleft":
                view.setPadding(toPixel(view.getContext(), value), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
                break;
            case "paddingtop":
                view.setPadding(view.getPaddingLeft(), toPixel(view.getContext(), value), view.getPaddingRight(), view.getPaddingBottom());
                break;
            case "paddingright":
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), toPixel(view.getContext(), value), view.getPaddingBottom());
                break;
            case "paddingbottom":
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), toPixel(view.getContext(), value));
                break;
            // Start and end go through setPaddingRelative so they follow layout direction; the
            // other sides are read back as relative values.
            case "paddingstart":
                view.setPaddingRelative(toPixel(view.getContext(), value), view.getPaddingTop(), view.getPaddingEnd(), view.getPaddingBottom());
                break;
            case "paddingend":
                view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop(), toPixel(view.getContext(), value), view.getPaddingBottom());
                break;
            case "enabled":
                view.setEnabled(value.getBoolean());
                break;
            case "clickable":
                view.setClickable(value.getBoolean());
                break;
            case "longclickable":
                view.setLongClickable(value.getBoolean());
                break;
            case "focusable":
                view.setFocusable(value.getBoolean());
                break;
            case "minwidth":
                view.setMinimumWidth(toPixel(view.getContext(), value));
                break;
            case "minheight":
                view.setMinimumHeight(toPixel(view.getContext(), value));
                break;
            // Elevation and the translations take sizes, so a value such as "4dp" is converted.
            // The result is rounded to whole pixels before the float setter is called.
            case "elevation":
                view.setElevation(toPixel(view.getContext(), value));
                break;
            case "rotation":
                view.setRotation(value.getFloat());
                break;
            case "scalex":
                view.setScaleX(value.getFloat());
                break;
            case "scaley":
                view.setScaleY(value.getFloat());
                break;
            case "translationx":
                view.setTranslationX(toPixel(view.getContext(), value));
                break;
            case "translationy":
                view.setTranslationY(toPixel(view.getContext(), value));
                break;
            case "contentdescription":
                view.setContentDescription(value.getString());
                break;
            case "tag":
                view.setTag(value.getString());
                break;
            // The listener is rebuilt on every apply. A value bound as "{key}" is applied again by
            // RapidDataBinder.update, which swaps the handlers when the data changes.
            case "onclick":
                setOnClick(rapidParserObject, view, value);
                break;
            case "onlongclick":
                setOnLongClick(rapidParserObject, view, value);
                break;
            default:
                break;
        }
    }

    /**
     * Empty text clears the background. Otherwise a colour is tried first, so "ff0000" or "red"
     * becomes a ColorDrawable. Any other text is looked up as a drawable name, and when none is
     * found the old background stays.
     */
    private void setBackground(View view, Var value) {
        String text = value.getString();
        if (text.isEmpty()) {
            view.setBackground(null);
            return;
        }
        Integer color = tryParseColor(text);
        if (color != null) {
            view.setBackground(new ColorDrawable(color));
            return;
        }
        Drawable drawable = RapidAssetsLoader.getInstance().getDrawable(view.getContext(), text);
        if (drawable != null) {
            view.setBackground(drawable);
        }
    }

    /** Click runs the comma separated Lua functions of the value with the view. */
    private void setOnClick(final RapidParserObject object, View view, Var value) {
        // An empty function list removes any earlier listener instead of installing one that does
        // nothing.
        final List<String> functions = RapidStringUtils.stringToList(value.getString());
        if (functions.isEmpty()) {
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                object.run(functions);
            }
        });
    }

    private void setOnLongClick(final RapidParserObject object, View view, Var value) {
        final List<String> functions = RapidStringUtils.stringToList(value.getString());
        if (functions.isEmpty()) {
            view.setOnLongClickListener(null);
            return;
        }
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                object.run(functions);
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            }
        });
    }

    /**
     * Matching ignores case; null, "visible" and unknown text all give VISIBLE.
     */
    public static int parseVisibility(String value) {
        if ("gone".equalsIgnoreCase(value)) {
            return View.GONE;
        }
        if ("invisible".equalsIgnoreCase(value)) {
            return View.INVISIBLE;
        }
        return View.VISIBLE;
    }

    /**
     * A colour from "RRGGBB", "AARRGGBB", "#RRGGBB" or a colour name; null when the text is none.
     */
    public static Integer tryParseColor(String value) {
        if (value == null) {
            return null;
        }
        String text = value.trim();
        if (text.isEmpty()) {
            return null;
        }
        try {
            // The '#' is added when missing, so "80FF0000" parses as red with alpha 0x80. If that
            // fails, the bare text is tried, which lets colour names such as "red" through. Text
            // that neither form accepts gives null.
            return Color.parseColor(text.startsWith("#") ? text : "#" + text);
        } catch (IllegalArgumentException e) {
            try {
                return Color.parseColor(text);
            } catch (IllegalArgumentException ignored) {
                return null;
            }
        }
    }

    /** A colour as {@link #tryParseColor(String)}, transparent when the text is none. */
    public static int parseColor(String value) {
        Integer color = tryParseColor(value);
        return color == null ? Color.TRANSPARENT : color;
    }

    /**
     * A size in pixels: "12dp"/"12dip" and "12sp" are converted with the display metrics, "12px"
     * and plain numbers are pixels.
     */
    public static int toPixel(Context context, Var value) {
        // The text is trimmed and lower-cased first, so " 12DP " is read as 12 dp.
        String text = value.getString().trim().toLowerCase();
        int unit = TypedValue.COMPLEX_UNIT_PX;
        String number = text;
        // The unit suffix is cut off and remembered. "px" only drops its suffix, since pixels are
        // already the default unit.
        if (text.endsWith("dip")) {
            unit = TypedValue.COMPLEX_UNIT_DIP;
            number = text.substring(0, text.length() - 3);
        } else if (text.endsWith("dp")) {
            unit = TypedValue.COMPLEX_UNIT_DIP;
            number = text.substring(0, text.length() - 2);
        } else if (text.endsWith("sp")) {
            unit = TypedValue.COMPLEX_UNIT_SP;
            number = text.substring(0, text.length() - 2);
        } else if (text.endsWith("px")) {
            number = text.substring(0, text.length() - 2);
        }
        float size = new Var(number.trim()).getFloat();
        // Pixel sizes, and any size when there is no Context, are only rounded: "7.6" gives 8, and
        // "16dp" with no Context gives 16. Otherwise applyDimension scales by the display metrics,
        // so "16dp" at density 2.0 gives 32.
        if (unit == TypedValue.COMPLEX_UNIT_PX || context == null) {
            return Math.round(size);
        }
        return Math.round(TypedValue.applyDimension(unit, size, context.getResources().getDisplayMetrics()));
    }

    /**
     * A gravity from names joined by '|' (left, right, top, bottom, start, end, center,
     * center_horizontal, center_vertical, fill, fill_horizontal, fill_vertical).
     */
    public static int parseGravity(String value) {
        // Starts from NO_GRAVITY and ORs in each recognised name, skipping unknown ones. So
        // "center_vertical | start" gives CENTER_VERTICAL|START, and null gives NO_GRAVITY.
        int gravity = Gravity.NO_GRAVITY;
        if (value == null) {
            return gravity;
        }
        for (String item : value.toLowerCase().split("\\|")) {
            switch (item.trim()) {
                case "left":
                    gravity |= Gravity.LEFT;
                    break;
                case "right":
                    gravity |= Gravity.RIGHT;
                    break;
                case "top":
                    gravity |= Gravity.TOP;
                    break;
                case "bottom":
                    gravity |= Gravity.BOTTOM;
                    break;
                case "start":
                    gravity |= Gravity.START;
                    break;
                case "end":
                    gravity |= Gravity.END;
                    break;
                case "center":
                    gravity |= Gravity.CENTER;
                    break;
                case "center_horizontal":
                    gravity |= Gravity.CENTER_HORIZONTAL;
                    break;
                case "center_vertical":
                    gravity |= Gravity.CENTER_VERTICAL;
                    break;
                case "fill":
                    gravity |= Gravity.FILL;
                    break;
                case "fill_horizontal":
                    gravity |= Gravity.FILL_HORIZONTAL;
                    break;
                case "fill_vertical":
                    gravity |= Gravity.FILL_VERTICAL;
                    break;
                default:
                    break;
            }
        }
        return gravity;
    }
}
