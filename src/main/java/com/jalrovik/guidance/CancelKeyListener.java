/*
 * Handles the back key on the biometric dialogs: when the key is released it tracks a "cancel"
 * click, dismisses the dialog and ends the guide through finishGuide.
 */
package com.jalrovik.guidance;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.ui2.ViewUtils;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.base.data.AcSourceInfo;

import java.util.Map;

/** Closes the dialog on the back key and ends the guide. */
public final class CancelKeyListener implements DialogInterface.OnKeyListener {

  public final BiometricGuidePresenter presenter;

  public final AcSourceInfo sourceInfo;

  public final ChainCallback callback;

  public CancelKeyListener(
      BiometricGuidePresenter biometricGuidePresenter,
      AcSourceInfo acSourceInfo,
      ChainCallback chainCallback) {
    presenter = biometricGuidePresenter;
    sourceInfo = acSourceInfo;
    callback = chainCallback;
  }

  @Override
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    // A back press arrives as ACTION_DOWN and then ACTION_UP, and only the UP acts, so the guide
    // ends once per press.
    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
      StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
      Map map = ViewUtils.buildBioTipClickLog("cancel");
      tracker.track(sourceInfo, null, map);
      dialog.dismiss();
      BiometricGuidePresenter.finishGuide(callback);
      // Returning true consumes the event, while every other key or action returns false and keeps
      // the default handling.
      return true;
    }
    return false;
  }
}
