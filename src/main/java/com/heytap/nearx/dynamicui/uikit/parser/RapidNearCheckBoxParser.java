/*
 * Applies two "nx" attributes to a NearCheckBox after the base TextViewParser has handled an
 * attribute: nxbackground sets the button drawable by name and nxcheckstate sets the state from an
 * integer.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.graphics.drawable.Drawable;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.TextViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.resource.RapidAssetsLoader;
import com.heytap.nearx.uikit.widget.NearCheckBox;

public class RapidNearCheckBoxParser extends TextViewParser {

    @Override
    protected void initViewAttribute(String attr, RapidParserObject rapidParserObject, Object view, Var var) {
        super.initViewAttribute(attr, rapidParserObject, view, var);
        switch (attr) {
            case "nxbackground":
                nxBackground(rapidParserObject, view, var);
                break;
            case "nxcheckstate":
                nxCheckState(rapidParserObject, view, var);
                break;
            default:
                break;
        }
    }

    private void nxBackground(RapidParserObject rapidParserObject, Object view, Var var) {
        String now = var.getString();

        if (now.length() >= 4 && now.substring(0, 4).compareToIgnoreCase("res@") == 0){
            now = now.substring(4, now.length());
        }

        NearCheckBox checkBox = (NearCheckBox) view;

        // The name, with any "res@" prefix removed, is looked up as a mipmap first and then as a
        // drawable in the app's own package.
        int id = checkBox.getResources().getIdentifier(now, "mipmap", checkBox.getContext().getPackageName());
        if (id == 0) {
            id = checkBox.getResources().getIdentifier(now, "drawable", checkBox.getContext().getPackageName());
        }

        if (id != 0){
            checkBox.setButtonDrawable(id);
        } else{
            // If neither resource exists, the same name is passed to RapidAssetsLoader; a null
            // result leaves the current button drawable unchanged.
            Drawable drawable = RapidAssetsLoader.getInstance().getDrawable(checkBox.getContext(), now);
            if (drawable != null)
                checkBox.setButtonDrawable(drawable);
        }

    }

    /**
     * The integer goes to setState unchanged; no range check is made here.
     */
    private void nxCheckState(RapidParserObject rapidParserObject, Object view, Var var) {
        ((NearCheckBox) view).setState(var.getInt());
    }

}
