/*
 * Applies the dynamic-UI "nx" attributes to a NearBottomNavigationView. After the base
 * ViewGroupParser has seen an attribute, each one is routed to a private handler. The handler
 * either sets a property on the view or casts its last child, which most handlers expect to be a
 * BottomNavigationMenuView. A "res@" prefix, matched in any case, marks a value as a resource name
 * that is looked up in the app's own package; color values without it are read as hex.
 * nxnavigationtype removes every child and wires a new menu view to the view's presenter through
 * reflection. Handlers that touch the last child therefore act on whichever menu view exists at
 * that moment, so the order of attributes matters.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewGroupParser;
import com.heytap.nearx.dynamicui.uikit.R;
import com.heytap.nearx.uikit.internal.widget.navigation.BottomNavigationMenuView;
import com.heytap.nearx.uikit.internal.widget.navigation.EnlargeNavigationMenuView;
import com.heytap.nearx.uikit.internal.widget.navigation.NavigationPresenter;
import com.heytap.nearx.uikit.internal.widget.navigation.TabNavigationMenuView;
import com.heytap.nearx.uikit.internal.widget.navigation.ToolNavigationMenuView;
import com.heytap.nearx.uikit.widget.NearBottomNavigationView;

import java.lang.reflect.Field;

public class RapidNearBottomNavigationViewParser extends ViewGroupParser {
    @Override
    protected void initViewAttribute(String attr, RapidParserObject rapidParserObject, Object view, Var var) {
        // The base parser runs first for every attribute, so names that match no case below are
        // handled there or nowhere.
        super.initViewAttribute(attr, rapidParserObject, view, var);
        switch (attr){
            case "nxtextsize":
                nxTextSize(rapidParserObject, view, var);
                break;
            case "nxtextcolor":
                nxTextColor(rapidParserObject, view, var);
                break;
            case "nxiconcolor":
                nxIconColor(rapidParserObject, view, var);
                break;
            case "nxtipsnumber":
                nxTipsNumber(rapidParserObject, view, var);
                break;
            case "nxnavigationtype":
                nxNavigationType(rapidParserObject, view, var);
                break;
            case "nxmenu":
                nxMenu(rapidParserObject, view, var);
                break;
            case "nxbackground":
                nxBackground(rapidParserObject, view, var);
                break;
            case "nxtipstype":
                nxTipsType(rapidParserObject, view, var);
                break;
            case "nxnavigationicontextspace":
                nxNavigationIconTextSpace(rapidParserObject, view, var);
                break;
        }
    }

    private void nxTextSize(RapidParserObject object, Object view, Var param) {
        // With no children getChildAt(-1) returns null and the instanceof test fails, so an empty
        // view is skipped without error, as is one whose last child is not a menu view.
        if(((NearBottomNavigationView) view).getChildAt(((NearBottomNavigationView) view).getChildCount() - 1) instanceof BottomNavigationMenuView){
            ((BottomNavigationMenuView)((NearBottomNavigationView) view).getChildAt(((NearBottomNavigationView) view).getChildCount() - 1)).setItemTextSize(param.getInt());
        }
    }

    private void nxTextColor(RapidParserObject object, Object view, Var param) {
        ColorStateList hintColor;
        String now = param.getString();
        // The prefix test ignores case, so "RES@nx_text" gives the name "nx_text", looked up first
        // as type "color" and then as "colors". If both lookups return 0, nothing is set.
        if (now.length() >= 4 && now.substring(0, 4).compareToIgnoreCase("res@") == 0){
            now = now.substring(4, now.length());
            int id = ((NearBottomNavigationView) view).getResources().getIdentifier(now, "color", ((NearBottomNavigationView)view).getContext().getPackageName());
            if (id == 0) {
                id = ((NearBottomNavigationView) view).getResources().getIdentifier(now, "colors", ((NearBottomNavigationView)view).getContext().getPackageName());
            }
            if (id != 0){
                try {
                    // From API 23 the themed overload is used so that theme attributes inside the
                    // color state list resolve; older versions use the unthemed call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        hintColor = ((NearBottomNavigationView) view).getResources().getColorStateList(id, ((NearBottomNavigationView) view).getContext().getTheme());
                    } else {
                        hintColor = ((NearBottomNavigationView) view).getResources().getColorStateList(id);
                    }
                    ((NearBottomNavigationView) view).setItemTextColor(hintColor);
                }catch (Exception ignored){

                }
            }

        }else {
            // Without the prefix the value must be bare hex digits, for example "FF0000", which
            // becomes "#FF0000" and so plain red for every state. A malformed value throws from
            // parseColor, and that exception is not caught here.
            int color = Color.parseColor("#" + param.getString());
            ColorStateList colors = ColorStateList.valueOf(color);
            ((NearBottomNavigationView) view).setItemTextColor(colors);
        }
    }

    /**
     * Resolves the value exactly as nxTextColor does, but the result becomes the tint of the item
     * icons rather than the text color.
     */
    private void nxIconColor(RapidParserObject object, Object view, Var param) {
        ColorStateList hintColor;
        String now = param.getString();
        if (now.length() >= 4 && now.substring(0, 4).compareToIgnoreCase("res@") == 0){
            now = now.substring(4, now.length());
            int id = ((NearBottomNavigationView) view).getResources().getIdentifier(now, "color", ((NearBottomNavigationView)view).getContext().getPackageName());
            if (id == 0) {
                id = ((NearBottomNavigationView) view).getResources().getIdentifier(now, "colors", ((NearBottomNavigationView)view).getContext().getPackageName());
            }
            if (id != 0){
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        hintColor = ((NearBottomNavigationView) view).getResources().getColorStateList(id, ((NearBottomNavigationView) view).getContext().getTheme());
                    } else {
                        hintColor = ((NearBottomNavigationView) view).getResources().getColorStateList(id);
                    }
                    ((NearBottomNavigationView) view).setItemIconTintList(hintColor);
                }catch (Exception ignored){

                }
            }

        }else {
            int color = Color.parseColor("#" + param.getString());
            ColorStateList colors = ColorStateList.valueOf(color);
            ((NearBottomNavigationView) view).setItemIconTintList(colors);
        }
    }

    /**
     * Calls setTipsView with the number as the first argument and -1 as the second. nxTipsType is
     * the mirror image, passing 0 first and its own value second.
     */
    private void nxTipsNumber(RapidParserObject object, Object view, Var param) {
        if(((NearBottomNavigationView) view).getChildAt(((NearBottomNavigationView) view).getChildCount() - 1) instanceof BottomNavigationMenuView){
            ((BottomNavigationMenuView)((NearBottomNavigationView) view).getChildAt(((NearBottomNavigationView) view).getChildCount() - 1)).setTipsView(param.getInt(), -1);
        }
    }

    /**
     * Has effect only while the last child is a BottomNavigationMenuView, the same guard as
     * nxTipsNumber.
     */
    private void nxTipsType(RapidParserObject object, Object view, Var param) {
        if(((NearBottomNavigationView) view).getChildAt(((NearBottomNavigationView) view).getChildCount() - 1) instanceof BottomNavigationMenuView){
            ((BottomNavigationMenuView)((NearBottomNavigationView) view).getChildAt(((NearBottomNavigationView) view).getChildCount() - 1)).setTipsView(0, param.getInt());
        }
    }

    /**
     * Acts only when the last child is a TabNavigationMenuView, which is in place after
     * nxnavigationtype has been applied with "tab"; for other menu view types nothing happens.
     */
    private void nxNavigationIconTextSpace(RapidParserObject object, Object view, Var param) {
        // 使用tab navigation
        if(((NearBottomNavigationView) view).getChildAt(((NearBottomNavigationView) view).getChildCount() - 1) instanceof TabNavigationMenuView){
            ((TabNavigationMenuView)((NearBottomNavigationView) view).getChildAt(((NearBottomNavigationView) view).getChildCount() - 1)).setNavigationIconTextSpace(param.getInt());
        }
    }

    private void nxNavigationType(RapidParserObject object, Object view, Var param) {
        // If the last child is not already a menu view, the whole rebuild below is skipped and the
        // view keeps its children.
        if(!(((NearBottomNavigationView) view).getChildAt(((NearBottomNavigationView) view).getChildCount() - 1) instanceof BottomNavigationMenuView)){
            return;
        }
        // change the nav type
        ((NearBottomNavigationView) view).removeAllViews();

        // The menu view matches the requested type; any other value gets an
        // EnlargeNavigationMenuView.
        BottomNavigationMenuView view1;
        // The match is case-sensitive, so "Tool" or "TAB" fall to the default branch.
        switch (param.getString()) {
            case "tool":
                view1 = new ToolNavigationMenuView(((NearBottomNavigationView) view).getContext());
                break;
            case "tab":
                view1 = new TabNavigationMenuView(((NearBottomNavigationView) view).getContext());
                break;
            default:
                view1 = new EnlargeNavigationMenuView(((NearBottomNavigationView) view).getContext());
                break;
        }
        // Centered wrap-content params; the same object is passed again when the menu view is
        // finally added.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        view1.setLayoutParams(params);

        // This cast sits outside the try block, so a menu that is not a MenuBuilder fails here
        // before any presenter work.
        MenuBuilder menu = (MenuBuilder) ((NearBottomNavigationView) view).getMenu();
        try {
            // getDeclaredField searches only the runtime class itself. On a subclass of
            // NearBottomNavigationView the field is not found, and the exception is caught below.
            Field mPresenterField = view.getClass().getDeclaredField("mPresenter");
            mPresenterField.setAccessible(true);

            NavigationPresenter mPresenter = (NavigationPresenter) mPresenterField.get(view);
            // The presenter is pointed at the new menu view and registered with the menu. Only
            // after that do initForMenu and updateMenuView(true) build the items from the current
            // menu.
            mPresenter.setBottomNavigationMenuView(view1);
            mPresenter.setId(3);
            view1.setPresenter(mPresenter);
            menu.addMenuPresenter(mPresenter);

            mPresenter.initForMenu(((NearBottomNavigationView) view).getContext(), menu);
            mPresenter.updateMenuView(true);

        } catch (Exception e) {

            // Any failure in the wiring is only logged, and the steps below still run. The new
            // menu view is then added even if it never got a presenter or items.
            XLog.d("Crash", "crash is : ", e);

        }

        // The "tool" type uses its own item height dimension; every other type shares the standard
        // navigation item height.
        view1.setItemHeight(
                param.getString().equals("tool") ?
                        ((NearBottomNavigationView) view).getResources().getDimensionPixelSize(R.dimen.NXcolor_tool_navigation_item_height)
                        : ((NearBottomNavigationView) view).getResources().getDimensionPixelSize(R.dimen.NXcolor_navigation_item_height));

        // The current background is read before the tool branch replaces it, so the non-tool
        // branch can restore it.
        Drawable backgroundDrawable = ((NearBottomNavigationView) view).getBackground();
        if (param.getString().equals("tool")) {
            ((NearBottomNavigationView) view).setBackgroundResource(R.drawable.nx_color_tool_navigation_view_bg);
        } else {
            // Non-tool types get a full-width divider strip of the shadow height. It is added
            // before the menu view, so the menu view remains the last child that the other
            // handlers look for.
            ImageView navigationShadowImageView = new ImageView(((NearBottomNavigationView) view).getContext());
            navigationShadowImageView.setImageResource(R.color.NXcolor_navigation_divider);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    ((NearBottomNavigationView) view).getResources().getDimensionPixelSize(R.dimen.NXcolor_navigation_shadow_height)
            );
            navigationShadowImageView.setLayoutParams(layoutParams);
            ((NearBottomNavigationView) view).addView(navigationShadowImageView);


            // Removing the children leaves the background in place; it is set again as it was, or
            // to white if there was none.
            if (backgroundDrawable == null) {
                ((NearBottomNavigationView) view).setBackgroundResource(android.R.color.white);
            } else {
                ((NearBottomNavigationView) view).setBackground(backgroundDrawable);
            }
        }

        ((NearBottomNavigationView) view).addView(view1, params);

    }

    /**
     * The prefix is optional here: both "res@bottom_menu" and "bottom_menu" look up the menu
     * resource named "bottom_menu". An unknown name gives id 0, and nothing is inflated.
     */
    private void nxMenu(RapidParserObject object, Object view, Var param) {
        String now = param.getString();

        if (now.length() >= 4 && now.substring(0, 4).compareToIgnoreCase("res@") == 0){
            now = now.substring(4, now.length());
        }

        int id = ((NearBottomNavigationView) view).getResources().getIdentifier(now, "menu", ((NearBottomNavigationView)view).getContext().getPackageName());
        if (id != 0){
            ((NearBottomNavigationView) view).inflateMenu(id);
        }
    }

    /**
     * The mipmap lookup comes first, so if a mipmap and a drawable share the name, the mipmap
     * wins. The result is set as the item background, not the background of the whole view.
     */
    private void nxBackground(RapidParserObject object, Object view, Var param) {
        String now = param.getString();

        if (now.length() >= 4 && now.substring(0, 4).compareToIgnoreCase("res@") == 0){
            now = now.substring(4, now.length());
        }

        int id = ((NearBottomNavigationView) view).getResources().getIdentifier(now, "mipmap", ((NearBottomNavigationView)view).getContext().getPackageName());
        if (id == 0) {
            id = ((NearBottomNavigationView) view).getResources().getIdentifier(now, "drawable", ((NearBottomNavigationView)view).getContext().getPackageName());
        }

        if (id != 0){
            ((NearBottomNavigationView) view).setItemBackgroundResource(id);
        }

    }

}
