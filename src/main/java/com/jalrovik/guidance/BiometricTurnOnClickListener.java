/*
 * Handles the positive button of the biometric offer dialog. It tracks a "turn on" click, builds a
 * prompt with a title, a cancel label and an authenticator mask, and asks the biometric manager to
 * show it. If BiometricManagerFactory returns no manager, the guide ends at once. Otherwise
 * verification runs for the account's ssoid, and its result goes to BiometricVerifyCallback, which
 * receives the bind-check response, guidance parameters, callback and scene key held here.
 */
package com.jalrovik.guidance;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.thirdoauth.BiometricManagerFactory;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.account.task.GuidanceViewModel;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.biometric3.BiometricManager;
import com.jalrovik.ui2.ViewUtils;
import com.jalrovik.statistics.StatisticsTracker;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.guidance.data.AcGuidanceParam;
import com.platform.account.sign.guidance.data.net.AcBiometricCheckBindResponse;
import com.platform.account.third.biometric.data.PromptInfo;

import java.util.Map;

/** Starts the biometric verification when the user turns biometric login on. */
public final class BiometricTurnOnClickListener implements DialogInterface.OnClickListener {

  public final BiometricGuidePresenter presenter;

  public final AcSourceInfo sourceInfo;

  /**
   * Bind-check response from BiometricBindObserver, whose encryptStr is what the verify callback
   * encrypts.
   */
  public final AcBiometricCheckBindResponse response;

  /**
   * Scene string chosen by BiometricBindObserver, either "biology_change_bind" or
   * "biology_login_bind".
   */
  public final String sceneKey;

  public final FragmentActivity activity;

  public final ChainCallback callback;

  public final GuidanceViewModel viewModel;

  public final AcGuidanceParam guidanceParam;

  public BiometricTurnOnClickListener(
      BiometricGuidePresenter biometricGuidePresenter,
      AcSourceInfo acSourceInfo,
      AcBiometricCheckBindResponse acBiometricCheckBindResponse,
      String sceneKeyStr,
      String bioLabel,
      FragmentActivity baseActivity,
      ChainCallback chainCallback,
      GuidanceViewModel guidanceViewModel,
      AcGuidanceParam acGuidanceParam) {
    presenter = biometricGuidePresenter;
    sourceInfo = acSourceInfo;
    response = acBiometricCheckBindResponse;
    sceneKey = sceneKeyStr;
    activity = baseActivity;
    callback = chainCallback;
    viewModel = guidanceViewModel;
    guidanceParam = acGuidanceParam;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
    Map map = ViewUtils.buildBioTipClickLog("turn on");
    // The click event uses the sourceInfo field, which BiometricBindObserver fills from the
    // guidance parameters.
    tracker.track(sourceInfo, null, map);
    AcSourceInfo paramSourceInfo = guidanceParam.sourceInfo.getSourceInfo();
    String title = activity.getString(R.string.ac_string_ui_biometric_login_tip);
    String negativeText = activity.getString(R.string.ac_string_ui_cancel);
    PromptInfo info =
        new PromptInfo.Builder()
            .setTitle(title)
            .setNegativeButtonText(negativeText)
            .setAllowedAuthenticators(15)
            .build();
    BiometricManager biometricApi = BiometricManagerFactory.getInstance(activity).getBiometricApi();
    // Without a manager no prompt can be shown, so the guide ends here.
    if (biometricApi == null) {
      LoginLogger.info(
          "AcBiometricGuidePresenter",
          guidanceParam.sourceInfo,
          "startVerifyFinger biometricApi is null");
      BiometricGuidePresenter.finishGuide(callback);
    } else {
      LoginLogger.info(
          "AcBiometricGuidePresenter", viewModel.guidanceParam.sourceInfo, "startVerifyFinger");
      // The prompt is shown on the activity for the account's ssoid, and its outcome arrives later
      // in BiometricVerifyCallback.onResult.
      biometricApi.showBiometric(
          activity,
          guidanceParam.ssoid,
          info,
          false,
          new BiometricVerifyCallback(
              presenter,
              viewModel,
              activity,
              paramSourceInfo,
              callback,
              response,
              guidanceParam,
              sceneKey));
    }
  }
}
