package com.jalrovik.wallet;

/**
 * Holds the callback of a wallet card operation together with what the operation reports to.
 * Kind 3 opens the wallet for a result: the target is the dialog callback and the activity
 * shows the failure toast. Kind 7 removes all cards: the target is the delete-card dialog holder
 * whose progress is shown, and the result callback receives the final remove result.
 */
public final class DismissRunnable {
    public final int kind;
    public final Object target;
    public final Object activity;
    public final Object resultCallback;

    public DismissRunnable(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        if (kind == 7) {
            this.activity = null;
            this.resultCallback = extra;
        } else {
            this.activity = extra;
            this.resultCallback = null;
        }
    }
}
