/*
 * Serves two jobs, chosen by which interface method is called. As a log callback, it sends each
 * chunk to the dispatcher's error logger. As a future resolver, it treats target as a
 * TorchController and queues a torch change on that controller's executor. The target passed in
 * must be the type that the called method casts to.
 */
package com.jalrovik.log3;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.jalrovik.camera.TorchController;
import com.jalrovik.torch.EnableTorchRunnable;

public final class ErrorLogSink implements LogDispatcher.LogCallback, CallbackToFutureAdapter.Resolver {

    public final Object target;

    public final boolean enabled;

    public ErrorLogSink(Object target, boolean enabled) {
        this.target = target;
        this.enabled = enabled;
    }

    @Override // com.jalrovik.log3.LogDispatcher.LogCallback
    public void write(String tag, String msg) {
        ((LogDispatcher) this.target).logger.error(tag, msg, this.enabled);
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        TorchController torchController = (TorchController) this.target;
        boolean enable;
        EnableTorchRunnable task = new EnableTorchRunnable(torchController, completer, enable = this.enabled);
        torchController.executor.execute(task);
        // The returned label only names the future; the result arrives later, through the
        // completer, from the queued task.
        return "enableTorch: " + enable;
    }
}
