/*
 * Adds two NearAppBarLayout attributes to the linear-layout parser: whether the bar is expanded,
 * and an elevation that changes with the bar's collapse state. Elevation is applied through a
 * StateListAnimator, so it only takes effect on Lollipop and later. On older devices that key is
 * ignored.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.os.Build;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.LinearLayoutParser;
import com.heytap.nearx.dynamicui.uikit.R;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;

public class RapidNearAppBarLayoutParser extends LinearLayoutParser {
    /**
     * A StateListAnimator uses the first state set that matches. The collapsible-but-not-collapsed
     * entry therefore comes first and drops elevation to 0. Any other enabled state animates to
     * the given value over 150 ms.
     */
    private void nxElevation(RapidParserObject rapidParserObject, Object view, Var value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StateListAnimator stateListAnimator = new StateListAnimator();
            int[] collapsibleStates = new int[3];
            // 16842910 = android.R.attr.enabled
            collapsibleStates[0] = 16842910;
            collapsibleStates[1] = R.attr.NXcolorStateCollapsible;
            // The negative id means this state matches only when the bar is not collapsed.
            collapsibleStates[2] = -R.attr.NXcolorStateCollapsed;
            stateListAnimator.addState(collapsibleStates, ObjectAnimator.ofFloat(view, "elevation", new float[]{0.0F}).setDuration(150L));
            int[] enabledStates = new int[1];
            enabledStates[0] = 16842910;
            stateListAnimator.addState(enabledStates, ObjectAnimator.ofFloat(view, "elevation", new float[]{value.getFloat()}).setDuration(150L));
            int[] defaultStates = new int[1];
            // A spec whose first entry is 0 matches any state, so this last entry catches disabled
            // bars and sets elevation to 0 at once.
            defaultStates[0] = 0;
            stateListAnimator.addState(defaultStates, ObjectAnimator.ofFloat(view, "elevation", new float[]{0.0F}).setDuration(0L));
            ((NearAppBarLayout) view).setStateListAnimator(stateListAnimator);
        }
    }

    private void nxExpanded(RapidParserObject rapidParserObject, Object view, Var value) {
        ((NearAppBarLayout) view).setExpanded(value.getBoolean());
    }


    @Override
    protected void initViewAttribute(String key, RapidParserObject rapidParserObject, Object view, Var value) {
        // Parent attributes are applied first, then the two app-bar keys; other keys are left to
        // the parent.
        super.initViewAttribute(key, rapidParserObject, view, value);
        switch (key) {
            case "nxexpanded":
                nxExpanded(rapidParserObject, view, value);
                break;
            case "nxelevation":
                nxElevation(rapidParserObject, view, value);
                break;
        }
    }
}
