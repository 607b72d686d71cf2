/*
 * Applies Toolbar attributes after the generic ViewGroupParser handling. Titles and their colours
 * go straight to the Toolbar, and the navigation icon is loaded through the shared assets loader.
 * A navigation click is wired to run functions through the view's parser object.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance;

import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.Toolbar;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewGroupParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.resource.RapidAssetsLoader;

/**
 * Toolbar attributes: title, subtitle, their colours, navigationicon and onnavigationclick (Lua
 * functions run on a tap of the navigation icon).
 */
public class ToolbarParser extends ViewGroupParser {

    public ToolbarParser() {
    }

    @Override
    protected void initViewAttribute(String attr, final RapidParserObject rapidParserObject, Object instance, Var value) {
        super.initViewAttribute(attr, rapidParserObject, instance, value);
        if (!(instance instanceof Toolbar)) {
            return;
        }
        Toolbar toolbar = (Toolbar) instance;
        switch (attr) {
            case "title":
                toolbar.setTitle(value.getString());
                break;
            case "subtitle":
                toolbar.setSubtitle(value.getString());
                break;
            case "titletextcolor":
                toolbar.setTitleTextColor(parseColor(value.getString()));
                break;
            case "subtitletextcolor":
                toolbar.setSubtitleTextColor(parseColor(value.getString()));
                break;
            case "navigationicon": {
                // A name that resolves to no drawable leaves the current navigation icon in place.
                Drawable drawable = RapidAssetsLoader.getInstance().getDrawable(toolbar.getContext(), value.getString());
                if (drawable != null) {
                    toolbar.setNavigationIcon(drawable);
                }
                break;
            }
            case "onnavigationclick": {
                // The raw string is captured once; on every tap, RapidStringUtils.stringToList
                // converts it into a list, which is handed to the parser object's run method.
                // Setting this attribute again replaces the previous listener, since a Toolbar
                // holds one navigation listener.
                final String functions = value.getString();
                toolbar.setNavigationOnClickListener(v -> rapidParserObject.run(
                        com.heytap.nearx.dynamicui.internal.assist.utils.RapidStringUtils.stringToList(functions)));
                break;
            }
            default:
                break;
        }
    }
}
