package com.jalrovik.widget;

import android.view.View;

import com.jalrovik.util.ViewUtil;

/**
 * View lookup of the vip splash pages: the view under the root with that id, cast to the type the
 * caller assigns it to, or null when the root is null or holds no such view.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    public static <T extends View> T findViewById(View root, int id) {
        return ViewUtil.findView(root, id);
    }
}
