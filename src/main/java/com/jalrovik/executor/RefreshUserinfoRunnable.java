/*
 * Runs one of two deferred completions, chosen by type. Type 0 reports a user-info refresh to
 * RefreshUserinfoExecutor, and any other type completes a CameraStateCompleter's future.
 */
package com.jalrovik.executor;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.jalrovik.camera.CameraStateCompleter;
import com.jalrovik.jsonutil.JsonCallback;
import com.platform.account.acwebview.executor.RefreshUserinfoExecutor;

public final class RefreshUserinfoRunnable implements Runnable {
  public final int type;
  public final Object target;
  public final Object completer;
  /**
   * Means "changed" for type 0 and "failed" for type 1. The completer field likewise holds a
   * JsonCallback for type 0.
   */
  public final boolean flag;

  public RefreshUserinfoRunnable(CameraStateCompleter executor, CallbackToFutureAdapter.Completer completer,
      boolean isFailed) {
    this.type = 1;
    this.target = executor;
    this.completer = completer;
    this.flag = isFailed;
  }

  public RefreshUserinfoRunnable(
      RefreshUserinfoExecutor executor, boolean isChanged, JsonCallback callback) {
    this.type = 0;
    this.target = executor;
    this.flag = isChanged;
    this.completer = callback;
  }

  @Override
  public void run() {
    switch (type) {
      case 0:
        RefreshUserinfoExecutor.onUserinfoRefreshed((RefreshUserinfoExecutor) target,
            flag, (JsonCallback) completer);
        return;
      default:
        ((CameraStateCompleter) target).complete((CallbackToFutureAdapter.Completer) completer, flag);
    }
  }
}
