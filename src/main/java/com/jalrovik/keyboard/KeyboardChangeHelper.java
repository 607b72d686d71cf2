package com.jalrovik.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Tells a page when the soft keyboard of its activity opens or closes. One helper exists per
 * activity ({@link #get(Activity)}); it watches the visible frame of the window and calls the
 * listener with: whether the keyboard is shown, the bottom of the visible frame, the previous
 * bottom, and the keyboard height (0 when hidden). The helper is dropped when the activity is
 * destroyed.
 */
public final class KeyboardChangeHelper {

    /** Keyboard listener (isShow, visibleBottom, previousVisibleBottom, keyboardHeight). */
    public interface OnKeyboardChangeListener {
        void onKeyboardChange(boolean isShow, int bottom, int oldBottom, int height);
    }

    /** Same callback as {@link OnKeyboardChangeListener}, under the name some pages use. */
    public interface OnKeyBoardChangeListener {
        void onKeyBoardChange(boolean isShow, int bottom, int oldBottom, int height);
    }

    /** A change of the visible height above this share of the window counts as the keyboard. */
    private static final int KEYBOARD_MIN_RATIO = 4;

    private static final Map<Activity, KeyboardChangeHelper> HELPERS = new WeakHashMap<>();

    private final View rootView;
    private OnKeyboardChangeListener listener;
    private int lastVisibleBottom;
    private boolean keyboardShown;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::onLayoutChanged;

    private KeyboardChangeHelper(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    release(activity);
                }
            });
        }
    }

    /** The helper of the activity, created on first use. */
    public static synchronized KeyboardChangeHelper get(Activity activity) {
        KeyboardChangeHelper helper = HELPERS.get(activity);
        if (helper == null) {
            helper = new KeyboardChangeHelper(activity);
            HELPERS.put(activity, helper);
        }
        return helper;
    }

    /** Sets the listener of this activity's keyboard, replacing the previous one. */
    public void setKeyBoardChangeListener(OnKeyboardChangeListener listener) {
        this.listener = listener;
    }

    /** Same as {@link #setKeyBoardChangeListener(OnKeyboardChangeListener)}. */
    public void setKeyBoardChangeListener(OnKeyBoardChangeListener listener) {
        this.listener = listener == null ? null : listener::onKeyBoardChange;
    }

    private static synchronized void release(Activity activity) {
        KeyboardChangeHelper helper = HELPERS.remove(activity);
        if (helper != null) {
            helper.listener = null;
            helper.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(helper.layoutListener);
        }
    }

    private void onLayoutChanged() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int visibleBottom = visible.bottom;
        if (visibleBottom == lastVisibleBottom) {
            return;
        }
        int oldBottom = lastVisibleBottom;
        lastVisibleBottom = visibleBottom;
        int rootHeight = rootView.getHeight();
        int keyboardHeight = Math.max(0, rootHeight - visibleBottom);
        boolean shown = keyboardHeight > rootHeight / KEYBOARD_MIN_RATIO;
        if (shown == keyboardShown && oldBottom != 0) {
            return;
        }
        keyboardShown = shown;
        if (listener != null) {
            listener.onKeyboardChange(shown, visibleBottom, oldBottom, shown ? keyboardHeight : 0);
        }
    }
}
