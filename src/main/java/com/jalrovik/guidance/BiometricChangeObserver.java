/*
 * Receives the biometric-change flag, records it, may queue a background task, and then starts the
 * remote bind-status check whose result BiometricBindObserver handles. The flag is tracked as a
 * JSON body such as {"isChange":true}. When it is true, a MultiTaskRunnable for the account's
 * ssoid runs on the AcPushRegistry executor. A start event carrying the ssoid is tracked next.
 * Then a new BindStatusTask is created and its LiveData observed with the activity as lifecycle
 * owner, and the same flag goes on as bioEnabled so the next dialog can choose its wording.
 */
package com.jalrovik.guidance;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.account.task.BindStatusTask;
import com.jalrovik.account.task.GuidanceViewModel;
import com.jalrovik.account.task.MultiTaskRunnable;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.push.AcPushRegistry;
import androidx.lifecycle.Observer;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.guidance.data.AcGuidanceParam;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** Handles the result of the biometric change check and then checks the remote bind status. */
public final class BiometricChangeObserver implements Observer {

  public final BiometricGuidePresenter presenter;

  public final AcSourceInfo sourceInfo;

  public final LoginRegisterSourceInfo loginSourceInfo;

  public final GuidanceViewModel viewModel;

  public final FragmentActivity activity;

  public final AcGuidanceParam guidanceParam;

  public final ChainCallback callback;

  public BiometricChangeObserver(
      BiometricGuidePresenter biometricGuidePresenter,
      AcSourceInfo acSourceInfo,
      LoginRegisterSourceInfo loginRegisterSourceInfo,
      GuidanceViewModel guidanceViewModel,
      FragmentActivity baseActivity,
      AcGuidanceParam acGuidanceParam,
      ChainCallback chainCallback) {
    presenter = biometricGuidePresenter;
    sourceInfo = acSourceInfo;
    loginSourceInfo = loginRegisterSourceInfo;
    viewModel = guidanceViewModel;
    activity = baseActivity;
    guidanceParam = acGuidanceParam;
    callback = chainCallback;
  }

  @Override
  public final void onChanged(Object o) {
    // The value must be a non-null Boolean, because the if below unboxes it.
    Boolean isChangeBiometric = (Boolean) o;
    String responseBody = "";
    try {
      responseBody = new JSONObject().put("isChange", isChangeBiometric).toString();
    } catch (JSONException e) {
      // the statistics body stays empty
    }
    StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
    HashMap map =
        CallbackHelper.createMap(
            "log_tag", "account_login_guide", 4, "event_id", "bio_check_change_end");
    map.put("type", "sdk");
    map.put("responseBody", responseBody);
    Map trackMap = Collections.unmodifiableMap(map);
    tracker.track(sourceInfo, null, trackMap);
    LoginLogger.info(
        "AcBiometricGuidePresenter", loginSourceInfo, "checkBiometricChange " + isChangeBiometric);
    // execute returns at once, so the remote check below starts without waiting for this task.
    if (isChangeBiometric) {
      AcPushRegistry.Holder.INSTANCE.executor.execute(
          new MultiTaskRunnable(0, activity, sourceInfo, guidanceParam.ssoid));
    }
    String ssoid = guidanceParam.ssoid;
    HashMap remoteMap = new HashMap<>(4);
    remoteMap.put("log_tag", "account_login_guide");
    remoteMap.put("event_id", "bio_check_remote_start");
    remoteMap.put("type", "network");
    remoteMap.put("ssoid", ssoid);
    tracker.track(sourceInfo, null, Collections.unmodifiableMap(remoteMap));
    // Each change event creates a fresh BindStatusTask and observer, and because the observer is
    // bound to the activity lifecycle, LiveData removes it once the activity is destroyed.
    new BindStatusTask(sourceInfo, ssoid)
        .getLiveData()
        .observe(
            activity,
            new BiometricBindObserver(
                presenter,
                loginSourceInfo,
                sourceInfo,
                callback,
                isChangeBiometric,
                activity,
                viewModel,
                guidanceParam));
  }
}
