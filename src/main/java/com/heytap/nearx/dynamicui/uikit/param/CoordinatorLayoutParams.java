/*
 * Lets dynamic layouts set CoordinatorLayout child parameters: gravity, a Behavior chosen by class
 * name and a bottom-sheet peek height. Margin handling comes from MarginParams, and this class
 * handles three extra keys. The "behavior" key must be applied before "behaviorpeekheight",
 * because the peek height is only written to a Behavior that is already attached.
 */
package com.heytap.nearx.dynamicui.uikit.param;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.ParamsObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.instance.MarginParams;

import java.util.Map;

public class CoordinatorLayoutParams extends MarginParams {

    public CoordinatorLayoutParams(Context context) {
        super(context);
    }

    @Override
    protected Object getObject() {
        // The params start at zero width and height.
        return new CoordinatorLayout.LayoutParams(0, 0);
    }

    @Override
    protected void initViewAttribute(ParamsObject paramsObject, String key, ViewGroup.LayoutParams layoutParams, Map<String, IRapidView> viewMap, Var value) {
        // The parent handles its keys first; keys not listed below are left to it and ignored
        // here.
        super.initViewAttribute(paramsObject, key, layoutParams, viewMap, value);
        switch (key) {
            case "layoutgravity":
                layoutGravity(layoutParams, viewMap, value);
                break;
            case "behaviorpeekheight":
                peekHeight(layoutParams, viewMap, value);
                break;
            case "behavior":
                behavior(layoutParams, viewMap, value);
                break;
        }
    }

    private void behavior(ViewGroup.LayoutParams layoutParams, Map<String, IRapidView> m, Var value) {
        try {
            // The class needs a public no-argument constructor. If the name is unknown, the class
            // is not a Behavior, or construction fails, the exception is only logged and the
            // params keep their current behavior.
            CoordinatorLayout.Behavior behavior = (CoordinatorLayout.Behavior) Class.forName(value.getString()).newInstance();
            ((CoordinatorLayout.LayoutParams) layoutParams).setBehavior(behavior);
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }


    private void layoutGravity(ViewGroup.LayoutParams layoutParams, Map<String, IRapidView> m, Var value) {
        // Gravity is built by substring tests, so names can appear in any order with any
        // separator. For example, "center_vertical|left" gives CENTER_VERTICAL and LEFT, and no
        // plain CENTER.
        int gravity = Gravity.NO_GRAVITY;
        if (value.getString().contains("top")) {
            gravity |= Gravity.TOP;
        }
        if (value.getString().contains("bottom")) {
            gravity |= Gravity.BOTTOM;
        }
        if (value.getString().contains("left")) {
            gravity |= Gravity.LEFT;
        }
        if (value.getString().contains("right")) {
            gravity |= Gravity.RIGHT;
        }
        if (value.getString().contains("center_vertical")) {
            gravity |= Gravity.CENTER_VERTICAL;
        }
        if (value.getString().contains("fill_vertical")) {
            gravity |= Gravity.FILL_VERTICAL;
        }
        if (value.getString().contains("center_horizontal")) {
            gravity |= Gravity.CENTER_HORIZONTAL;
        }
        if (value.getString().contains("fill_horizontal")) {
            gravity |= Gravity.FILL_HORIZONTAL;
        }
        // "center_vertical" and "center_horizontal" both contain "center", so they are removed
        // first; only a standalone "center" adds CENTER.
        if (value.getString().replace("center_vertical", "").replace("center_horizontal", "").contains("center")) {
            gravity |= Gravity.CENTER;
        }
        // The same stripping keeps "fill_vertical" and "fill_horizontal" from also setting FILL.
        if (value.getString().replace("fill_vertical", "").replace("fill_horizontal", "").contains("fill")) {
            gravity |= Gravity.FILL;
        }
        if (value.getString().contains("end")) {
            gravity |= Gravity.END;
        }
        if (value.getString().contains("start")) {
            gravity |= Gravity.START;
        }
        if (gravity == Gravity.NO_GRAVITY) {
            gravity = Gravity.NO_GRAVITY;
        }
        ((CoordinatorLayout.LayoutParams) layoutParams).gravity = gravity;
    }


    private void peekHeight(ViewGroup.LayoutParams layoutParams, Map<String, IRapidView> m, Var value) {
        // Without a behavior the value is dropped, which is why "behavior" has to come first.
        if (((CoordinatorLayout.LayoutParams) layoutParams).getBehavior() == null) {
            return;
        }
        // Only a BottomSheetBehavior takes a peek height, and the int is passed through unchanged
        // as pixels. Other behaviors ignore the key.
        if (((CoordinatorLayout.LayoutParams) layoutParams).getBehavior() instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) ((CoordinatorLayout.LayoutParams) layoutParams).getBehavior()).setPeekHeight(value.getInt());
        }
    }
}
