package com.jalrovik.notifier;

import com.jalrovik.fido.BaseTask;

/**
 * Hands a FIDO task's error to the task's callback; posted to the main thread when the task does
 * not report synchronously.
 */
public final class ErrorNotifier implements Runnable {
    public final BaseTask<?> task;
    public final int code;
    public final String message;

    public ErrorNotifier(BaseTask<?> task, int code, String message) {
        this.task = task;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        task.callback.onError(code, message);
    }
}
