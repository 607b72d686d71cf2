/*
 * Handles the neutral button of the verification failure dialog built in BiometricVerifyCallback.
 * It tracks a "know" click, dismisses the dialog and ends the guide through finishGuide with the
 * chain callback.
 */
package com.jalrovik.guidance;

import android.content.DialogInterface;

import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.ui2.ViewUtils;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.base.data.AcSourceInfo;

import java.util.Map;

/** Closes the verification failure dialog and ends the guide. */
public final class KnowClickListener implements DialogInterface.OnClickListener {

  public final BiometricGuidePresenter presenter;

  public final AcSourceInfo sourceInfo;

  public final ChainCallback callback;

  public KnowClickListener(
      BiometricGuidePresenter biometricGuidePresenter,
      AcSourceInfo acSourceInfo,
      ChainCallback chainCallback) {
    presenter = biometricGuidePresenter;
    sourceInfo = acSourceInfo;
    callback = chainCallback;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
    Map map = ViewUtils.buildBioTipClickLog("know");
    tracker.track(sourceInfo, null, map);
    // The dialog is dismissed before finishGuide, as in CancelKeyListener, so both ways out of the
    // failure dialog close it and end the guide in the same order.
    dialog.dismiss();
    BiometricGuidePresenter.finishGuide(callback);
  }
}
