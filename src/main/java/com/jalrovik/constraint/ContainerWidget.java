/*
 * Constraint widget that owns a list of child widgets and passes calls on to them. updateChildren
 * recurses through nested containers. w empties the list before the inherited w runs, and y runs
 * on the container itself and then on each child in list order.
 */
package com.jalrovik.constraint;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;

import com.jalrovik.solver.SolverContext;

import java.util.ArrayList;

public class ContainerWidget extends ConstraintWidget {

    public ArrayList<ConstraintWidget> children = new ArrayList<ConstraintWidget>();

    public void updateChildren() {
        if (children == null) {
            return;
        }
        int size = children.size();
        for (int i = 0; i < size; i++) {
            ConstraintWidget widget = children.get(i);
            if (widget instanceof ContainerWidget) {
                ((ContainerWidget) widget).updateChildren();
            }
        }
    }

    @Override
    public void w() {
        children.clear();
        super.w();
    }

    @Override
    public final void y(SolverContext system) {
        super.y(system);
        int size = children.size();
        for (int i = 0; i < size; i++) {
            ConstraintWidget widget = children.get(i);
            widget.y(system);
        }
    }

}
