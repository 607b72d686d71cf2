/*
 * Supplies the data binding framework with the mapper this module relies on, returning only the
 * androidx base adapters mapper and adding no layouts of its own.
 */
package com.support.scanview;

import android.util.SparseIntArray;

import com.jalrovik.misc2.DataBinderMapperBase;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapperBase {
   static {
      new SparseIntArray(0);
   }

   @Override
   public final List<DataBinderMapperBase> getMappers() {
      ArrayList<DataBinderMapperBase> mappers = new ArrayList<>(1);
      mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      return mappers;
   }
}
