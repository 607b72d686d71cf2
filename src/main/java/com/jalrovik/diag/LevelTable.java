/*
 * Holds a level diagnostic for a grid: a configuration, bounds and an array of AuthPresenter
 * columns with two more slots than there are levels. computeLevels cleans one column in place. It
 * refreshes each cell's level, lets the column filter the cells, then walks the slice chosen by
 * the bounds and nulls cells whose level jumps are not allowed. For a table built with a config,
 * toString renders all columns side by side, one row per cell index.
 */
package com.jalrovik.diag;

import com.jalrovik.geometry.IntRange;
import com.jalrovik.grid.GridBounds;
import com.jalrovik.grid.GridCell;
import com.jalrovik.grid.GridConfig;
import com.jalrovik.grid.IndicatorColumn;
import com.jalrovik.shared.AuthPresenter;

import java.util.Formatter;

public final class LevelTable {
    /**
     * Set to 1 by the config constructor and 0 otherwise; toString renders the table only for 1.
     */
    public final int kind;
    public int depth;
    public Object sizes;
    public Object columns;
    public Object bounds;

    public LevelTable() {
        this.kind = 0;
        this.depth = -1;
    }

    public LevelTable(GridConfig gridConfig, GridBounds gridBounds) {
        this.kind = 1;
        this.depth = gridConfig.levels;
        this.sizes = gridConfig;
        this.bounds = gridBounds;
        // Two more slots than levels, so toString iterates indices 0 through levels+1.
        this.columns = new AuthPresenter[gridConfig.levels + 2];
    }

    public final void computeLevels(AuthPresenter authPresenter) {
        if (authPresenter != null) {
            IndicatorColumn column = (IndicatorColumn) authPresenter;
            GridCell[] grid = (GridCell[]) column.grid;
            for (GridCell cell : grid) {
                if (cell != null) {
                    cell.refreshLevel();
                }
            }
            GridConfig gridConfig = (GridConfig) this.sizes;
            column.filterCells(grid, gridConfig);
            GridBounds gridBounds = (GridBounds) column.extra;
            boolean vertical = column.vertical;
            // Vertical columns are walked over the row range and others over the column range; the
            // end index is exclusive.
            IntRange intRange2 = vertical ? gridBounds.rowStart : gridBounds.colStart;
            IntRange intRange3 = vertical ? gridBounds.rowEnd : gridBounds.colEnd;
            int index = column.toIndex((int) intRange2.position);
            int index2 = column.toIndex((int) intRange3.position);
            // i is the last accepted level, starting at -1 so a first cell of level 0 counts as a
            // one-step rise; i2 is the longest run of equal levels seen; run is the length of the
            // current run.
            int i = -1;
            int i2 = 1;
            int run = 0;
            for (; index < index2; index++) {
                GridCell t = grid[index];
                if (t != null) {
                    int currentLevel = t.level;
                    int level = currentLevel - i;
                    if (level == 0) {
                        run++;
                    } else {
                        // A rise of exactly one is accepted every time, and it closes the previous
                        // run before the new level is recorded.
                        if (level == 1) {
                            i2 = Math.max(i2, run);
                            i = t.level;
                        } else {
                            // A drop, a level at or past maxLevel, or a jump larger than the index
                            // removes the cell outright; continue leaves i and run unchanged.
                            if (level < 0 || currentLevel >= gridConfig.maxLevel || level > index) {
                                grid[index] = null;
                                continue;
                            }
                            // Long runs widen the gap a jump needs: with a longest run of 4, a
                            // jump of 2 needs 2*(4-2)=4 empty slots before it.
                            if (i2 > 2) {
                                level *= i2 - 2;
                            }
                            // The cell is removed if the gap reaches back to index 0 or any slot
                            // in the gap is still occupied; e.g. level 3 at index 10 after level 1
                            // needs slots 9 and 8 empty.
                            boolean z = level >= index;
                            for (int i4 = 1; i4 <= level && !z; i4++) {
                                z = grid[index - i4] != null;
                            }
                            if (z) {
                                grid[index] = null;
                                continue;
                            }
                            i = t.level;
                        }
                        run = 1;
                    }
                }
            }
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 1: {
                AuthPresenter[] authPresenterArr = (AuthPresenter[]) this.columns;
                // The row count comes from column 0, or from the last column when slot 0 is empty.
                AuthPresenter authPresenter = authPresenterArr[0] == null ? authPresenterArr[this.depth + 1] : authPresenterArr[0];
                try (Formatter formatter = new Formatter()) {
                    for (int i = 0; i < ((GridCell[]) authPresenter.grid).length; i++) {
                        formatter.format("", Integer.valueOf(i));
                        for (int i2 = 0; i2 < this.depth + 2; i2++) {
                            AuthPresenter authPresenter2 = authPresenterArr[i2];
                            if (authPresenter2 == null) {
                                formatter.format("    |   ");
                            } else {
                                GridCell gridCell = ((GridCell[]) authPresenter2.grid)[i];
                                if (gridCell == null) {
                                    formatter.format("    |   ");
                                } else {
                                    formatter.format("", Integer.valueOf(gridCell.level), Integer.valueOf(gridCell.span));
                                }
                            }
                        }
                        formatter.format("");
                    }
                    return formatter.toString();
                }
            }
            default:
                return super.toString();
        }
    }
}
