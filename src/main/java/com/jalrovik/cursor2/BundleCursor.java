/*
 * A MatrixCursor whose getExtras returns whatever Bundle is stored in the public extras field,
 * which may be null.
 */
package com.jalrovik.cursor2;

import android.database.MatrixCursor;
import android.os.Bundle;

public final class BundleCursor extends MatrixCursor {
    public Bundle extras;
    public static final String[] COLUMNS = {"col"};

    @Override
    public final Bundle getExtras() {
        return extras;
    }

    public BundleCursor(String[] columnNames) {
        super(columnNames);
    }
}
