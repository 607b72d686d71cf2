package com.platform.usercenter.vip.ui.home.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base row holder of the member pages. The constructor runs {@link #initViews()} to look up the
 * row's views, so subclass field initializers have not run yet at that point; {@link #bind} hands
 * each item to {@link #bindData}.
 */
public abstract class BaseVH<T> extends RecyclerView.ViewHolder {
    protected final Context context;

    public BaseVH(Context context, View itemView) {
        super(itemView);
        this.context = context;
        initViews();
    }

    protected abstract void initViews();

    public abstract void bindData(T data);

    public void bind(T data) {
        bindData(data);
    }
}
