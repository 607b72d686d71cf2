/*
 * Runs one of three account requests, chosen by which constructor built the task: kind 0 binds
 * biometric data, kind 1 finishes a passkey registration, and kind 2 looks up a verification URL.
 * Each constructor stores its arguments in the shared target, text and extra fields, and compute()
 * casts them back by kind, so a field's type depends on the constructor used. The two network
 * kinds return the AcNetResponse from AcNetClient, while the URL kind returns a String.
 */
package com.jalrovik.account.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.task.ComputeTask;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.account.guidance.GuidanceService;
import com.jalrovik.log.Logger2;
import com.jalrovik.module.AccountModule;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.identify.AccountSession;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.credentialmanager.api.bean.AcPasskeyFinishRequest;
import com.platform.account.sign.login.biometric.bean.AcBindBiometricRequest;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Collections;
import java.util.HashMap;

/**
 * 请求任务
 */
public final class AccountRequestTask extends ComputeTask {

  /**
   * Selects the branch in compute(): 0 and 1 match the first two constructors, and any other
   * value, set only as 2 here, falls to the URL lookup.
   */
  public final int kind;
  public final Object target;
  public final String text;
  public final Object extra;
  public final AcSourceInfo sourceInfo;

  /**
   * The raw biometric bytes go into target, while text and extra become the second and third
   * arguments of the bind request.
   */
  public AccountRequestTask(byte[] bytes, AcSourceInfo sourceInfo, String text, String extra) {
    kind = 0;
    target = bytes;
    this.sourceInfo = sourceInfo;
    this.text = text;
    this.extra = extra;
  }

  public AccountRequestTask(GuidanceService guidanceService, String cookie,
                            String authenticateResp, AcSourceInfo sourceInfo) {
    kind = 1;
    target = guidanceService;
    this.text = cookie;
    this.extra = authenticateResp;
    this.sourceInfo = sourceInfo;
  }

  /**
   * Unlike the other constructors, this one puts the module into extra and the activity into
   * target; compute() then uses the activity as the Context for the URL lookup.
   */
  public AccountRequestTask(AccountModule manager, String pid, AcSourceInfo sourceInfo,
                            FragmentActivity activity) {
    kind = 2;
    this.extra = manager;
    this.text = pid;
    this.sourceInfo = sourceInfo;
    this.target = activity;
  }

  @Override
  public final Object compute() {
    switch (kind) {
      case 0:
        // The bytes are sent as Base64 text encoded with Base64.DEFAULT.
        String biometricBase64 = Base64.encodeToString((byte[]) target, Base64.DEFAULT);
        AcBindBiometricRequest request = new AcBindBiometricRequest(biometricBase64,
            this.text, (String) extra);
        // 触发类初始化
        String trackerTag = StatisticsTracker.TAG;
        StatisticsTracker tracker = StatisticsTracker.TrackerHolder.INSTANCE;
        // A start event is tracked before the network call; the 3 equals the number of entries the
        // map holds after the type entry is added.
        HashMap<String, String> map = CallbackHelper.createMap("log_tag", "account_login_guide", 3,
            "event_id", "bio_bind_remote_start");
        map.put("type", "network");
        tracker.track(sourceInfo, null, Collections.unmodifiableMap(map));
        // 触发类初始化
        String clientTag = AcNetClient.TAG;
        AcNetClient netClient = AcNetClient.ClientHolder.INSTANCE;
        AcNetResponse response = netClient.execute(
            netClient.create(LoginRegisterNetService.class).bindBiometric(request), this.sourceInfo);
        Logger2.info("AcBiometricRepo", "bindBiometric, code: " + response.getCode() +
            ", msg: " + response.getNetMessage());
        return response;
      case 1:
        AcPasskeyFinishRequest cartRequest = new AcPasskeyFinishRequest();
        cartRequest.setCredentialJson(this.text);
        cartRequest.setRequestId((String) this.extra);
        // 触发类初始化
        String passkeyClientTag = AcNetClient.TAG;
        // The call object comes from the guidanceApi field of target, so target must be a
        // GuidanceService for this kind.
        return AcNetClient.ClientHolder.INSTANCE.execute(((GuidanceService) this.target).guidanceApi.
            finishPasskeyRegister(cartRequest), this.sourceInfo);
      default:
        AccountSession session = ((AccountModule) this.extra).getSession();
        String sceneId = AccountSession.getSceneId(this.text);
        String url;
        // An empty or null scene id for this pid skips the session call and returns an empty
        // string instead of a URL, after logging an error.
        if (TextUtils.isEmpty(sceneId)) {
          Logger2.error("com.jalrovik.wq.a", "getVerificationUrlSyc: sceneId is null");
          url = "";
        } else {
          url = session.getVerUrlBySceneIdSyc((Context) target, this.sourceInfo, sceneId);
        }
        return url;
    }
  }
}
