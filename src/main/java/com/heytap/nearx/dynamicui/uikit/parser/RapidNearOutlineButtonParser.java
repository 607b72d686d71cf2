/*
 * Maps outline-button attributes from dynamic markup onto a NearOutlineButton after the text-view
 * parser has run. Most attributes go through public setters taking a float, a boolean or a parsed
 * colour. Only the outline-visibility flag is written by reflection, into the private
 * isShowOutline field.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.graphics.Color;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.TextViewParser;
import com.heytap.nearx.uikit.widget.NearOutlineButton;

import java.lang.reflect.Field;

/**
 * NearOutlineButton解析组件
 */
public class RapidNearOutlineButtonParser extends TextViewParser {
    /**
     * The parent runs first; keys not listed do nothing.
     */
    @Override
    protected void initViewAttribute(String attr, RapidParserObject mRapidparserObject, Object instance, Var value) {
        super.initViewAttribute(attr, mRapidparserObject, instance, value);
        switch (attr) {
            //状态描边是否显示
            case "nxoutlineshow":
                nxOutlineShow(mRapidparserObject, instance, value);
                break;
            //描边扩展偏移量
            case "nxexpandoffset":
                nxExpandOffset(mRapidparserObject, instance, value);
                break;
            //描边填充颜色
            case "nxdrawabledefaultcolor":
                nxDrawableDefaultColor(mRapidparserObject, instance, value);
                break;
            //是否启用动画
            case "nxanimationenable":
                nxAnimationEnable(mRapidparserObject, instance, value);
                break;
            //亮度
            case "nxbrightness":
                nxBrightness(mRapidparserObject, instance, value);
                break;
            //描边圆角半径
            case "nxdrawableradius":
                nxDrawableRadius(mRapidparserObject, instance, value);
                break;
            default:
                break;
        }
    }

    /**
     * Only a false value writes the field; true leaves isShowOutline as the button already holds
     * it, so this attribute can turn the outline off but never on.
     */
    private void nxOutlineShow(RapidParserObject mRapidparserObject, Object instance, Var value) {
        if (!value.getBoolean()) {
            try {
                Field isShowOutline = instance.getClass().getDeclaredField("isShowOutline");
                isShowOutline.setAccessible(true);
                isShowOutline.setBoolean(instance, false);
            } catch (Exception e) {
                XLog.d("Crash", "crash is : ", e);
            }
        }
    }

    /**
     * getFloat supplies the offset unchanged, in whatever units setExpandOffset expects.
     */
    private void nxExpandOffset(RapidParserObject mRapidparserObject, Object instance, Var value) {
        NearOutlineButton nxButton = (NearOutlineButton) instance;
        nxButton.setExpandOffset(value.getFloat());
    }

    /**
     * The colour is given without the hash, e.g. "1E90FF" becomes "#1E90FF"; a bad string is not
     * caught and throws IllegalArgumentException out of the parser.
     */
    private void nxDrawableDefaultColor(RapidParserObject mRapidparserObject, Object instance, Var value) {
        NearOutlineButton nxButton = (NearOutlineButton) instance;
        nxButton.setDrawableColor(Color.parseColor("#" + value.getString()));
    }

    /**
     * The boolean goes straight to setAnimationEnable.
     */
    private void nxAnimationEnable(RapidParserObject mRapidparserObject, Object instance, Var value) {
        NearOutlineButton nxButton = (NearOutlineButton) instance;
        nxButton.setAnimationEnable(value.getBoolean());
    }

    /**
     * The brightness float is passed directly, with no clamping done here.
     */
    private void nxBrightness(RapidParserObject mRapidparserObject, Object instance, Var value) {
        NearOutlineButton nxButton = (NearOutlineButton) instance;
        nxButton.setBrightness(value.getFloat());
    }

    /**
     * The radius float is passed directly to setDrawableRadius.
     */
    private void nxDrawableRadius(RapidParserObject mRapidparserObject, Object instance, Var value) {
        NearOutlineButton nxButton = (NearOutlineButton) instance;
        nxButton.setDrawableRadius(value.getFloat());
    }
}
