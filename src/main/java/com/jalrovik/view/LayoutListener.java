/*
 * Callback that receives a view together with its left, top, right and bottom bounds.
 */
package com.jalrovik.view;

import android.view.View;

public interface LayoutListener {
    void onLayout(View view, int left, int top, int right, int bottom);
}
