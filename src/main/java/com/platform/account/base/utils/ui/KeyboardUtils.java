package com.platform.account.base.utils.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for an activity's focused view or for a given view.
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private static View focusedOrDecor(Activity activity) {
        View view = activity.getCurrentFocus();
        return view != null ? view : activity.getWindow().getDecorView();
    }

    /** Hides the keyboard of the activity's window. */
    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager manager = imm(activity);
        if (manager != null) {
            manager.hideSoftInputFromWindow(focusedOrDecor(activity).getWindowToken(), 0);
        }
    }

    /** Hides the keyboard that the window of view shows. */
    public static void hideSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = imm(view.getContext());
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Shows the keyboard for the view that has the focus in the activity. */
    public static void showSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        InputMethodManager manager = imm(activity);
        if (view != null && manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Shows the keyboard for the focused view once the view is attached: the window is asked to
     * show the keyboard and the request is posted so that a focus just given takes effect first.
     */
    public static void showSoftInputByActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        View view = focusedOrDecor(activity);
        view.post(() -> {
            View focus = activity.getCurrentFocus();
            InputMethodManager manager = imm(activity);
            if (focus != null && manager != null) {
                manager.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    /** Shows the keyboard even when no view asked for it explicitly. */
    public static void showKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = focusedOrDecor(activity);
        InputMethodManager manager = imm(activity);
        if (manager != null) {
            view.requestFocus();
            manager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }
}
