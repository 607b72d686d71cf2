package com.jalrovik.executor;

import android.os.Bundle;

import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.account.callback.SingleLiveEvent;
import androidx.fragment.app.FragmentResultListener;
import com.platform.account.acwebview.executor.ManagePermissionExecutor;

/**
 * Forwards fragment results to the permission executor with both its own request tag and the
 * delivered tag.
 */
public final class PermissionCallback implements FragmentResultListener {
  public final ManagePermissionExecutor executor;
  public final JsApiFragment callback;
  public final String[] names;
  public final SingleLiveEvent listener;
  public final String tag;

  public PermissionCallback(
      ManagePermissionExecutor executor,
      JsApiFragment callback,
      String[] names,
      SingleLiveEvent listener,
      String tag) {
    this.executor = executor;
    this.callback = callback;
    this.names = names;
    this.listener = listener;
    this.tag = tag;
  }

  @Override
  public void onFragmentResult(String tag, Bundle result) {
    // this.tag is the tag stored at construction; tag is the one the fragment result arrived with.
    ManagePermissionExecutor.handlePermissionBundle(
        executor, callback, names, listener, this.tag, tag, result);
  }
}
