/*
 * Declares adding a widget to a collection, clearing it and resetting it.
 */
package com.jalrovik.constraint;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;

public interface WidgetCollection {
    void addWidget(ConstraintWidget widget);

    void clear();

    void reset();
};
