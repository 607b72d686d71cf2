/*
 * Applies NearFloatingButton attributes during dynamic layout parsing, after the
 * LinearLayoutParser superclass has processed the same name. Three exact lowercase names are
 * handled: an expand-animation flag, the main button's background color, and the main button's
 * icon. The instance must be a NearFloatingButton, or the cast in each setter throws.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.graphics.Color;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.LinearLayoutParser;
import com.heytap.nearx.uikit.widget.floatingbutton.NearFloatingButton;

/**
 * @description: 对于NearFloatingButton控件的解析
 **/
public class RapidNearFloatingButtonParser extends LinearLayoutParser {
    @Override
    protected void initViewAttribute(String name, RapidParserObject object, Object instance, Var var) {
        super.initViewAttribute(name, object, instance, var);

        switch (name) {
            case "nxfabexpandanimationenable":
                nxFabExpandAnimationEnable(object, instance, var);
                break;
            case "nxmainfloatingbuttonbackgroundcolor":
                nxMainFloatingButtonBackgroundColor(object, instance, var);
                break;
            case "nxmainfloatingbuttonsrc":
                nxMainFloatingButtonSrc(object, instance, var);
                break;
            default:
                break;
        }
    }

    /**
     * 是否启用拓展按钮拓展动画
     *
     * @param object
     * @param instance
     * @param var
     */
    private void nxFabExpandAnimationEnable(RapidParserObject object, Object instance, Var var) {
        NearFloatingButton floatingButton = (NearFloatingButton) instance;
        floatingButton.setNearFloatingButtonExpandEnable(var.getBoolean());
    }

    /**
     * 设置主floatingbutton的颜色
     *
     * @param object
     * @param instance
     * @param var
     */
    private void nxMainFloatingButtonBackgroundColor(RapidParserObject object, Object instance, Var var) {
        NearFloatingButton floatingButton = (NearFloatingButton) instance;
        // The Var holds hex digits without '#', so "3366ff" is parsed as "#3366ff". Malformed
        // input throws IllegalArgumentException out of this method.
        floatingButton.setMainNearFloatingButtonBackgroundColor(Color.parseColor("#" + var.getString()));
    }

    /**
     * 设置主floatingbutton的图标资源
     *
     * @param object
     * @param instance
     * @param var
     */
    private void nxMainFloatingButtonSrc(RapidParserObject object, Object instance, Var var) {
        String drawabletId = var.getString();
        // The "res@" prefix is optional and matched case-insensitively. Both "res@ic_add" and
        // "ic_add" resolve the name "ic_add".
        if (drawabletId.length() >= 4 && (drawabletId.substring(0, 4).compareToIgnoreCase("res@") == 0)) {
            drawabletId = drawabletId.substring(4, drawabletId.length());
        }
        NearFloatingButton ImageView = (NearFloatingButton) instance;

        // The name is looked up as a mipmap first, then as a drawable. If neither resolves to a
        // non-zero id, the current icon is kept.
        int resid = ImageView.getResources().getIdentifier(drawabletId, "mipmap", ImageView.getContext().getPackageName());
        if (resid == 0) {
            resid = ImageView.getResources().getIdentifier(drawabletId, "drawable", ImageView.getContext().getPackageName());
        }
        if (resid != 0) {
            ImageView.setMainFabDrawable(ImageView.getResources().getDrawable(resid));
        }
    }
}
