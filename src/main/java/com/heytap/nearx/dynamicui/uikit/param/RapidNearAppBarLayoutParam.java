/*
 * Adds NearAppBarLayout child parameters to the linear-layout params used by dynamic layouts. The
 * scroll flags are parsed from a string of names, and the scroll interpolator is found as a
 * resource by name. Each value replaces what the params held before, and both keys are routed
 * through initViewAttribute after the parent's handling.
 */
package com.heytap.nearx.dynamicui.uikit.param;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.ParamsObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.instance.LinearLayoutParams;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidEnv;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;

import java.util.Map;

public class RapidNearAppBarLayoutParam extends LinearLayoutParams {


    public RapidNearAppBarLayoutParam(Context context) {
        super(context);
    }

    /**
     * An optional "res@" prefix is stripped without regard to case, so "RES@fast_out" looks up
     * "fast_out". The name is looked up as an "anim" resource first, then as an "animator"
     * resource in the application package. If neither exists, the interpolator is left unchanged.
     */
    private void NXcolorLayoutScrollInterpolator(ViewGroup.LayoutParams layoutParams, Map<String, IRapidView> m, Var value) {
        String string = value.getString();
        if (string.length() >= 4 && string.substring(0, 4).compareToIgnoreCase("res@") == 0)
            string = string.substring(4, string.length());
        int i = RapidEnv.getApplication().getResources().getIdentifier(string, "anim", RapidEnv.getApplication().getPackageName());
        if (i == 0)
            i = RapidEnv.getApplication().getResources().getIdentifier(string, "animator", RapidEnv.getApplication().getPackageName());
        if (i != 0)
            ((NearAppBarLayout.LayoutParams) layoutParams).setScrollInterpolator(AnimationUtils.loadInterpolator(RapidEnv.getApplication(), i));
    }

    private void nxColorLayoutScrollFlags(ViewGroup.LayoutParams layoutParams, Map<String, IRapidView> m, Var value) {

        // The flags are rebuilt from scratch, so a string with no known names clears all scroll
        // flags.
        int scrollFlags = 0;
        if (value.getString().contains("NXscroll"))
            scrollFlags |= NearAppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL;
        if (value.getString().contains("NXexitUntilCollapsed"))
            scrollFlags |= NearAppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED;
        // "NXenterAlwaysCollapsed" contains "NXenterAlways", so it is removed first.
        // "NXscroll|NXenterAlwaysCollapsed" then gives SCROLL and ENTER_ALWAYS_COLLAPSED without
        // ENTER_ALWAYS.
        if (value.getString().replace("NXenterAlwaysCollapsed", "").contains("NXenterAlways"))
            scrollFlags |= NearAppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS;
        if (value.getString().contains("NXenterAlwaysCollapsed"))
            scrollFlags |= NearAppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED;
        if (value.getString().contains("NXsnap"))
            scrollFlags |= NearAppBarLayout.LayoutParams.SCROLL_FLAG_SNAP;
        ((NearAppBarLayout.LayoutParams) layoutParams).setScrollFlags(scrollFlags);
    }


    @Override
    protected Object getObject() {
        // Children of the app bar start with wrap_content in both directions.
        return new NearAppBarLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initViewAttribute(ParamsObject paramsObject, String key, ViewGroup.LayoutParams layoutParams, Map<String, IRapidView> viewMap, Var value) {
        super.initViewAttribute(paramsObject, key, layoutParams, viewMap, value);
        switch (key) {
            case "nxcolorlayoutscrollflags":
                nxColorLayoutScrollFlags(layoutParams, viewMap, value);
                break;
            case "nxcolorlayoutscrollinterpolator":
                NXcolorLayoutScrollInterpolator(layoutParams, viewMap, value);
                break;
        }
    }
}
