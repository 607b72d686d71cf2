package com.jalrovik.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * View lookup and click wiring helpers. The find methods return the view cast to the type the
 * caller assigns it to, or null when the root is null or has no view with that id.
 */
public final class ViewUtil {

    private ViewUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View root, int id) {
        return root == null ? null : (T) root.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(Activity activity, int id) {
        return activity == null ? null : (T) activity.findViewById(id);
    }

    public static <T extends View> T findViewById(View root, int id) {
        return findView(root, id);
    }

    public static <T extends View> T findViewById(Activity activity, int id) {
        return findView(activity, id);
    }

    /** Looks among the descendants of root only, so a child may share root's own id. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildView(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }

    public static <T extends View> T findChildView(Activity activity, int id) {
        return findView(activity, id);
    }

    public static <T extends View> T find(View root, int id) {
        return findView(root, id);
    }

    public static <T extends View> T find(Activity activity, int id) {
        return findView(activity, id);
    }

    /** Sets the listener on every given view; null views are skipped. */
    public static void setOnClick(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public static void setClickListener(View.OnClickListener listener, View... views) {
        setOnClick(listener, views);
    }

    /** Sets the listener on the child of root with the given id, if there is one. */
    public static void setClickListener(View root, int id, View.OnClickListener listener) {
        View view = findView(root, id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
