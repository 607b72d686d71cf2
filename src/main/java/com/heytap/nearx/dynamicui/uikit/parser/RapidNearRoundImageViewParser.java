/*
 * Applies the rounded image view's own attribute keys after the image view parser has seen each
 * key. Each handler casts the view to NearRoundImageView and passes the Var to one setter, read as
 * an int for the radius and mode or as a boolean for the border and default picture flags.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.ImageViewParser;
import com.heytap.nearx.uikit.widget.NearRoundImageView;

public class RapidNearRoundImageViewParser extends ImageViewParser {

    @Override
    protected void initViewAttribute(String key, RapidParserObject css, Object view, Var var) {
        // The parent runs for every key before the switch, so keys not listed below are still
        // handled there and simply pass through this switch.
        super.initViewAttribute(key, css, view, var);
        switch (key) {
            case "nxborderradiussize":
                this.nxBorderRadiusSize(css, view, var);
                break;
            case "nxbordermode":
                this.nxBorderMode(css, view, var);
                break;
            case "nxhasborder":
                this.nxHasBorder(css, view, var);
                break;
            case "nxhasdefaultpicture":
                this.nxHasDefaultPicture(css, view, var);
                break;
        }

    }

    /**
     * The mode goes to setType as a plain int; the cast throws ClassCastException if the view is
     * not a NearRoundImageView, and nothing here catches it.
     */
    private void nxBorderMode(RapidParserObject css, Object view, Var var) {
        ((NearRoundImageView) view).setType(var.getInt());
    }

    private void nxBorderRadiusSize(RapidParserObject css, Object view, Var var) {
        ((NearRoundImageView) view).setBorderRectRadius(var.getInt());
    }

    private void nxHasDefaultPicture(RapidParserObject css, Object view, Var var) {
        ((NearRoundImageView) view).setHasDefaultPic(var.getBoolean());
    }

    private void nxHasBorder(RapidParserObject css, Object view, Var var) {
        ((NearRoundImageView) view).setHasBorder(var.getBoolean());
    }
}
