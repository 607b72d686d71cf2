/*
 * Turns the biometric verification result into the remote bind request or an end of the guide. On
 * success the verified Cipher encrypts the server's encryptStr and the result is Base64 encoded.
 * The cipher IV and encryptStr then go to BiometricValidateHelper to build the license and key for
 * an AccountRequestTask, whose result BiometricBindResultObserver handles. Code -1000 queues a
 * CleanupRunnable and ends the guide, and non-success codes 10 and 13 end it quietly. Code -1005
 * does nothing here, and other failures show a failure dialog that ends the guide through
 * KnowClickListener or the back key.
 */
package com.jalrovik.guidance;

import android.app.Dialog;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.thirdoauth.VerifyCallback;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.account.task.AccountRequestTask;
import com.jalrovik.account.task.CleanupRunnable;
import com.jalrovik.account.task.GuidanceViewModel;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.biometric2.BiometricValidateHelper;
import com.jalrovik.blur.AlertDialogBuilder;
import com.jalrovik.statistics.StatisticsTracker;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.guidance.data.AcGuidanceParam;
import com.platform.account.sign.guidance.data.net.AcBiometricCheckBindResponse;
import com.platform.account.sign.login.biometric.bean.AcBiometricValidateEncryptInfo;
import com.platform.account.third.api.data.BiometricBean;
import com.platform.account.third.api.data.ThirdOauthResponse;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;

import javax.crypto.Cipher;

/** Handles the biometric verification result and starts the remote bind request. */
public final class BiometricVerifyCallback implements VerifyCallback {

  public final BiometricGuidePresenter presenter;

  public final GuidanceViewModel viewModel;

  public final FragmentActivity activity;

  public final AcSourceInfo sourceInfo;

  public final ChainCallback callback;

  /**
   * Source of encryptStr, which BiometricBindObserver checked to be non-empty before this chain
   * was built.
   */
  public final AcBiometricCheckBindResponse response;

  public final AcGuidanceParam guidanceParam;

  public BiometricVerifyCallback(
      BiometricGuidePresenter biometricGuidePresenter,
      GuidanceViewModel guidanceViewModel,
      FragmentActivity baseActivity,
      AcSourceInfo acSourceInfo,
      ChainCallback chainCallback,
      AcBiometricCheckBindResponse acBiometricCheckBindResponse,
      AcGuidanceParam acGuidanceParam,
      String sceneKeyStr) {
    presenter = biometricGuidePresenter;
    viewModel = guidanceViewModel;
    activity = baseActivity;
    sourceInfo = acSourceInfo;
    callback = chainCallback;
    response = acBiometricCheckBindResponse;
    guidanceParam = acGuidanceParam;
  }

  @Override
  public final void onResult(ThirdOauthResponse oauthResponse) {
    int code = oauthResponse.getCode();
    // -1000 is tested before isSuccess, so it always takes the cleanup path.
    if (code == -1000) {
      AcPushRegistry.Holder.INSTANCE.executor.execute(new CleanupRunnable(activity, sourceInfo, 0));
      BiometricGuidePresenter.finishGuide(callback);
    } else if (ThirdOauthResponse.isSuccess(code)) {
      // The success data must be a BiometricBean holding the cipher unlocked by the verification.
      Cipher cipher = ((BiometricBean) oauthResponse.getData()).getCipher();
      String encryptStr = response.encryptStr;
      StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
      HashMap map =
          CallbackHelper.createMap(
              "log_tag", "account_login_guide", 3, "event_id", "bio_encrypt_key");
      map.put("type", "sdk");
      tracker.track(sourceInfo, null, Collections.unmodifiableMap(map));
      LoginLogger.info("AcGuidanceViewModel", "encryptData");
      String encryptedData = null;
      try {
        // Flag 0 is Base64.DEFAULT, which ends the output with a line break and wraps long output.
        encryptedData =
            Base64.encodeToString(cipher.doFinal(encryptStr.getBytes(StandardCharsets.UTF_8)), 0);
      } catch (Exception e) {
        // a failed encryption is handled below as null
      }
      // encryptedData starts null and is set only when doFinal and encoding complete, so null here
      // means one of them threw.
      if (encryptedData == null) {
        LoginLogger.info(
            "AcBiometricGuidePresenter",
            guidanceParam.sourceInfo,
            "startVerifyFinger encryptData is null");
        HashMap errorMap = new HashMap<>(3);
        errorMap.put("log_tag", "account_login_guide");
        errorMap.put("event_id", "bio_encrypt_key_error");
        errorMap.put("type", "error");
        tracker.track(sourceInfo, null, Collections.unmodifiableMap(errorMap));
        BiometricGuidePresenter.finishGuide(callback);
      } else {
        // The IV is read from the same cipher after doFinal. It goes into the validate info and,
        // with encryptedData, to the result observer.
        byte[] iv = cipher.getIV();
        AcSourceInfo paramSourceInfo = guidanceParam.sourceInfo.getSourceInfo();
        HashMap paramMap =
            CallbackHelper.createMap(
                "log_tag", "account_login_guide", 3, "event_id", "bio_encrypt_param");
        paramMap.put("type", "sdk");
        tracker.track(paramSourceInfo, null, Collections.unmodifiableMap(paramMap));
        // The helper receives the plain encryptStr, not encryptedData, and the Base64 ciphertext
        // only travels on to BiometricBindResultObserver.
        AcBiometricValidateEncryptInfo info =
            BiometricValidateHelper.createValidateEncryptInfo(paramSourceInfo, iv, encryptStr);
        if (info == null) {
          LoginLogger.error(
              "AcBiometricGuidePresenter",
              guidanceParam.sourceInfo,
              "startBind createValidateEncryptInfo error");
          BiometricGuidePresenter.finishGuide(callback);
        } else {
          String encryptLicense = info.getEncryptLicense();
          String encryptKey = info.getEncryptKey();
          // The request's LiveData is observed with the activity as lifecycle owner, so its result
          // is delivered only while the activity is active.
          new AccountRequestTask(iv, paramSourceInfo, encryptLicense, encryptKey)
              .getLiveData()
              .observe(
                  activity,
                  new BiometricBindResultObserver(
                      presenter,
                      paramSourceInfo,
                      viewModel,
                      guidanceParam,
                      iv,
                      encryptedData,
                      callback,
                      activity));
        }
      }
    } else if (code != -1005) {
      // Worked example: code 10 or 13 ends the guide at once, while any other failure code, such
      // as 7, shows the failure dialog.
      if (code != 13 && code != 10) {
        CancelKeyListener keyListener = new CancelKeyListener(presenter, sourceInfo, callback);
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.setTitle(R.string.ac_string_ui_no_finger_fail);
        builder.setMessage(R.string.ac_string_ui_no_finger_fail_tip);
        builder.setNeutralButton(
            R.string.ac_string_ui_know, new KnowClickListener(presenter, sourceInfo, callback));
        builder.params.cancelable = false;
        Dialog dialog = builder.create();
        // Here the key listener is set before show, so the back key is covered as soon as the
        // dialog appears.
        dialog.setOnKeyListener(keyListener);
        dialog.show();
      } else {
        BiometricGuidePresenter.finishGuide(callback);
      }
    }
  }
}
