/*
 * A linear layout manager that reports it cannot scroll vertically, so a RecyclerView using it
 * does not scroll its content vertically itself.
 */
package com.platform.usercenter.widget;

import androidx.recyclerview.widget.LinearLayoutManager;

public class NoScrollLinearLayoutManager extends LinearLayoutManager {
    @Override
    public boolean canScrollVertically() {
        return false;
    }

    protected NoScrollLinearLayoutManager() {
        super(null);
    }
}
