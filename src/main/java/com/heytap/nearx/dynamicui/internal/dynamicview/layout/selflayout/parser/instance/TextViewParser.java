/*
 * Applies text-related attributes to TextView instances after the generic ViewParser handling.
 * Sizes, colours and gravity are converted through inherited helpers, and ellipsize and text-style
 * keywords go through two local parsers. Text and hint values pass through localize, which
 * replaces an "@string/" reference with the matching localized string when one exists.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.heytap.nearx.dynamicui.internal.assist.data.LocalizeLanguageManager;
import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;

/**
 * TextView attributes. A text or hint written as "@string/name" is looked up in the localized
 * strings of the UI package.
 */
public class TextViewParser extends ViewParser {

    private static final String STRING_PREFIX = "@string/";

    public TextViewParser() {
    }

    @Override
    protected void initViewAttribute(String attr, RapidParserObject rapidParserObject, Object instance, Var value) {
        super.initViewAttribute(attr, rapidParserObject, instance, value);
        if (!(instance instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) instance;
        switch (attr) {
            case "text":
                textView.setText(localize(value.getString()));
                break;
            case "hint":
                textView.setHint(localize(value.getString()));
                break;
            case "textsize":
                // toPixel has already produced pixels, so the size is set in COMPLEX_UNIT_PX to
                // keep TextView from scaling it a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, toPixel(textView.getContext(), value));
                break;
            case "textcolor":
                textView.setTextColor(parseColor(value.getString()));
                break;
            case "textcolorhint":
            // Two spellings are accepted for the hint colour, and both reach the same setter.
            case "hintcolor":
                textView.setHintTextColor(parseColor(value.getString()));
                break;
            case "gravity":
                textView.setGravity(parseGravity(value.getString()));
                break;
            case "maxlines":
                textView.setMaxLines(value.getInt());
                break;
            case "lines":
                textView.setLines(value.getInt());
                break;
            case "singleline":
                textView.setSingleLine(value.getBoolean());
                break;
            case "maxwidth":
                textView.setMaxWidth(toPixel(textView.getContext(), value));
                break;
            case "ellipsize":
                textView.setEllipsize(parseEllipsize(value.getString()));
                break;
            case "textstyle":
                // Passing the current typeface keeps its family and changes only the style bits.
                textView.setTypeface(textView.getTypeface(), parseTextStyle(value.getString()));
                break;
            case "linespacingextra":
                // setLineSpacing sets both values at once, so each of the two line-spacing
                // attributes reads the other one back from the view to keep it unchanged.
                textView.setLineSpacing(toPixel(textView.getContext(), value), textView.getLineSpacingMultiplier());
                break;
            case "linespacingmultiplier":
                textView.setLineSpacing(textView.getLineSpacingExtra(), value.getFloat());
                break;
            case "includefontpadding":
                textView.setIncludeFontPadding(value.getBoolean());
                break;
            default:
                break;
        }
    }

    private static String localize(String text) {
        if (text != null && text.startsWith(STRING_PREFIX)) {
            Var localized = LocalizeLanguageManager.getInstance().getStringFromJson(text.substring(STRING_PREFIX.length()));
            if (localized != null) {
                return localized.getString();
            }
        }
        return text;
    }

    private static TextUtils.TruncateAt parseEllipsize(String value) {
        // Null becomes an empty string so the switch cannot throw. Input is trimmed and
        // lowercased, so " End " gives END. An unknown keyword gives null, which TextView treats
        // as no ellipsizing.
        switch (value == null ? "" : value.trim().toLowerCase()) {
            case "start":
                return TextUtils.TruncateAt.START;
            case "middle":
                return TextUtils.TruncateAt.MIDDLE;
            case "end":
                return TextUtils.TruncateAt.END;
            case "marquee":
                return TextUtils.TruncateAt.MARQUEE;
            default:
                return null;
        }
    }

    /**
     * Uses substring tests, so "bold|italic" and "bolditalic" both give BOLD | ITALIC (1 | 2 = 3),
     * and "bold" gives 1. Null or any other text gives NORMAL.
     */
    private static int parseTextStyle(String value) {
        int style = Typeface.NORMAL;
        if (value == null) {
            return style;
        }
        String text = value.toLowerCase();
        if (text.contains("bold")) {
            style |= Typeface.BOLD;
        }
        if (text.contains("italic")) {
            style |= Typeface.ITALIC;
        }
        return style;
    }
}
