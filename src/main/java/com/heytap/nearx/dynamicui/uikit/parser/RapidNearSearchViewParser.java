/*
 * Applies search view attributes, after the linear layout parser handles each key, either through
 * NearSearchView's setters or by reaching into child views found by id. Colors written as bare hex
 * digits get a leading "#" and go through Color.parseColor. Resource names, optionally prefixed
 * with res@, are looked up by name and type in the app package. Exceptions are caught only around
 * the color state list lookup in nxInputTextColor, so a bad hex string or a view of another type
 * is thrown back to the caller.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.Button;
import android.widget.ImageView;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.LinearLayoutParser;
import com.heytap.nearx.dynamicui.uikit.R;
import com.heytap.nearx.uikit.widget.NearSearchView;

public class RapidNearSearchViewParser extends LinearLayoutParser {

    @Override
    protected void initViewAttribute(String key, RapidParserObject css, Object view, Var var) {
        super.initViewAttribute(key, css, view, var);
        // Keys not listed fall through; the parent call above has already handled every key.
        switch (key) {
            case "nxcanceldivider":
                this.nxCancelDivider(css, view, var);
                break;
            case "nxcanceltext":
                this.nxCancelText(css, view, var);
                break;
            case "nxcanceltextcolor":
                this.nxCancelTextColor(css, view, var);
                break;
            case "nxcolorsearchicon":
                this.nxColorSearchIcon(css, view, var);
                break;
            case "nxnormalbackground":
                this.nxNormalBackground(css, view, var);
                break;
            case "nxnormalhintcolor":
                this.nxNormalHintColor(css, view, var);
                break;
            case "nxsearchbackground":
                this.nxSearchBackground(css, view, var);
                break;
            case "nxsearchhint":
                this.nxSearchHint(css, view, var);
                break;
            case "nxinputhinttextcolor":
                this.nxInputHintTextColor(css, view, var);
                break;
            case "nxinputtextsize":
                this.nxInputTextSize(css, view, var);
                break;
            case "nxinputtextcolor":
                this.nxInputTextColor(css, view, var);
                break;
        }

    }

    /**
     * Places a mipmap or drawable, found by name, at the start of the cancel button's text.
     * Nothing happens if the name matches no resource or the button is absent, and unlike the
     * progress bar parser there is no assets fallback.
     */
    private void nxCancelDivider(RapidParserObject css, Object view, Var var) {
        String value = var.getString();
        if (value.length() >= "res@".length() && value.substring(0, "res@".length()).compareToIgnoreCase("res@") == 0) {
            value = value.substring("res@".length(), value.length());
        }

        int resId = ((NearSearchView) view).getResources().getIdentifier(value, "mipmap",
                ((NearSearchView) view).getContext().getPackageName());
        if (resId == 0) {
            resId = ((NearSearchView) view).getResources().getIdentifier(value, "drawable",
                    ((NearSearchView) view).getContext().getPackageName());
        }
        Drawable drawable = null;
        if (resId != 0) {
            drawable = ((NearSearchView) view).getResources().getDrawable(resId);
        }
        if (drawable != null) {
            // setCompoundDrawablesRelative draws with the drawable's existing bounds, so they are
            // set to its minimum size first; without this the drawable can end up drawn at zero
            // size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // The child is looked up twice, once to check it exists and once to cast it; it must
            // be a Button or the cast throws.
            if (((NearSearchView) view).findViewById(R.id.animated_cancel_button) != null) {
                ((Button) ((NearSearchView) view).findViewById(R.id.animated_cancel_button)).setCompoundDrawablesRelative(drawable, null, null, null);
            }
        }
    }

    private void nxCancelText(RapidParserObject css, Object view, Var var) {
        // Sets the cancel button's text only when that child exists.
        if (((NearSearchView) view).findViewById(R.id.animated_cancel_button) != null) {
            ((Button) ((NearSearchView) view).findViewById(R.id.animated_cancel_button)).setText(var.getString());
        }
    }

    /**
     * The value is hex digits without '#', for example "FF0000" becomes "#FF0000"; parseColor
     * throws IllegalArgumentException on anything it cannot parse.
     */
    private void nxCancelTextColor(RapidParserObject css, Object view, Var var) {
        ((NearSearchView) view).setCancelButtonColor(Color.parseColor("#" + var.getString()));
    }

    /**
     * Resolves the name as a mipmap and then as a drawable and hands the id to the search icon
     * child; an unknown name or a missing child leaves the icon as it was.
     */
    private void nxColorSearchIcon(RapidParserObject css, Object view, Var var) {
        String value = var.getString();
        if (value.length() >= "res@".length() && value.substring(0, "res@".length()).compareToIgnoreCase("res@") == 0) {
            value = value.substring("res@".length(), value.length());
        }

        int resId = ((NearSearchView) view).getResources().getIdentifier(value, "mipmap",
                ((NearSearchView) view).getContext().getPackageName());
        if (resId == 0) {
            resId = ((NearSearchView) view).getResources().getIdentifier(value, "drawable",
                    ((NearSearchView) view).getContext().getPackageName());
        }
        if (resId != 0) {
            if (((NearSearchView) view).findViewById(R.id.animated_search_icon) != null) {
                ((ImageView) ((NearSearchView) view).findViewById(R.id.animated_search_icon)).setImageResource(resId);
            }
        }
    }

    /**
     * Same name lookup, applied as the background resource of the hint child.
     */
    private void nxNormalBackground(RapidParserObject css, Object view, Var var) {
        String value = var.getString();
        if (value.length() >= "res@".length() && value.substring(0, "res@".length()).compareToIgnoreCase("res@") == 0) {
            value = value.substring("res@".length(), value.length());
        }

        int resId = ((NearSearchView) view).getResources().getIdentifier(value, "mipmap",
                ((NearSearchView) view).getContext().getPackageName());
        if (resId == 0) {
            resId = ((NearSearchView) view).getResources().getIdentifier(value, "drawable",
                    ((NearSearchView) view).getContext().getPackageName());
        }
        if (resId != 0) {
            if (((NearSearchView) view).findViewById(R.id.animated_hint) != null) {
                ((NearSearchView) view).findViewById(R.id.animated_hint).setBackgroundResource(resId);
            }
        }
    }

    /**
     * Same hex rule as the cancel color: digits only, with "#" added here.
     */
    private void nxNormalHintColor(RapidParserObject css, Object view, Var var) {
        ((NearSearchView) view).setTextHintColor(Color.parseColor("#" + var.getString()));
    }

    /**
     * Unlike the other drawable keys, the resource lookup here runs only when the res@ prefix is
     * present, and it also tries the color type. Without the prefix the whole value is read as
     * hex, for example "FFFFFF" gives a white background.
     */
    private void nxSearchBackground(RapidParserObject css, Object view, Var var) {
        String value = var.getString();
        if (value.length() >= "res@".length() && value.substring(0, "res@".length()).compareToIgnoreCase("res@") == 0) {
            value = value.substring("res@".length(), value.length());

            int resId = ((NearSearchView) view).getResources().getIdentifier(value, "mipmap",
                    ((NearSearchView) view).getContext().getPackageName());
            if (resId == 0) {
                resId = ((NearSearchView) view).getResources().getIdentifier(value, "drawable",
                        ((NearSearchView) view).getContext().getPackageName());
            }
            if (resId == 0) {
                resId = ((NearSearchView) view).getResources().getIdentifier(value, "color",
                        ((NearSearchView) view).getContext().getPackageName());
            }
            // A name that matches no mipmap, drawable or color leaves the background unchanged.
            if (resId != 0) {
                ((NearSearchView) view).getSearchView().setBackgroundResource(resId);
            }
        } else {
            ((NearSearchView) view).getSearchView().setBackgroundColor(Color.parseColor("#" + var.getString()));
        }
    }

    /**
     * The string is passed through as the hint with no resource lookup.
     */
    private void nxSearchHint(RapidParserObject css, Object view, Var var) {
        ((NearSearchView) view).setQueryHint(var.getString());
    }

    /**
     * Hex digits without "#", as for the other color keys.
     */
    private void nxInputHintTextColor(RapidParserObject css, Object view, Var var) {
        ((NearSearchView) view).setEditHintColor(Color.parseColor("#" + var.getString()));
    }

    /**
     * The float goes unchanged to setTextSize; on a TextView that single-argument form reads the
     * value as sp, not pixels.
     */
    private void nxInputTextSize(RapidParserObject css, Object view, Var var) {
        ((NearSearchView) view).getSearchView().getSearchAutoComplete().setTextSize(var.getFloat());
    }

    /**
     * With the res@ prefix the name is looked up as a color resource, then under the type
     * "colors"; without it the value is read as a hex color.
     */
    private void nxInputTextColor(RapidParserObject css, Object view, Var var) {
        String value = var.getString();
        String color_string = "color";

        if (value.length() >= "res@".length() && value.substring(0, "res@".length()).compareToIgnoreCase("res@") == 0) {
            value = value.substring("res@".length(), value.length());

            int resId = ((NearSearchView) view).getResources().getIdentifier(value, color_string,
                    ((NearSearchView) view).getContext().getPackageName());
            if (resId == 0) {
                resId = ((NearSearchView) view).getResources().getIdentifier(value, "colors",
                        ((NearSearchView) view).getContext().getPackageName());
            }
            if (resId != 0) {
                try {
                    // From API 23 on, the theme-aware getColorStateList overload is used so the
                    // list can resolve theme attributes; older releases use the one-argument form.
                    // Any exception here is swallowed and the previous text color stays.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        ((NearSearchView) view).getSearchView().getSearchAutoComplete().setTextColor(((NearSearchView) view).getResources().getColorStateList(resId,
                                ((NearSearchView) view).getContext().getTheme()));
                    else
                        ((NearSearchView) view).getSearchView().getSearchAutoComplete().setTextColor(((NearSearchView) view).getResources().getColorStateList(resId));
                } catch (Exception e) {
                }
            }
        } else {
            ((NearSearchView) view).getSearchView().getSearchAutoComplete().setTextColor(Color.parseColor("#" + var.getString()));

        }
    }
}
