/*
 * Labeled form of FlaggedGroupedResult with the flag always true. It stores a start and end index,
 * a key type, a value type and one converter, and derives mergedValue from
 * TableHelper.buildErrorCorrectionTables and elements from a new ElementCollector over the same
 * two types.
 */
package com.jalrovik.d80;

import com.jalrovik.m50.ElementCollector;
import com.jalrovik.p80.Converter;
import com.jalrovik.p80.KeyType;
import com.jalrovik.p80.MapData;
import com.jalrovik.p80.ValueType;
import com.jalrovik.cloud.TableHelper;

public final class GroupedResult extends LabeledResult {
    public final int startIndex;
    public final int endIndex;
    public final KeyType firstKey;
    /**
     * Holds the ValueType argument.
     */
    public final ValueType secondKey;
    public final MapData mergedValue;
    public final Converter converter;
    public final ValueType[] elements;

    public GroupedResult(int i, int i2, KeyType keyType, ValueType valueType, Converter converter, String str) {
        super(true, str);
        this.mergedValue = TableHelper.buildErrorCorrectionTables(keyType, valueType);
        this.startIndex = i;
        this.endIndex = i2;
        this.firstKey = keyType;
        this.secondKey = valueType;
        this.converter = converter;
        this.elements = (ValueType[]) new ElementCollector(keyType, valueType).elements;
    }
}
