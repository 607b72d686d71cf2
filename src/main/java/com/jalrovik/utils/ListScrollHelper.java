package com.jalrovik.utils;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.usercenter.account.support.ui.BaseCommonActivity;

/**
 * Shows the divider under the page's toolbar only while the list is scrolled away from its top.
 */
public final class ListScrollHelper {

    private ListScrollHelper() {
    }

    public static void attach(Activity activity, RecyclerView recyclerView) {
        if (!(activity instanceof BaseCommonActivity) || recyclerView == null) {
            return;
        }
        final BaseCommonActivity page = (BaseCommonActivity) activity;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (page.mDivider != null) {
                    page.mDivider.setVisibility(rv.canScrollVertically(-1) ? View.VISIBLE : View.GONE);
                }
            }
        });
    }
}
