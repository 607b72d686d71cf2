/*
 * Applies NearButton attributes after TextViewParser has handled the common text-view ones.
 * initViewAttribute dispatches exact lower-case keys to handlers that cast the view and call a
 * NearButton setter.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.graphics.Color;
import android.os.Build;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.TextViewParser;
import com.heytap.nearx.uikit.widget.NearButton;

public class RapidNearButtonParser extends TextViewParser {

    @Override
    protected void initViewAttribute(String attr, RapidParserObject rapidParserObject, Object view, Var var) {
        // The superclass runs first, so a key known to both is processed by both.
        super.initViewAttribute(attr, rapidParserObject, view, var);
        switch (attr) {
            case "nxbrightness":
                nxBrightness(rapidParserObject, view, var);
                break;
            case "nxdrawableradius":
                nxDrawableRadius(rapidParserObject, view, var);
                break;
            case "nxdrawabledefaultcolor":
                nxDrawableDefaultColor(rapidParserObject, view, var);
                break;
            case "nxanimationenable":
                nxAnimationEnable(rapidParserObject, view, var);
                break;
            case "nxexpandoffset":
                nxExpandOffset(rapidParserObject, view, var);
                break;
            default:
                break;
        }
    }

    private void nxExpandOffset(RapidParserObject object, Object view, Var param) {
        ((NearButton) view).setExpandOffset(param.getFloat());
    }

    private void nxAnimationEnable(RapidParserObject object, Object view, Var param) {
        ((NearButton) view).setAnimationEnable(param.getBoolean());
    }

    /**
     * Sets the drawable colour as a single int, not a state list. A "res@name" value is resolved
     * as a "color", then a "colors", resource, read through the theme on API 23 and later; a
     * missing resource or a load failure leaves the colour unchanged. Otherwise the text is hex
     * without "#": e.g. "1E90FF" gives #1E90FF, and invalid text makes Color.parseColor throw.
     */
    private void nxDrawableDefaultColor(RapidParserObject object, Object view, Var param) {
        int color;

        String now = param.getString();

        if (now.length() >= 4 && now.substring(0, 4).compareToIgnoreCase("res@") == 0){
            now = now.substring(4, now.length());
            int id = ((NearButton) view).getResources().getIdentifier(now, "color", ((NearButton)view).getContext().getPackageName());
            if (id == 0) {
                id = ((NearButton) view).getResources().getIdentifier(now, "colors", ((NearButton)view).getContext().getPackageName());
            }
            if (id != 0){
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        color = ((NearButton) view).getResources().getColor(id, ((NearButton) view).getContext().getTheme());
                    } else {
                        color = ((NearButton) view).getResources().getColor(id);
                    }
                    ((NearButton) view).setDrawableColor(color);
                }catch (Exception ignored){

                }
            }

        }else {
            ((NearButton) view).setDrawableColor(Color.parseColor("#" + now));
        }


    }

    /**
     * The float radius is forwarded unchanged, with no range check here.
     */
    private void nxDrawableRadius(RapidParserObject object, Object view, Var param) {
        ((NearButton) view).setDrawableRadius(param.getFloat());
    }

    /**
     * Brightness is forwarded as a float to setBrightness, with no clamping here.
     */
    private void nxBrightness(RapidParserObject object, Object view, Var param) {
        ((NearButton) view).setBrightness(param.getFloat());
    }


}
