/*
 * Callbacks matching RecyclerView.ItemDecoration's three hooks: set item offsets, draw beneath
 * items and draw over them, each given the RecyclerView and its State.
 */
package com.heytap.nearx.dynamicui.deobfuscated.control;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface IItemDecorationListener {
    void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state);

    void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state);

    void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state);
}
