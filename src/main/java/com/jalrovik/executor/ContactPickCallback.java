/*
 * Passes an activity result back to PickContactExecutor.handleActivityResult together with the
 * executor, callback and activity captured at construction. The handler expects the result code
 * before the Intent, the reverse of onResult's order.
 */
package com.jalrovik.executor;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.jsonutil.ResultListener;
import com.jalrovik.jsonutil.JsonCallback;
import com.platform.account.acwebview.executor.PickContactExecutor;

public final class ContactPickCallback implements ResultListener {
  public final PickContactExecutor executor;
  public final JsonCallback callback;
  public final FragmentActivity activity;

  public ContactPickCallback(
      PickContactExecutor executor, JsonCallback callback, FragmentActivity activity) {
    this.executor = executor;
    this.callback = callback;
    this.activity = activity;
  }

  @Override
  public void onResult(Intent data, int resultCode) {
    PickContactExecutor.handleActivityResult(executor, callback, activity, resultCode, data);
  }
}
