/*
 * A MatrixCursor whose getExtras returns the Bundle kept in the public extras field. That value is
 * null until a caller assigns the field.
 */
package com.jalrovik.cursor;

import android.database.MatrixCursor;
import android.os.Bundle;

public final class BundleCursor extends MatrixCursor {
  public static final String[] COLUMNS = {"col"};
  public static volatile BundleCursor INSTANCE = null;
  public Bundle extras;

  public BundleCursor(String[] columns) {
    super(columns);
  }

  @Override
  public Bundle getExtras() {
    return extras;
  }
}
