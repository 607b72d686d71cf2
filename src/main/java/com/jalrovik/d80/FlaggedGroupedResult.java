/*
 * Groups a start and end index, a key type, a value type, two converters and primary map data,
 * with the flag always true. The constructor also derives two values from the key and value types:
 * merged from TableHelper.buildErrorCorrectionTables and elements from a new ElementCollector.
 */
package com.jalrovik.d80;

import com.jalrovik.m50.ElementCollector;
import com.jalrovik.p80.Converter;
import com.jalrovik.p80.KeyType;
import com.jalrovik.p80.MapData;
import com.jalrovik.p80.ValueType;
import com.jalrovik.cloud.TableHelper;

public final class FlaggedGroupedResult extends FlagResult {
    public final int startIndex;
    public final int endIndex;
    public final KeyType keyType;
    public final ValueType valueType;
    public final MapData primary;
    public final Converter left;
    public final Converter right;
    public final MapData merged;
    public final ValueType[] elements;

    public FlaggedGroupedResult(int i, int i2, KeyType keyType, ValueType valueType, Converter converter, Converter converter2, MapData mapData) {
        super(true);
        this.merged = TableHelper.buildErrorCorrectionTables(keyType, valueType);
        this.endIndex = i2;
        this.startIndex = i;
        this.keyType = keyType;
        this.valueType = valueType;
        this.primary = mapData;
        this.left = converter;
        this.right = converter2;
        // The cast throws ClassCastException if the collector's elements array is not a ValueType
        // array at run time.
        this.elements = (ValueType[]) new ElementCollector(keyType, valueType).elements;
    }
}
