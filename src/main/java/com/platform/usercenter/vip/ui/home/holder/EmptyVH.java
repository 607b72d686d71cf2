package com.platform.usercenter.vip.ui.home.holder;

import android.content.Context;
import android.view.View;

/**
 * Holder for a row of a type the list does not know: its view is kept hidden, whatever it is
 * bound to.
 */
public class EmptyVH extends BaseVH<Object> {

    public EmptyVH(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initViews() {
        itemView.setVisibility(View.GONE);
    }

    @Override
    public void bindData(Object data) {
        itemView.setVisibility(View.GONE);
    }
}
