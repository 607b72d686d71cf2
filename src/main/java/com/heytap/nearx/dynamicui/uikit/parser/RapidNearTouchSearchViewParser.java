/*
 * Applies attributes from a dynamic layout to a NearTouchSearchView, where each attribute is
 * identified by an nx-prefixed name. initViewAttribute first gives each attribute to ViewParser,
 * then sends a recognized name to one private handler; other names change nothing here. Popup
 * window size, minimum top, popup text color and size, and union mode use the view's public
 * methods. Key text size and color, background margins, alignment mode, the key-collect drawable
 * and the first-character flag are written by reflection on private fields, with failures logged
 * and skipped.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.resource.RapidAssetsLoader;
import com.heytap.nearx.dynamicui.uikit.R;
import com.heytap.nearx.uikit.widget.NearTouchSearchView;

import java.lang.reflect.Field;

/**
 * Every handler casts the view to NearTouchSearchView, and none of them reads the parser argument.
 */
public class RapidNearTouchSearchViewParser extends ViewParser {
    /**
     * 处理view中的属性处理
     */
    @Override
    protected void initViewAttribute(String attribute, RapidParserObject parser, Object view, Var var) {
        // The base parser always runs first, so a value written here overrides anything it set for
        // the same name.
        super.initViewAttribute(attribute, parser, view, var);
        // Names are matched exactly and case-sensitively, and an unlisted name falls through with
        // no effect.
        switch (attribute) {
            case "nxpopupwinheight":
                nxPopupWinHeight(parser, view, var);
                break;
            case "nxkeytextsize":
                nxKeyTextSize(parser, view, var);
                break;
            case "nxmarginleft":
                nxMarginLeft(parser, view, var);
                break;
            case "nxpopupwinwidth":
                nxPopupWinWidth(parser, view, var);
                break;
            case "nxpopupwinmintop":
                nxPopupWinMinTop(parser, view, var);
                break;
            case "nxpopupwintextcolor":
                nxPopupWinTextColor(parser, view, var);
                break;
            case "nxpopupwintextsize":
                nxPopupWinTextSize(parser, view, var);
                break;
            case "nxkeycollect":
                nxKeyCollect(parser, view, var);
                break;
            case "nxkeytextcolor":
                nxKeyTextColor(parser, view, var);
                break;
            case "nxbackgroundalignmode":
                nxBackgroundAlignMode(parser, view, var);
                break;
            case "nxmarginright":
                nxMarginRight(parser, view, var);
                break;
            case "nxfirstischaracter":
                nxFirstIsCharacter(parser, view, var);
                break;
            case "nxunionenable":
                nxUnionEnable(parser, view, var);
                break;

        }
    }

    /**
     * 属性 nxpopupwinheight
     */
    private void nxPopupWinHeight(RapidParserObject parser, Object view, Var var) {
        // If the view has no popup window yet, the height is dropped rather than stored. Otherwise
        // the current width is kept: a window 200 wide given 300 becomes 200 by 300.
        if (((NearTouchSearchView) view).getPopupWindow() != null) {
            int width = ((NearTouchSearchView) view).getPopupWindow().getWidth();
            ((NearTouchSearchView) view).setPopupWindowSize(width, var.getInt());
        }
    }

    /**
     * 属性nxkeytextsize
     */
    private void nxKeyTextSize(RapidParserObject parser, Object view, Var var) {
        Field d;
        try {
            // The lookup searches only the runtime class, and the int is stored without any unit
            // conversion.
            d = view.getClass().getDeclaredField("mDefaultTextSize");
            d.setAccessible(true);
            d.set(view, var.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * 属性nxmarginleft
     */
    private void nxMarginLeft(RapidParserObject parser, Object view, Var var) {
        Field d;
        try {
            // This is the left-side counterpart of nxmarginright, with the same reflective write
            // and logging on failure.
            d = view.getClass().getDeclaredField("mBackgroundLeftMargin");
            d.setAccessible(true);
            d.set(view, var.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * 属性nxpopupwinwidth
     */
    private void nxPopupWinWidth(RapidParserObject parser, Object view, Var var) {
        // This mirrors the height handler: the current height is kept, and nothing happens while
        // there is no popup window.
        if (((NearTouchSearchView) view).getPopupWindow() != null) {
            int height = ((NearTouchSearchView) view).getPopupWindow().getHeight();
            ((NearTouchSearchView) view).setPopupWindowSize(var.getInt(), height);
        }
    }


    /**
     * 属性nxpopupwinmintop
     */
    private void nxPopupWinMinTop(RapidParserObject parser, Object view, Var var) {
        ((NearTouchSearchView) view).setPopupWindowTopMinCoordinate(var.getInt());
    }


    /**
     * 属性nxpopupwintextcolor
     */
    private void nxPopupWinTextColor(RapidParserObject parser, Object view, Var var) {
        ((NearTouchSearchView) view).setPopupWindowTextColor(Color.parseColor("#" + var.getString()));
    }

    /**
     * 属性nxpopupwintextsize
     */
    private void nxPopupWinTextSize(RapidParserObject parser, Object view, Var var) {
        ((NearTouchSearchView) view).setPopupWindowTextSize(var.getInt());
    }

    /**
     * 属性nxkeycollect
     */
    private void nxKeyCollect(RapidParserObject parser, Object view, Var var) {
        Field d;
        String attributeValue = "";
        try {
            attributeValue = var.getString();
            // An optional res@ prefix in any letter case is stripped first. For example,
            // "res@ic_star" becomes "ic_star".
            if (attributeValue.length() >= 4 && attributeValue.substring(0, 4).compareToIgnoreCase("res@") == 0) {
                attributeValue = attributeValue.substring(4, attributeValue.length());
            }
            // The field is resolved before any lookup, so if it is missing, no resource or asset
            // is loaded.
            d = view.getClass().getDeclaredField("mKeyCollectDrawable");
            d.setAccessible(true);

            // Mipmap is tried, then drawable, both in the app's own package, and 0 means neither
            // matched.
            int id = ((NearTouchSearchView) view).getResources().getIdentifier(attributeValue, "mipmap", ((NearTouchSearchView) view).getContext().getPackageName());
            //判断读到的图片id是否为0
            if (id == 0) {
                id = ((NearTouchSearchView) view).getResources().getIdentifier(attributeValue, "drawable", ((NearTouchSearchView) view).getContext().getPackageName());
            }
            if (id != 0) {
                d.set(view, ((NearTouchSearchView) view).getResources().getDrawable(id));
            } else {
                // With no resource id, RapidAssetsLoader is asked for the name. A null drawable
                // leaves the field unchanged.
                Drawable drawable = RapidAssetsLoader.getInstance().getDrawable(((NearTouchSearchView) view).getContext(), attributeValue);
                if (drawable != null) {
                    d.set(view, drawable);
                }
            }
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }

    }

    /**
     * 属性nxkeytextcolor
     */

    private void nxKeyTextColor(RapidParserObject parser, Object view, Var var) {
        Field d;
        try {
            d = view.getClass().getDeclaredField("mDefaultTextColor");
            d.setAccessible(true);
            // Parsing runs inside the try, so a malformed color is only logged here, whereas
            // nxPopupWinTextColor parses outside any try. For example, "FF0000" becomes "#FF0000",
            // which is 0xFFFF0000.
            d.set(view, Color.parseColor("#" + var.getString()));
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * 属性nxbackgroundalignmode
     */
    private void nxBackgroundAlignMode(RapidParserObject parser, Object view, Var var) {
        Field d;
        try {
            d = view.getClass().getDeclaredField("mBackgroundAlignMode");
            d.setAccessible(true);
            // Case-sensitive keywords are used: "middle" stores 0, "left" 1 and "right" 2. Any
            // other string leaves mBackgroundAlignMode unchanged.
            switch (var.getString()) {
                case "middle":
                    d.set(view, 0);
                    break;
                case "left":
                    d.set(view, 1);
                    break;
                case "right":
                    d.set(view, 2);
                    break;
            }
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }


    /**
     * 属性nxmarginright
     */
    private void nxMarginRight(RapidParserObject parser, Object view, Var var) {
        Field d;
        try {
            d = view.getClass().getDeclaredField("mBackgroundRightMargin");
            d.setAccessible(true);
            d.set(view, var.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * 属性nxfirstischaracter
     */
    private void nxFirstIsCharacter(RapidParserObject parser, Object view, Var var) {
        Field d;
        try {
            // Only true is acted on. False leaves both the field and the key set untouched, so
            // this attribute can switch the mode on but never off.
            if (var.getBoolean()) {
                d = view.getClass().getDeclaredField("mFirstIsCharacter");
                d.setAccessible(true);
                // After the flag is set, the keys are replaced with the NXspecial_touchsearch_keys
                // string array, paired with a zero-filled int array of the same length. The
                // resource is read twice, once for the keys and once for the length.
                d.set(view, var.getBoolean());
                ((NearTouchSearchView) view).setSmartShowMode(((NearTouchSearchView) view).getResources().getStringArray(R.array.NXspecial_touchsearch_keys), new int[((NearTouchSearchView) view).getResources().getStringArray(R.array.NXspecial_touchsearch_keys).length]);
            }

        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }


    /**
     * 属性nxunionenable
     */

    private void nxUnionEnable(RapidParserObject parser, Object view, Var var) {
        ((NearTouchSearchView) view).setUnionEnable(var.getBoolean());

    }


}
