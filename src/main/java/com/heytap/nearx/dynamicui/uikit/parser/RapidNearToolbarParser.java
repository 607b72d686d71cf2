/*
 * Applies toolbar attributes from a dynamic layout description to a NearToolbar view. The parsing
 * framework calls initViewAttribute once per attribute with its name, the target view and a Var
 * holding the value. The base ToolbarParser handles the attribute first, then a switch routes each
 * "nx" name to one private setter. The setters call public NearToolbar methods, assign its
 * accessible fields directly, or write non-public fields through reflection, logging and
 * swallowing any reflection failure. Values that name resources may carry a "res@" prefix and are
 * resolved to ids in the app's own package before use.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.ToolbarParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.resource.RapidAssetsLoader;
import com.heytap.nearx.uikit.widget.NearToolbar;

import java.lang.reflect.Field;

/**
 * Setters that cast the view to NearToolbar outside a try block throw ClassCastException for any
 * other view type. The reflection-only setters instead fail inside their try and just log.
 */
public class RapidNearToolbarParser extends ToolbarParser {

    /**
     * 处理view中的属性处理
     */
    @Override
    protected void initViewAttribute(String attribute, RapidParserObject parser, Object view, Var var) {
        // The base class runs first, so if it also recognizes one of these names, the value
        // written below is the one that stays on the view.
        super.initViewAttribute(attribute, parser, view, var);
        // Matching is exact and case-sensitive. A name not listed here gets only whatever the base
        // class did with it.
        switch (attribute){
            case "nxdividercolor":
                nxDividerColor(parser, view, var);
                break;
            // Each inset setter changes one side and re-reads the opposite side from the view, so
            // start and end, or left and right, can arrive in either order without losing the
            // partner value.
            case "nxsupportcontentinsetend":
                nxSupportContentInsetEnd(parser, view, var);
                break;
            case "nxsupportnavigationicon":
                nxSupportNavigationIcon(parser, view, var);
                break;
            case "nxsupporttitlemarginbottom":
                nxSupportTitleMarginBottom(parser, view, var);
                break;
            // Var.getInt is passed straight to View.setMinimumHeight, which takes pixels, so no dp
            // conversion happens on this path.
            case "nxminheight":
                minHeight(parser, view, var);
                break;
            case "nxmorebuttonmerginstart":
                nxMoreButtonMerginStart(parser, view, var);
                break;
            case "nxmenuiconistint":
                nxMenuIconIsTint(parser, view, var);
                break;
            case "nxsupportsubtitletextappearance":
                nxSupportSubtitleTextAppearance(parser, view, var);
                break;
            case "nxsupportsubtitle":
                nxSupportSubtitle(parser, view, var);
                break;
            case "nxsupportcontentinsetleft":
                nxSupportContentInsetLeft(parser, view, var);
                break;
            // This key sets all four title margins to one value. The single-side keys further down
            // overwrite one side only if they are applied after it.
            case "nxsupporttitlemargins":
                nxSupportTitleMargins(parser, view, var);
                break;
            case "nxsupportnavigationcontentdescription":
                nxSupportNavigationContentDescription(parser, view, var);
                break;
            case "nxsupportcollapsecontentdescription":
                nxSupportCollapseContentDescription(parser, view, var);
                break;
            case "nxsupportpopuptheme":
                nxSupportPopupTheme(parser, view, var);
                break;
            case "nxsupportmaxbuttonheight":
                nxSupportMaxButtonHeight(parser, view, var);
                break;
            // Only the values "head" and "secondary" change the title type. Other text is ignored.
            case "nxtitletype":
                nxTitleType(parser, view, var);
               break;
            case "nxshowbottomdivider":
                nxShowBottomDivider(parser, view, var);
                break;
            case "nxsupporttitletextappearance":
                nxSupportTitleTextAppearance(parser, view, var);
                break;
            case "nxsupporttitlemarginstart":
                nxSupportTitleMarginStart(parser, view, var);
                break;
            case "nxnavigationiconistint":
                nxNavigationIconIsTint(parser, view, var);
                break;
            // Takes a numeric gravity that is already combined, whereas nxgravity below takes
            // keyword text such as "top|center_horizontal".
            case "nxsupportbuttongravity":
                nxSupportButtonGravity(parser, view, var);
                break;
            case "nxsupporttitlemarginend":
                nxSupportTitleMarginEnd(parser, view, var);
                break;
            case "nxsupporttitlemargintop":
                nxSupportTitleMarginTop(parser, view, var);
                break;
            case "nxmintitletextsize":
                nxMinTitleTextSize(parser, view, var);
                break;
            case "nxsupportcollapseicon":
                nxSupportCollapseIcon(parser, view, var);
                break;
            case "nxdividerbackgroundcolor":
                nxDividerBackgroundColor(parser, view, var);
                break;
            case "nxtitlecenter":
                nxTitleCenter(parser, view, var);
                break;
            case "nxissameside":
                nxIsSameSide(parser, view, var);
                break;
            case "nxsupportcontentinsetright":
                nxSupportContentInsetRight(parser, view, var);
                break;
            case "nxsupportcontentinsetstart":
                nxSupportContentInsetStart(parser, view, var);
                break;
            case "nxgravity":
                gravity(parser, view, var);
                break;
            case "nxsupporttitle":
                nxSupportTitle(parser, view, var);
                break;
        }
    }

    /**
     * 分割线
     */
    private void nxDividerColor(RapidParserObject parser, Object view, Var var) {
        ((NearToolbar)view).setDividerColor(Color.parseColor("#" + var.getString()));
    }

    /**
     * 属性nxsupportcontentinsetend
     */
    private void nxSupportContentInsetEnd(RapidParserObject parser, Object view, Var var) {
        ((NearToolbar)view).setContentInsetsRelative(((NearToolbar)view).getContentInsetStart(), var.getInt());
    }

    /**
     * 属性nxsupportnavigationicon
     */
    private void nxSupportNavigationIcon(RapidParserObject parser, Object view, Var var) {
        // The value names a resource, optionally prefixed with "res@" in any letter case; for
        // example "RES@ic_back" becomes "ic_back".
        String attributeValue = var.getString();
        // The length check keeps substring(0, 4) from throwing on values shorter than the prefix.
        if (attributeValue.length() >= 4 && attributeValue.substring(0, 4).compareToIgnoreCase("res@") == 0) {
            attributeValue = attributeValue.substring(4);
        }
        // Looks the name up as a mipmap in the application's own package first; getIdentifier
        // returns 0 when no such resource exists.
        int id = ((NearToolbar)view).getResources().getIdentifier(attributeValue, "mipmap", ((NearToolbar)view).getContext().getPackageName());
        //判断读到的图片id是否为0
        if (id == 0) {
            // Falls back to the drawable type, so a name present in both folders resolves to the
            // mipmap.
            id = ((NearToolbar)view).getResources().getIdentifier(attributeValue, "drawable", ((NearToolbar)view).getContext().getPackageName());
        }
        // If neither lookup finds the name, the current navigation icon stays as it was and no
        // error is raised.
        if (id != 0) {
            ((NearToolbar)view).setNavigationIcon(id);
        }
    }

    /**
     * nxsupporttitlemarginbottom
     */
    private void nxSupportTitleMarginBottom(RapidParserObject parser, Object view, Var var) {
        Field d = null;
        try {
            // getDeclaredField searches only fields declared on the runtime class itself, not
            // inherited ones. A subclass of NearToolbar therefore makes this throw
            // NoSuchFieldException, which the catch below logs.
            d = view.getClass().getDeclaredField("mTitleMarginBottom");
            // Lifts Java access checks so a non-public field can be written.
            d.setAccessible(true);
            // Field.set unboxes the Integer into the field; a field type that cannot take an int
            // throws IllegalArgumentException, which is logged.
            d.set(view, var.getInt());
        } catch (Exception e) {
            // Failures are only logged at debug level under the tag "Crash", and the field keeps
            // its previous value.
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * 属性nxminheight
     */
    private void minHeight(RapidParserObject parser, Object view, Var var) {
        ((NearToolbar)view).setMinimumHeight(var.getInt());
    }

    /**
     * nxmorebuttonmerginstart
     */
    private void nxMoreButtonMerginStart(RapidParserObject parser, Object view, Var var) {
        ((NearToolbar)view).setMoreButtonMerginStart(var.getFloat());
    }

    /**
     * 属性nxmenuiconistint
     */
    private void nxMenuIconIsTint(RapidParserObject parser, Object view, Var var) {
        ((NearToolbar)view).setMenuIconIsTint(var.getBoolean());
    }

    /**
     * 属性nxsupportsubtitletextappearance
     */
    private void nxSupportSubtitleTextAppearance(RapidParserObject parser, Object view, Var var) {
        String attributeValue = var.getString();
        // Same optional "res@" stripping as the icon setters, but the name is resolved as a style.
        if (attributeValue.length() >= 4 && attributeValue.substring(0, 4).compareToIgnoreCase("res@") == 0) {//拆分制定的字符串
            attributeValue = attributeValue.substring(4, attributeValue.length());
        }
        // Only the style type is searched; unlike the icon setters there is no mipmap or drawable
        // fallback.
        int id = ((NearToolbar)view).getResources().getIdentifier(attributeValue, "style", ((NearToolbar)view).getContext().getPackageName());

        // Id 0 means the style was not found, and the subtitle appearance is left unchanged.
        if (id != 0) {
            ((NearToolbar)view).setSubtitleTextAppearance(((NearToolbar)view).getContext(), id);
        }
    }

    /**
     * 属性nxsupportsubtitle
     */
    private void nxSupportSubtitle(RapidParserObject parser, Object view, Var var) {
        ((NearToolbar)view).setSubtitle(var.getString());
    }

    /**
     * 属性nxsupportcontentinsetleft
     */
    private void nxSupportContentInsetLeft(RapidParserObject parser, Object view, Var var) {

        ((NearToolbar)view).setContentInsetsAbsolute(var.getInt(), ((NearToolbar)view).getContentInsetRight());
    }

    /**
     * nxsupporttitlemargins
     */

    private void nxSupportTitleMargins(RapidParserObject parser, Object view, Var var) {
        ((NearToolbar)view).mTitleMarginStart = var.getInt();

        // The start margin is assigned before this block, so it is kept even if a reflective write
        // fails. The writes then go end, top, bottom, and the first failure skips the rest.
        try {
            Field d = view.getClass().getDeclaredField("mTitleMarginEnd");
            d.setAccessible(true);
            // Example: value 12 gives start, end, top and bottom all 12 when every field is found.
            d.set(view, var.getInt());
            d = view.getClass().getDeclaredField("mTitleMarginTop");
            d.setAccessible(true);
            d.set(view, var.getInt());
            d = view.getClass().getDeclaredField("mTitleMarginBottom");
            d.setAccessible(true);
            d.set(view, var.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * 属性nxsupportnavigationcontentdescription
     */
    private void nxSupportNavigationContentDescription(RapidParserObject parser, Object view, Var var) {
        ((NearToolbar)view).setNavigationContentDescription(var.getString());
    }

    /**
     * nxsupportcollapsecontentdescription
     */
    private void nxSupportCollapseContentDescription(RapidParserObject parser, Object view, Var var) {
        Field d = null;
        try {
            // Writes the raw string into the field, so no NearToolbar setter runs for the collapse
            // description.
            d = view.getClass().getDeclaredField("mCollapseDescription");
            d.setAccessible(true);
            d.set(view, var.getString());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * 属性nxsupportpopuptheme
     */
    private void nxSupportPopupTheme(RapidParserObject parser, Object view, Var var) {
        String attributeValue = var.getString();
        // Same "res@" stripping as the other resource setters; the name is then resolved as a
        // style for the popup theme.
        if (attributeValue.length() >= 4 && attributeValue.substring(0, 4).compareToIgnoreCase("res@") == 0) {
            attributeValue = attributeValue.substring(4, attributeValue.length());
        }
        int id = ((NearToolbar)view).getResources().getIdentifier(attributeValue, "style", ((NearToolbar)view).getContext().getPackageName());

        // An unknown style name yields id 0, and the popup theme is not touched.
        if (id != 0) {
            ((NearToolbar)view).setPopupTheme(id);
        }
    }

    /**
     * nxsupportmaxbuttonheight
     */
    private void nxSupportMaxButtonHeight(RapidParserObject parser, Object view, Var var) {
        ((NearToolbar)view).mMaxButtonHeight = var.getInt();
    }

    /**
     * 标题类型
     */
    private void nxTitleType(RapidParserObject parser, Object view, Var var) {
        Field d = null;
        try {
            d = view.getClass().getDeclaredField("mTitleType");
            d.setAccessible(true);
            // "head" maps to 0 and "secondary" to 1. Any other text leaves mTitleType unchanged,
            // including "Head" in a different case, because equals is case-sensitive.
            if ("head".equals(var.getString())) {
                d.set(view, 0);
            } else if ("secondary".equals(var.getString())) {
                d.set(view, 1);
            }
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * 属性nxshowbottomdivider
     */
    private void nxShowBottomDivider(RapidParserObject parser, Object view, Var var) {
        ((NearToolbar)view).mIsShowDivider = var.getBoolean();
    }

    /**
     * nxsupporttitletextappearance
     */
    private void nxSupportTitleTextAppearance(RapidParserObject parser, Object view, Var var) {
        String attributeValue = var.getString();
        if (attributeValue.length() >= 4 && attributeValue.substring(0, 4).compareToIgnoreCase("res@") == 0) {
            attributeValue = attributeValue.substring(4, attributeValue.length());
        }
        int id = ((NearToolbar)view).getResources().getIdentifier(attributeValue, "style", ((NearToolbar)view).getContext().getPackageName());

        if (id != 0) {
            ((NearToolbar)view).setTitleTextAppearance(((NearToolbar)view).getContext(), id);
        }
    }

    /**
     * nxsupporttitlemarginstart
     */
    private void nxSupportTitleMarginStart(RapidParserObject parser, Object view, Var var) {
        ((NearToolbar)view).mTitleMarginStart = var.getInt();
    }

    /**
     * nxnavigationiconistint
     */
    private void nxNavigationIconIsTint(RapidParserObject parser, Object view, Var var) {
        ((NearToolbar)view).setNavigationIconIsTint(((NearToolbar)view).getNavigationIcon(), var.getBoolean());
    }

    /**
     * nxgravity
     */
    private void gravity(RapidParserObject parser, Object view, Var var) {
        // Gravity is built by substring matching, so the keywords overlap. The single-axis
        // center_* and fill_* keywords are removed before plain "center" and "fill" are tested.
        Field d;
        try {
            d = view.getClass().getDeclaredField("mGravity");
            d.setAccessible(true);
            // Despite its name, this starts at 0 and never reads the view's current gravity. Each
            // keyword that is found ORs in its bits.
            int oldGravity = 0;

            // Every keyword is tested with contains, so separators do not matter: "top|left", "top
            // left" and "topleft" all yield TOP | LEFT.
            if (var.getString().contains("top")) {
                oldGravity |= Gravity.TOP;
            }
            if (var.getString().contains("bottom")) {
                oldGravity |= Gravity.BOTTOM;
            }
            if (var.getString().contains("left")) {
                oldGravity |= Gravity.LEFT;
            }
            if (var.getString().contains("right")) {
                oldGravity |= Gravity.RIGHT;
            }
            if (var.getString().contains("center_vertical")) {
                oldGravity |= Gravity.CENTER_VERTICAL;
            }
            if (var.getString().contains("fill_vertical")) {
                oldGravity |= Gravity.FILL_VERTICAL;
            }
            if (var.getString().contains("center_horizontal")) {
                oldGravity |= Gravity.CENTER_HORIZONTAL;
            }
            if (var.getString().contains("fill_horizontal")) {
                oldGravity |= Gravity.FILL_HORIZONTAL;
            }
            // Example: "center_vertical|left" becomes "|left" after the replacements, so CENTER is
            // not added and the result is CENTER_VERTICAL | LEFT. A bare "center" survives the
            // replacements and adds CENTER.
            if (var.getString().replace("center_vertical", "").replace("center_horizontal", "").contains("center")) {
                oldGravity |= Gravity.CENTER;
            }
            // "fill_horizontal" alone sets only FILL_HORIZONTAL, while a bare "fill" sets FILL.
            if (var.getString().replace("fill_vertical", "").replace("fill_horizontal", "").contains("fill")) {
                oldGravity |= Gravity.FILL;
            }
            // END and START are tested independently of LEFT and RIGHT, so "left|start" sets both
            // the absolute and the relative bits.
            if (var.getString().contains("end")) {
                oldGravity |= Gravity.END;
            }
            if (var.getString().contains("start")) {
                oldGravity |= Gravity.START;
            }
            // When no keyword matched, for example an empty string or an unknown word, CENTER is
            // stored instead of 0.
            if (oldGravity == 0) {
                d.set(view, Gravity.CENTER);
            } else {
                d.set(view, oldGravity);
            }
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }



    /**
     * nxtitlecenter
     */
    private void nxTitleCenter(RapidParserObject parser, Object view, Var var) {
        ((NearToolbar)view).setIsTitleCenterStyle(var.getBoolean());
    }

    /**
     * 底部分割线背景色
     */
    private void nxDividerBackgroundColor(RapidParserObject parser, Object view, Var var) {
        ((NearToolbar)view).setBottomDividerBackground(Color.parseColor("#" + var.getString()));
    }

    /**
     * nxissameside
     */
    private void nxIsSameSide(RapidParserObject parser, Object view, Var var) {
        ((NearToolbar)view).setIsSameSide(var.getBoolean());
    }

    /**
     * 属性nxsupportbuttongravity
     */
    private void nxSupportButtonGravity(RapidParserObject parser, Object view, Var var) {
        Field d = null;
        try {
            d = view.getClass().getDeclaredField("mButtonGravity");
            d.setAccessible(true);
            // The integer is stored as given, for example 48 for Gravity.TOP. No keyword parsing
            // or range check is done here.
            d.set(view, var.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * nxmintitletextsize
     */
    private void nxMinTitleTextSize(RapidParserObject parser, Object view, Var var) {
        ((NearToolbar)view).setMinTitleTextSize(var.getFloat());
    }

    /**
     * nxsupportcollapseicon
     */
    private void nxSupportCollapseIcon(RapidParserObject parser, Object view, Var var) {
        Field d = null;
        // Everything, including the prefix stripping, sits inside the try, so any failure on this
        // path is logged rather than thrown.
        String attributeValue = "";
        try {
            attributeValue = var.getString();
            if (attributeValue.length() >= 4 && attributeValue.substring(0, 4).compareToIgnoreCase("res@") == 0) {
                attributeValue = attributeValue.substring(4, attributeValue.length());
            }
            // The field is resolved before the id lookup, so on a runtime class without
            // mCollapseIcon no resource lookup happens at all.
            d = view.getClass().getDeclaredField("mCollapseIcon");
            d.setAccessible(true);

            // Uses the same mipmap-then-drawable resolution as the navigation icon.
            int id = ((NearToolbar)view).getResources().getIdentifier(attributeValue, "mipmap", ((NearToolbar)view).getContext().getPackageName());
            //判断读到的图片id是否为0
            if (id == 0) {
                id = ((NearToolbar)view).getResources().getIdentifier(attributeValue, "drawable", ((NearToolbar)view).getContext().getPackageName());
            }
            if (id != 0) {
                // The field receives a loaded Drawable object rather than the resource id.
                d.set(view, ((NearToolbar)view).getResources().getDrawable(id));
            } else {
                // When the name is not a packaged resource, RapidAssetsLoader is asked for a
                // drawable by the same stripped name. A null result leaves the collapse icon
                // unchanged.
                Drawable drawable = RapidAssetsLoader.getInstance().getDrawable(((NearToolbar)view).getContext(), attributeValue);
                if (drawable != null) {
                    d.set(view, drawable);
                }
            }
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }

    }

    /**
     * nxsupporttitle
     */
    private void nxSupportTitle(RapidParserObject parser, Object view, Var var) {
        ((NearToolbar)view).setTitle(var.getString());
    }

    /**
     * nxsupportcontentinsetright
     */
    private void nxSupportContentInsetRight(RapidParserObject parser, Object view, Var var) {

        ((NearToolbar)view).setContentInsetsAbsolute(((NearToolbar)view).getContentInsetLeft(), var.getInt());
    }


    /**
     * 属性nxsupportcontentinsetstart
     */
    private void nxSupportContentInsetStart(RapidParserObject parser, Object view, Var var) {

        ((NearToolbar)view).setContentInsetsRelative(var.getInt(), ((NearToolbar)view).getContentInsetEnd());
    }

    /**
     * nxsupporttitlemargintop
     */
    private void nxSupportTitleMarginTop(RapidParserObject parser, Object view, Var var) {
        Field d = null;
        try {
            // Writes only the top margin. nxsupporttitlemargins sets it too, so whichever of the
            // two attributes is applied later decides the final value.
            d = view.getClass().getDeclaredField("mTitleMarginTop");
            d.setAccessible(true);
            d.set(view, var.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * nxsupporttitlemarginend
     */
    private void nxSupportTitleMarginEnd(RapidParserObject parser, Object view, Var var) {
        Field d = null;
        try {
            // Same reflective pattern for the end margin. The start margin, by contrast, is
            // assigned directly without reflection in nxSupportTitleMarginStart.
            d = view.getClass().getDeclaredField("mTitleMarginEnd");
            d.setAccessible(true);
            d.set(view, var.getInt());
        } catch (Exception e) {
            // As in the other reflective setters, a missing field or wrong type is logged and the
            // margin keeps its previous value.
            XLog.d("Crash", "crash is : ", e);
        }
    }

}
