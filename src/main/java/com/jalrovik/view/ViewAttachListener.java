/*
 * Single-method callback that receives a View as its only argument.
 */
package com.jalrovik.view;

import android.view.View;

public interface ViewAttachListener {
    void onViewAttached(View v);
}
