package com.jalrovik.dispatch;

import android.util.Log;

import com.jalrovik.button.ButtonStateHelper;

import java.util.Objects;

/**
 * A task posted to a view or an executor on behalf of {@code target}; {@code kind} picks what it
 * does. Two tasks are equal when they have the same kind and the same target, so a caller can
 * remove a posted task with a new instance built the same way.
 */
public final class TaskRunnable implements Runnable {
    private static final String TAG = "TaskRunnable";

    /** Re-applies the layout of a {@link ButtonStateHelper} once its button has been measured. */
    public static final int KIND_BUTTON_RELAYOUT = 10;

    public final int kind;
    public final Object target;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == KIND_BUTTON_RELAYOUT && target instanceof ButtonStateHelper) {
            ButtonStateHelper.resetAndRefresh((ButtonStateHelper) target);
            return;
        }
        Log.w(TAG, "no task of kind " + kind + " for "
                + (target == null ? "null" : target.getClass().getName()));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TaskRunnable)) {
            return false;
        }
        TaskRunnable that = (TaskRunnable) other;
        return kind == that.kind && target == that.target;
    }

    @Override
    public int hashCode() {
        return Objects.hash(kind, System.identityHashCode(target));
    }
}
