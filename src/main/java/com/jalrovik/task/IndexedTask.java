package com.jalrovik.task;

import com.jalrovik.button.ButtonStateHelper;

/**
 * A task posted to a view's queue; the kind says what it runs on its target.
 * Kind 12: rebuild and refresh a button's state tables after a configuration change.
 */
public final class IndexedTask implements Runnable {

    public static final int KIND_REFRESH_BUTTON_STATE = 12;

    private final int kind;
    private final Object target;

    public IndexedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case KIND_REFRESH_BUTTON_STATE:
                ButtonStateHelper helper = (ButtonStateHelper) target;
                // The helper may have been released before the task ran.
                if (helper.button != null) {
                    ButtonStateHelper.resetAndRefresh(helper);
                }
                break;
            default:
                throw new IllegalArgumentException("unknown task kind " + kind);
        }
    }
}
