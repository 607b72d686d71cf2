/*
 * Builds a LabeledResult with the flag fixed to false, plus an index, a count and a MapData built
 * from the given one.
 */
package com.jalrovik.d80;

import com.jalrovik.p80.MapData;

/**
 * Keeps its own copy of the given data.
 */
public final class CopiedResult extends LabeledResult {
    public final int index;
    public final int count;
    public final MapData source;

    public CopiedResult(int i, int i2, MapData mapData, String str) {
        super(false, str);
        this.index = i;
        this.count = i2;
        this.source = new MapData(mapData);
    }
}
