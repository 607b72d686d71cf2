/*
 * Widget that also holds other widgets in a growable array whose first widgetCount slots are live;
 * copy rebuilds that array through a widget map.
 */
package com.jalrovik.constraint;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;

import java.util.Arrays;
import java.util.HashMap;

public class WidgetGroup extends ConstraintWidget implements WidgetCollection {

    public int widgetCount = 0;
    public ConstraintWidget[] widgets = new ConstraintWidget[4];

    @Override
    public final void clear() {
        widgetCount = 0;
        Arrays.fill(widgets, null);
    }

    @Override
    public final void addWidget(ConstraintWidget widget) {
        if (widget == this) {
            return;
        }
        if (widget == null) {
            return;
        }
        // The array doubles when full: with four slots in use, a fifth add makes widgetCount 5,
        // copies the array to eight slots and stores the widget at index 4.
        widgetCount++;
        if (widgetCount > widgets.length) {
            widgets = Arrays.copyOf(widgets, widgets.length * 2);
        }
        widgets[widgetCount - 1] = widget;
    }

    @Override
    public void reset() {

    }

    @Override
    public void copy(ConstraintWidget src, HashMap<ConstraintWidget, ConstraintWidget> map) {
        super.copy(src, map);
        WidgetGroup that = (WidgetGroup) src;
        widgetCount = 0;
        int count = that.widgetCount;
        for (int i = 0; i < count; i++) {
            // A widget missing from the map yields null, which addWidget skips, so the copy can
            // hold fewer widgets than the source.
            addWidget(map.get(that.widgets[i]));
        }
    }
}
