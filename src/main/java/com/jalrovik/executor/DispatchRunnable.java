/*
 * Runs one of three deferred calls, chosen by type. 0 reports a token refresh to
 * RefreshTokenExecutor, 1 calls b.b for a popup and view, and any other value passes value and
 * text to the handler held in ((c) target).a.
 */
package com.jalrovik.executor;

import android.view.View;

import androidx.biometric.c;

import com.garberex.appcompat.poplist.b;
import com.jalrovik.jsonutil.JsonCallback;
import com.platform.account.acwebview.executor.RefreshTokenExecutor;

public final class DispatchRunnable implements Runnable {
  public final int type;
  public final Object target;
  public final int value;
  public final Object extra;

  /**
   * Argument order is value first, then type, unlike the field order.
   */
  public DispatchRunnable(int value, int type, Object target, Object extra) {
    this.type = type;
    this.target = target;
    this.value = value;
    this.extra = extra;
  }

  public DispatchRunnable(b.b popup, View view, int value) {
    this.type = 1;
    this.target = popup;
    this.extra = view;
    this.value = value;
  }

  @Override
  public void run() {
    switch (type) {
      case 0:
        RefreshTokenExecutor.onTokenRefreshed((RefreshTokenExecutor) target,
            value, (JsonCallback) extra);
        return;
      case 1:
        b.b(((b.b) target).this$0, (View) extra, value);
        return;
      default:
        androidx.biometric.f state = ((c) target).a;
        // state.a is created on first use, so the call below never runs on null.
        if (state.a == null) {
          state.a = new androidx.biometric.e();
        }
        state.a.a(value, (CharSequence) extra);
        return;
    }
  }
}
