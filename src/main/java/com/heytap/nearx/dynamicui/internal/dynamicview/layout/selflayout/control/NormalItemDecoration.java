/*
 * Forwards each RecyclerView decoration callback to an optional listener after the default
 * behavior runs, so a listener can set item offsets and draw below or above the items; with no
 * listener the decoration adds nothing.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.control;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.dynamicui.deobfuscated.control.IItemDecorationListener;

public class NormalItemDecoration extends RecyclerView.ItemDecoration {

    IItemDecorationListener mListener = null;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The default implementation zeroes outRect, so the listener starts from empty offsets.
        super.getItemOffsets(outRect, view, parent, state);
        if (mListener != null) {
            mListener.getItemOffsets(outRect, view, parent, state);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (mListener != null) {
            mListener.onDraw(c, parent, state);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (mListener != null) {
            mListener.onDrawOver(c, parent, state);
        }
    }

    /**
     * Passing null switches the forwarding off.
     */
    public void setListener(IItemDecorationListener listener) {
        mListener = listener;
    }
}
