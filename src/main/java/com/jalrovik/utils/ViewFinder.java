package com.jalrovik.utils;

import android.app.Activity;
import android.view.View;

import com.jalrovik.util.ViewUtil;

/**
 * View lookup of the sign-in pages, in an activity or under a parent view; null when the activity
 * or parent is null or holds no view with that id.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    public static <T extends View> T find(Activity activity, int id) {
        return ViewUtil.findView(activity, id);
    }

    public static <T extends View> T findChild(View parent, int id) {
        return ViewUtil.findView(parent, id);
    }
}
