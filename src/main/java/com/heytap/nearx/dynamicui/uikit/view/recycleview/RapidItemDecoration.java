/*
 * Bridges RecyclerView's item decoration callbacks to a single listener. Each of the three
 * callbacks first runs the default RecyclerView behaviour, then passes the same arguments to the
 * listener when one is set.
 */
package com.heytap.nearx.dynamicui.uikit.view.recycleview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.dynamicui.deobfuscated.control.IItemDecorationListener;

class RapidItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Stays null until setListener is called. With no listener, the decoration only does what the
     * default ItemDecoration does.
     */
    IItemDecorationListener mListener = null;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The default run zeroes outRect first, so the listener sets the offsets starting from an
        // empty rectangle.
        super.getItemOffsets(outRect, view, parent, state);
        if (mListener != null) {
            mListener.getItemOffsets(outRect, view, parent, state);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (mListener != null) {
            mListener.onDraw(c, parent, state);
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (mListener != null) {
            mListener.onDrawOver(c, parent, state);
        }
    }

    /**
     * Replacing the listener takes effect on the next layout or draw pass, and null turns the
     * forwarding off.
     */
    public void setListener(IItemDecorationListener listener) {
        mListener = listener;
    }
}
