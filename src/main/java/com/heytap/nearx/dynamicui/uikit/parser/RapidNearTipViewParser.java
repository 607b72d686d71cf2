/*
 * Applies refresh-related attributes to a NearTipView after LinearLayoutParser has handled each
 * attribute. initViewAttribute routes four names to handlers that cast the target object to
 * NearTipView and call its setters.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.graphics.Color;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.LinearLayoutParser;
import com.heytap.nearx.uikit.widget.NearTipView;

public class RapidNearTipViewParser extends LinearLayoutParser {
    @Override
    protected void initViewAttribute(String attr, RapidParserObject rapidParserObject, Object object, Var value) {
        // Names are matched case-sensitively, and unlisted ones reach only the superclass.
        super.initViewAttribute(attr, rapidParserObject, object, value);
        switch (attr) {
            case "nxrefreshicon":
                nxRefreshIcon(rapidParserObject, object, value);
                break;
            case "nxrefreshtext":
                nxRefreshText(rapidParserObject, object, value);
                break;
            case "nxrefreshtextcolor":
                nxRefreshTextColor(rapidParserObject, object, value);
                break;
            case "nxrefreshtextsize":
                nxRefreshTextSize(rapidParserObject, object, value);
                break;
            default:
                break;
        }
    }

    private void nxRefreshIcon(RapidParserObject rapidParserObject, final Object object, final Var value) {
        String leftAvatar = value.getString();
        // The "res@" prefix is optional here and matched in any letter case, so "res@ic_refresh"
        // and "ic_refresh" both look up "ic_refresh".
        if (leftAvatar.length() >= 4 && leftAvatar.substring(0, 4).compareToIgnoreCase("res@") == 0) {
            leftAvatar = leftAvatar.substring(4, leftAvatar.length());
        }
        NearTipView mNearTipView = (NearTipView) object;
        // A mipmap is tried before a drawable, since getIdentifier returns 0 on no match. An
        // unresolved name leaves the icon unchanged.
        int iconResId = mNearTipView.getResources().getIdentifier(leftAvatar, "mipmap", mNearTipView.getContext().getPackageName());
        if (iconResId == 0) {
            iconResId = mNearTipView.getResources().getIdentifier(leftAvatar, "drawable", mNearTipView.getContext().getPackageName());
        }
        if (iconResId != 0) {
            mNearTipView.setRefreshIcon(iconResId);
        }
    }

    private void nxRefreshText(RapidParserObject rapidParserObject, final Object object, final Var value) {
        NearTipView mNearTipView = (NearTipView) object;
        mNearTipView.setRefreshText(value.getString());
    }

    private void nxRefreshTextColor(RapidParserObject rapidParserObject, final Object object, final Var value) {
        NearTipView mNearTipView = (NearTipView) object;
        // The value is hex digits with '#' prepended, so "333333" parses as "#333333". Unreadable
        // input throws IllegalArgumentException from Color.parseColor.
        mNearTipView.setRefreshTextColor(Color.parseColor("#" + value.getString()));
    }

    private void nxRefreshTextSize(RapidParserObject rapidParserObject, final Object object, final Var value) {
        NearTipView mNearTipView = (NearTipView) object;
        // The size is read as a float and passed to the setter unconverted.
        mNearTipView.setRefreshTextSize(value.getFloat());
    }
}
