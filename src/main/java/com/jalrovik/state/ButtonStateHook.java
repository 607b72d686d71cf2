package com.jalrovik.state;

import android.content.res.Configuration;
import android.util.SparseArray;
import android.view.View;

import com.jalrovik.button.ButtonStateHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds tables of view states (layout size, padding, text size), grouped by a state number, and
 * applies the tables of one state to a button when {@link #switchState(int)} selects it. The
 * button is the one that the {@link ButtonStateHelper} subclass binds.
 */
public class ButtonStateHook {

    /** One table of values for a state: it knows how to apply itself to a view. */
    public abstract static class StateEntry {
        public final int state;
        protected final SparseArray<?> table;

        protected StateEntry(int state, SparseArray<?> table) {
            this.state = state;
            this.table = table == null ? new SparseArray<>() : table;
        }

        /** Applies the values of this table to the view. */
        public abstract void apply(View view);

        protected boolean has(int key) {
            return table.indexOfKey(key) >= 0 && table.get(key) instanceof Number;
        }

        protected int intValue(int key) {
            return ((Number) table.get(key)).intValue();
        }

        protected float floatValue(int key) {
            return ((Number) table.get(key)).floatValue();
        }
    }

    /** State number to the tables that make up that state. */
    public SparseArray<List<StateEntry>> stateMap;

    /** The state last selected; 0 while none is. */
    public int currentState = 0;

    /** Replaces all tables with the given ones. */
    public void setStates(List<? extends StateEntry> states) {
        if (stateMap == null) {
            stateMap = new SparseArray<>();
        }
        stateMap.clear();
        if (states == null) {
            return;
        }
        for (StateEntry entry : states) {
            if (entry == null) {
                continue;
            }
            List<StateEntry> list = stateMap.get(entry.state);
            if (list == null) {
                list = new ArrayList<>();
                stateMap.put(entry.state, list);
            }
            list.add(entry);
        }
    }

    /** Selects a state and applies its tables to the button. */
    public void switchState(int state) {
        currentState = state;
        applyCurrentState();
    }

    /** Drops all tables and the current state. */
    public void release() {
        if (stateMap != null) {
            stateMap.clear();
        }
        currentState = 0;
    }

    /** Applies the current state again, since a configuration change may have reset the view. */
    public void onConfigurationChanged(Configuration configuration) {
        applyCurrentState();
    }

    private void applyCurrentState() {
        View view = targetView();
        if (view == null || stateMap == null || currentState == 0) {
            return;
        }
        List<StateEntry> entries = stateMap.get(currentState);
        if (entries == null) {
            return;
        }
        for (StateEntry entry : entries) {
            entry.apply(view);
        }
    }

    private View targetView() {
        if (this instanceof ButtonStateHelper) {
            return ((ButtonStateHelper) this).button;
        }
        return null;
    }
}
