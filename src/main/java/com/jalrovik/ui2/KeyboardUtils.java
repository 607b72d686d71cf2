/*
 * Two soft-keyboard helpers: one hides the keyboard from an activity's window, the other sets a
 * fragment activity's window to keep it always visible.
 */
package com.jalrovik.ui2;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

public final class KeyboardUtils {
    public static void hideKeyboard(Activity activity) {
        View peekDecorView;
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
        // Hides only when the input method is active and a decor view with a window token exists;
        // peekDecorView returns null rather than creating the decor view.
        if (inputMethodManager.isActive() && (peekDecorView = activity.getWindow().peekDecorView()) != null && peekDecorView.getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(peekDecorView.getWindowToken(), 0);
        }
    }

    public static void setAlwaysVisibleInput(FragmentActivity fragmentActivity) {
        Window window = fragmentActivity.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
