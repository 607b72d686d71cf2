/*
 * A MatrixCursor whose getExtras returns whatever Bundle was assigned to the public extras field,
 * or null if none was assigned. COLUMNS supplies a ready-made one-column name array.
 */
package com.jalrovik.provider;

import android.database.MatrixCursor;
import android.os.Bundle;

public final class ExtrasCursor extends MatrixCursor {
   public static final String[] COLUMNS = new String[]{"col"};
   public Bundle extras;

   @Override
   public final Bundle getExtras() {
      return this.extras;
   }

   public ExtrasCursor(String[] columnNames) {
      super(columnNames);
   }
}
