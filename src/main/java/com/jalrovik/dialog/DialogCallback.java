package com.jalrovik.dialog;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.jalrovik.log.Logger2;
import com.platform.account.third.gg.GugeSmartLock;

/**
 * Completion listener whose {@link #kind} selects the role:
 * {@link #KIND_SMART_LOCK_REQUEST}: the Smart Lock credential request of the {@link GugeSmartLock}
 * target has finished; the task goes back to it for the {@link Fragment} in extra.
 */
public final class DialogCallback implements OnCompleteListener {
    public static final int KIND_SMART_LOCK_REQUEST = 1;

    public final int kind;
    public final Object target;
    public final Object extra;

    public DialogCallback(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onComplete(Task task) {
        if (kind != KIND_SMART_LOCK_REQUEST) {
            Logger2.error("DialogCallback", "onComplete: unknown kind " + kind);
            return;
        }
        ((GugeSmartLock) target).onRequestCredentialsComplete((Fragment) extra, task);
    }
}
