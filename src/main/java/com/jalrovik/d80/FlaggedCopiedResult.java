/*
 * Unlabeled form of CopiedResult: passes false to FlagResult and stores an index, a length and a
 * MapData built from the given one.
 */
package com.jalrovik.d80;

import com.jalrovik.p80.MapData;

/**
 * Keeps its own copy of the given data.
 */
public final class FlaggedCopiedResult extends FlagResult {
    public final int index;
    public final int length;
    public final MapData data;

    public FlaggedCopiedResult(int i, int i2, MapData mapData) {
        super(false);
        this.index = i;
        this.length = i2;
        this.data = new MapData(mapData);
    }
}
