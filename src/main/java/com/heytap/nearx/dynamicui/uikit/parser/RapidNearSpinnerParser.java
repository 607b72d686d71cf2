/*
 * Applies spinner attributes from dynamic layout data by calling public NearSpinner methods
 * directly, without reflection. initViewAttribute passes each key to ViewGroupParser first, then
 * sends recognised keys to a handler that sets drop-down width, list entries, gravity, prompt
 * text, popup background or view background. Nothing here catches exceptions, so a failed cast or
 * bad value propagates to the caller.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewGroupParser;
import com.heytap.nearx.uikit.widget.NearSpinner;

/**
 * Description: The Parser class to parse NearSpinner
 */
public class RapidNearSpinnerParser extends ViewGroupParser {
    public RapidNearSpinnerParser() {
    }

    /**
     * The base ViewGroupParser sees every key first, including the ones handled here. Keys matched
     * by no case are left to it alone.
     */
    @Override
    protected void initViewAttribute(String key, RapidParserObject rapidParserObject, Object view, Var var) {
        super.initViewAttribute(key, rapidParserObject, view, var);
        switch (key) {
            case "dropdownwidth":
                dropDownWidth(rapidParserObject, view, var);
                break;
            case "entries":
                entries(rapidParserObject, view, var);
                break;
            case "promptbackground":
                promptbackground(rapidParserObject, view, var);
                break;
            case "popupbackground":
                popupBackground(rapidParserObject, view, var);
                break;
            case "gravity":
                gravity(rapidParserObject, view, var);
                break;
            case "prompt":
                prompt(rapidParserObject, view, var);
                break;

        }
    }


    /**
     * Only the exact strings "match_parent" and "wrap_content" map to the LayoutParams constants
     * (-1 and -2). Any other value goes through var.getInt(), so "300" sets a width of 300.
     */
    private void dropDownWidth(RapidParserObject rapidParserObject, Object view, Var var) {
        if ("match_parent".equals(var.getString())) {
            ((NearSpinner) view).setDropDownWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        } else if ("wrap_content".equals(var.getString())) {
            ((NearSpinner) view).setDropDownWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            ((NearSpinner) view).setDropDownWidth(var.getInt());
        }
    }

    /**
     * The spinner gets a new adapter with one row per comma-separated item, and any earlier
     * adapter is replaced.
     */
    private void entries(RapidParserObject rapidParserObject, Object view, Var var) {
        NearSpinner view1 = (NearSpinner) view;
        Context cx = view1.getContext();
        String item = var.getString();
        // split drops trailing empty strings but keeps inner ones and surrounding spaces. "a,
        // b,,c," gives "a", " b", "", "c".
        String[] arrayDataA = item.split(",");
        ArrayAdapter<String> simpleTypeAdapter =
            new ArrayAdapter<String>(cx, android.R.layout.simple_spinner_item, arrayDataA);
        view1.setAdapter(simpleTypeAdapter);
    }


    /**
     * The gravity value is tested with substring matching; the single-axis center_* and fill_*
     * keywords are removed before plain "center" and "fill" are tested.
     */
    private void gravity(RapidParserObject rapidParserObject, Object view, Var var) {
        int gravity = Gravity.NO_GRAVITY;
        // Each keyword is found by substring search in the whole value, so "center_vertical|right"
        // adds RIGHT here and CENTER_VERTICAL below.
        if (var.getString().contains("top")) {
            gravity |= Gravity.TOP;
        }
        if (var.getString().contains("bottom")) {
            gravity |= Gravity.BOTTOM;
        }
        if (var.getString().contains("left")) {
            gravity |= Gravity.LEFT;
        }
        if (var.getString().contains("right")) {
            gravity |= Gravity.RIGHT;
        }
        if (var.getString().contains("center_vertical")) {
            gravity |= Gravity.CENTER_VERTICAL;
        }
        if (var.getString().contains("fill_vertical")) {
            gravity |= Gravity.FILL_VERTICAL;
        }
        if (var.getString().contains("center_horizontal")) {
            gravity |= Gravity.CENTER_HORIZONTAL;
        }
        if (var.getString().contains("fill_horizontal")) {
            gravity |= Gravity.FILL_HORIZONTAL;
        }
        // Removing the single-axis forms first means "center_vertical" alone does not also add
        // full CENTER. "center|top" still does, giving CENTER|TOP.
        if (var.getString().replace("center_vertical", "").replace("center_horizontal", "").contains("center")) {
            gravity |= Gravity.CENTER;
        }
        // Same removal for fill: only a bare "fill" sets both FILL axes.
        if (var.getString().replace("fill_vertical", "").replace("fill_horizontal", "").contains("fill")) {
            gravity |= Gravity.FILL;
        }
        // END and START are relative to layout direction, so they can be combined with the
        // absolute LEFT and RIGHT flags set above.
        if (var.getString().contains("end")) {
            gravity |= Gravity.END;
        }
        if (var.getString().contains("start")) {
            gravity |= Gravity.START;
        }
        // When no keyword matches, for example on an empty string, the default is CENTER. OR-ing
        // in CENTER_VERTICAL adds no bits, because CENTER already contains it.
        if (gravity == Gravity.NO_GRAVITY) {
            gravity = Gravity.CENTER | Gravity.CENTER_VERTICAL;
        }
        ((NearSpinner) view).setGravity(gravity);
    }

    /**
     * Unlike the seek-bar colors, the res@ prefix is optional here, because a bare name is
     * resolved the same way. A mipmap is looked up before a drawable.
     */
    private void popupBackground(RapidParserObject rapidParserObject, Object view, Var var) {
        String setid = var.getString();
        if (setid.length() >= 4) {
            String fid = setid.substring(0, 4);
            if (fid.compareToIgnoreCase("res@") == 0) {
                setid = setid.substring(4, setid.length());
            }
        }
        NearSpinner view1 = (NearSpinner) view;
        int resid =
            view1.getResources().getIdentifier(setid, "mipmap", view1.getContext().getPackageName());
        if (resid == 0) {
            resid = view1.getResources().getIdentifier(setid, "drawable", view1.getContext().getPackageName());
        }
        // If neither resource type matches, the popup background is left unchanged, and nothing is
        // logged.
        if (resid != 0) {
            view1.setPopupBackgroundResource(resid);
        }
    }

    /**
     * Shows the value as literal prompt text, with no resource lookup.
     */
    private void prompt(RapidParserObject rapidParserObject, Object view, Var var) {
        ((NearSpinner) view).setPrompt(var.getString());
    }

    /**
     * Same name resolution as popupBackground, but the result becomes the spinner's own background
     * rather than the popup's.
     */
    private void promptbackground(RapidParserObject rapidParserObject, Object view, Var var) {
        String setid = var.getString();
        if (setid.length() >= 4) {
            String fid = setid.substring(0, 4);
            if (fid.compareToIgnoreCase("res@") == 0) {
                setid = setid.substring(4, setid.length());
            }
        }
        NearSpinner view1 = (NearSpinner) view;
        int resid =
            view1.getResources().getIdentifier(setid, "mipmap", view1.getContext().getPackageName());
        if (resid == 0) {
            resid = view1.getResources().getIdentifier(setid, "drawable", view1.getContext().getPackageName());
        }
        if (resid != 0) {
            view1.setBackgroundResource(resid);
        }
    }
}
