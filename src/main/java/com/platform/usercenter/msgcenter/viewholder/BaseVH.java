package com.platform.usercenter.msgcenter.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base row holder of the message centre lists. The constructor runs {@link #initView()} to look up
 * the row's views; {@link #bind} shows one item.
 */
public abstract class BaseVH<T> extends RecyclerView.ViewHolder {

    protected final Context context;

    public BaseVH(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        initView();
    }

    protected abstract void initView();

    public abstract void bind(T item);
}
