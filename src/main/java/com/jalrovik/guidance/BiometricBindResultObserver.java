/*
 * Turns the result of the remote bind request into one network statistics event, then ends the
 * guide with a success or failure toast. The event records result_id as "success" or "fail", plus
 * the net message and the code as text. On success a TaskRunnable carrying the ssoid, the Base64
 * encrypted data and the cipher IV is submitted to the AcPushRegistry executor first. The guide
 * ends and a toast shows on both paths.
 */
package com.jalrovik.guidance;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.accountui.TaskRunnable;
import com.jalrovik.account.task.GuidanceViewModel;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.ui2.ToastUtils;
import androidx.lifecycle.Observer;
import com.jalrovik.statistics.StatisticsTracker;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.guidance.data.AcGuidanceParam;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/** Handles the result of the remote biometric bind request. */
public final class BiometricBindResultObserver implements Observer {

  public final BiometricGuidePresenter presenter;

  public final AcSourceInfo sourceInfo;

  public final GuidanceViewModel viewModel;

  public final AcGuidanceParam guidanceParam;

  /**
   * IV of the cipher used in BiometricVerifyCallback, handed on together with encryptedData.
   */
  public final byte[] iv;

  /**
   * Base64 form of the encryptStr that BiometricVerifyCallback encrypted.
   */
  public final String encryptedData;

  public final ChainCallback callback;

  public final FragmentActivity activity;

  public BiometricBindResultObserver(
      BiometricGuidePresenter biometricGuidePresenter,
      AcSourceInfo acSourceInfo,
      GuidanceViewModel guidanceViewModel,
      AcGuidanceParam acGuidanceParam,
      byte[] text,
      String str,
      ChainCallback chainCallback,
      FragmentActivity baseActivity) {
    presenter = biometricGuidePresenter;
    sourceInfo = acSourceInfo;
    viewModel = guidanceViewModel;
    guidanceParam = acGuidanceParam;
    iv = text;
    encryptedData = str;
    callback = chainCallback;
    activity = baseActivity;
  }

  @Override
  public final void onChanged(Object o) {
    // The response must be non-null, because isSuccess is called on it without a check.
    AcNetResponse netResponse = (AcNetResponse) o;
    StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
    String result = netResponse.isSuccess() ? "success" : "fail";
    String netMessage = netResponse.getNetMessage();
    // The numeric code is stored as text, so a code of 0 becomes "0".
    String code = String.valueOf(netResponse.getCode());
    HashMap map =
        CallbackHelper.createMap(
            "log_tag", "account_login_guide", 6, "event_id", "bio_bind_remote_end");
    map.put("type", "network");
    map.put("result_id", result);
    map.put("error_msg", netMessage);
    map.put("error_code", code);
    Map trackMap = Collections.unmodifiableMap(map);
    tracker.track(sourceInfo, null, trackMap);
    boolean success = netResponse.isSuccess();
    Context context = activity;
    if (success) {
      String ssoid = guidanceParam.ssoid;
      ExecutorService executor = AcPushRegistry.Holder.INSTANCE.executor;
      // submit only queues the task, so finishGuide and the toast run without waiting for it.
      executor.submit(new TaskRunnable(ssoid, encryptedData, iv));
      BiometricGuidePresenter.finishGuide(callback);
      ToastUtils.showToast(context, context.getString(R.string.ac_string_ui_finger_login_success));
    } else {
      BiometricGuidePresenter.finishGuide(callback);
      ToastUtils.showToast(context, context.getString(R.string.ac_string_ui_no_finger_fail_tip));
    }
  }
}
