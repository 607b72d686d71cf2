/*
 * Base view holder that stores the context, then calls initViews from its constructor, before any
 * subclass constructor body runs; bind fills the views later.
 */
package com.platform.usercenter.credits.ui.viewHolder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

public abstract class BaseVH<DTO> extends RecyclerView.ViewHolder {
    protected Context context;

    public BaseVH(Context context, View itemView) {
        super(itemView);
        this.context = context;
        initViews();
    }

    public abstract void bind(Map<String, String> params, DTO data, int pos);

    protected abstract void initViews();
}
