package com.jalrovik.tasks;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Carries the completion source of a Play services task to the code that finishes it with a
 * result or an ApiException (see cloud.CommonHelper.setResultOrApiException).
 */
public final class TaskHolder {

    public final TaskCompletionSource<Object> task;

    public TaskHolder(TaskCompletionSource<Object> task) {
        this.task = task;
    }
}
