/*
 * Wraps either a dynamically built IRapidView or a plain placeholder view as a RecyclerView row
 * holder, and routes row clicks to an ICustomClick callback with a fixed integer tag. The View
 * constructor tags its view "NONE" and leaves mView null, so getView returns null and
 * setClickByPosition does nothing for such rows.
 */
package com.heytap.nearx.dynamicui.uikit.view.recycleview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.deobfuscated.control.ICustomClick;

class RapidRecyclerViewHolder extends RecyclerView.ViewHolder {
    private IRapidView mView = null;
    private View mEmptyView = null;

    public RapidRecyclerViewHolder(Context context, IRapidView view) {
        super(view.getView());
        this.mView = view;
    }

    public IRapidView getView() {
        return mView;
    }

    public void setClickByPosition(ICustomClick clickListener, int clickTag) {
        if (mView != null && mView.getView() != null && clickListener != null) {
            // Replaces any earlier listener; the tag is captured now, so an outdated tag stays
            // until this is called again.
            mView.getView().setOnClickListener(new NearRecyclerClickListener(clickListener, clickTag));
        }
    }

    public RapidRecyclerViewHolder(Context context, View view) {
        super(view);
        view.setTag("NONE");
        this.mEmptyView = view;
    }

    static class NearRecyclerClickListener implements View.OnClickListener {
        private final ICustomClick customClick;
        private final int pos;

        public NearRecyclerClickListener(ICustomClick customClick, int pos) {
            this.customClick = customClick;
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            if (customClick != null) {
                // The callback receives the stored tag, not the clicked View.
                customClick.onClick(pos);
            }
        }
    }
}
