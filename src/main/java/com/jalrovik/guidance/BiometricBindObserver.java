/*
 * Reacts to the remote bind-status result by either ending the guide or offering biometric login
 * in a dialog. A null response, an already bound account or an empty encryptStr ends the guide
 * through BiometricGuidePresenter.finishGuide, and only the two error cases also record a
 * statistics event. Otherwise a non-cancelable dialog opens. Its positive button starts
 * verification through BiometricTurnOnClickListener, its negative button goes to
 * ValidResultClickListener and its back key goes to CancelKeyListener, all sharing the same
 * presenter, guidance parameters and chain callback.
 */
package com.jalrovik.guidance;

import android.app.Dialog;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.agreement.ValidResultClickListener;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.account.task.GuidanceViewModel;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.ui2.KeyboardUtils;
import com.jalrovik.ui2.ViewUtils;
import androidx.lifecycle.Observer;
import com.jalrovik.blur.AlertDialogBuilder;
import com.jalrovik.statistics.StatisticsTracker;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.guidance.data.AcGuidanceParam;
import com.platform.account.sign.guidance.data.net.AcBiometricCheckBindResponse;

import java.util.Collections;
import java.util.HashMap;

/** Handles the remote bind status and shows the dialog that offers biometric login. */
public final class BiometricBindObserver implements Observer {

  public final BiometricGuidePresenter presenter;

  public final LoginRegisterSourceInfo loginSourceInfo;

  public final AcSourceInfo sourceInfo;

  public final ChainCallback callback;

  /**
   * Receives the change flag from BiometricChangeObserver and chooses between the change wording
   * and the first-bind wording. It must be non-null, since booleanValue is called on it.
   */
  public final Boolean bioEnabled;

  public final FragmentActivity activity;

  public final GuidanceViewModel viewModel;

  public final AcGuidanceParam guidanceParam;

  public BiometricBindObserver(
      BiometricGuidePresenter biometricGuidePresenter,
      LoginRegisterSourceInfo loginRegisterSourceInfo,
      AcSourceInfo acSourceInfo,
      ChainCallback chainCallback,
      Boolean isBioEnabled,
      FragmentActivity baseActivity,
      GuidanceViewModel guidanceViewModel,
      AcGuidanceParam acGuidanceParam) {
    presenter = biometricGuidePresenter;
    loginSourceInfo = loginRegisterSourceInfo;
    sourceInfo = acSourceInfo;
    callback = chainCallback;
    bioEnabled = isBioEnabled;
    activity = baseActivity;
    viewModel = guidanceViewModel;
    guidanceParam = acGuidanceParam;
  }

  @Override
  public final void onChanged(Object o) {
    // The cast needs the observed LiveData to carry AcBiometricCheckBindResponse values, and null
    // is handled below rather than rejected.
    AcBiometricCheckBindResponse response = (AcBiometricCheckBindResponse) o;
    if (response == null) {
      LoginLogger.error("AcBiometricGuidePresenter", loginSourceInfo, "checkRemoteBindStatus is null");
      StatisticsTracker.Holder.INSTANCE.track(
          sourceInfo, null, ViewUtils.buildBioCheckErrorLog("checkRemoteBindStatus is null"));
      BiometricGuidePresenter.finishGuide(callback);
    } else if (response.bindStatus) {
      LoginLogger.info(
          "AcBiometricGuidePresenter", loginSourceInfo, "checkRemoteBindStatus already bind");
      BiometricGuidePresenter.finishGuide(callback);
    } else if (TextUtils.isEmpty(response.encryptStr)) {
      LoginLogger.error(
          "AcBiometricGuidePresenter", loginSourceInfo, "checkRemoteBindStatus encryptStr is null");
      StatisticsTracker.Holder.INSTANCE.track(
          sourceInfo, null, ViewUtils.buildBioCheckErrorLog("encryptStr is null"));
      BiometricGuidePresenter.finishGuide(callback);
    } else {
      // Worked example: bioEnabled true gives scene "biology_change_bind", openType "reOpen" and
      // the finger-change message, while false gives "biology_login_bind", "open" and the
      // no-finger tip.
      String scene = bioEnabled.booleanValue() ? "biology_change_bind" : "biology_login_bind";
      String openType = bioEnabled.booleanValue() ? "reOpen" : "open";
      int messageId =
          bioEnabled.booleanValue()
              ? R.string.ac_string_ui_finger_change
              : R.string.ac_string_ui_no_finger_tip;
      // Statistics from here on use the source info of the guidance parameters, while the error
      // events above use the sourceInfo field.
      AcSourceInfo paramSourceInfo = guidanceParam.sourceInfo.getSourceInfo();
      StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
      HashMap map =
          CallbackHelper.createMap(
              "log_tag", "account_login_guide", 4, "event_id", "bio_tip_dialog");
      map.put("type", "view");
      map.put("scene", scene);
      tracker.track(paramSourceInfo, null, Collections.unmodifiableMap(map));
      // Hides the soft keyboard before the dialog appears.
      KeyboardUtils.hideKeyboard(activity);
      AlertDialogBuilder builder = new AlertDialogBuilder(activity);
      builder.setTitle(R.string.ac_string_ui_no_finger);
      builder.setMessage(messageId);
      builder.setPositiveButton(
          R.string.ac_string_ui_open,
          new BiometricTurnOnClickListener(
              presenter,
              paramSourceInfo,
              response,
              scene,
              openType,
              activity,
              callback,
              viewModel,
              guidanceParam));
      builder.setNegativeButton(
          R.string.ac_string_ui_cancel,
          new ValidResultClickListener(presenter, paramSourceInfo, guidanceParam, callback, 1));
      // Because the dialog is not cancelable, the back key is left to the CancelKeyListener
      // attached after show.
      builder.params.cancelable = false;
      Dialog dialog = builder.create();
      dialog.show();
      dialog.setOnKeyListener(new CancelKeyListener(presenter, paramSourceInfo, callback));
    }
  }
}
