/*
 * Supplies data binding with one delegate mapper: each collectMappers call builds a new list
 * holding only the androidx base-adapters DataBinderMapperImpl.
 */
package com.support.emptyview;

import android.util.SparseIntArray;

import com.jalrovik.misc2.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    static {
        new SparseIntArray(0);
    }

    @Override
    public final List<DataBinderMapper> collectMappers() {
        // Capacity 1 matches the single mapper added next, so callers get a fresh list.
        final ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }


}
