/*
 * Runs one of four background computations, chosen by an integer kind. Kind 0 checks the remote
 * biometric bind state and reconciles it with the local biometric record. Kind 1 requests passkey
 * auth info, kind 2 starts passkey auth, and any other kind builds a feature list from the remote
 * service list. The constructors store the kind, a source info used for network calls and
 * tracking, and an argument whose type depends on the kind. compute casts that argument to the
 * type its kind needs, so a kind paired with the wrong argument fails with ClassCastException.
 */
package com.jalrovik.account.task;

import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.task.ComputeTask;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.feature.FeatureManageViewModel;
import com.jalrovik.account.guidance.GuidanceService;
import com.jalrovik.log.Logger2;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.netconfig.AcNetConfig;
import com.jalrovik.repo.AcAccountRepository;
import com.jalrovik.repository.AccountFeatureManageRepository;
import com.jalrovik.service.ServiceHolder;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.sign.AccountGuidanceTrace;
import com.jalrovik.util.JsonUtils;
import androidx.lifecycle.ViewModel;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.biometric.AcBiometricDbManager;
import com.platform.account.passkey.api.beans.AcPasskeyAuthInfoRequest;
import com.platform.account.security.api.bean.AcServiceListRequest;
import com.platform.account.security.api.bean.AcServiceListResponse;
import com.platform.account.settings.entity.AccountFeatureEntity;
import com.platform.account.sign.guidance.data.net.AcBiometricCheckBindResponse;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class BindStatusTask extends ComputeTask {
  public final int kind;
  public final Object arg;
  public final AcSourceInfo sourceInfo;

  /**
   * The switch has only a default, so every kind stores the same two fields. Kind 0 needs a String
   * arg, which only the other constructor supplies.
   */
  public BindStatusTask(ViewModel arg, AcSourceInfo sourceInfo, int i) {
    this.kind = i;
    switch (i) {
      default:
        this.arg = arg;
        this.sourceInfo = sourceInfo;
        return;
    }
  }

  /**
   * Always sets up the biometric bind check, with str as the id looked up in the local biometric
   * database.
   */
  public BindStatusTask(AcSourceInfo sourceInfo, String str) {
    this.kind = 0;
    this.sourceInfo = sourceInfo;
    this.arg = str;
  }

  @Override
  public final Object compute() {
    switch (this.kind) {
      case 0:
        String tag1 = AcNetClient.TAG;
        AcNetResponse response = AcNetClient.Holder.INSTANCE.execute(AcNetClient.Holder.INSTANCE.create(LoginRegisterNetService.class).checkBiometricsStatus(), this.sourceInfo);
        // A call yields a result only when it succeeded and carried data. Anything else falls
        // through to the failure trace and a null return.
        if (response.isSuccess() && response.getData() != null) {
          AcBiometricCheckBindResponse acBiometricCheckBindResponse = (AcBiometricCheckBindResponse) response.getData();
          // The local state is true when a biometric record of type biometrics exists for the
          // stored id.
          boolean isLocalBind = AcBiometricDbManager.getBiometricInfoById((String) this.arg, "biometrics") != null;
          Logger2.info("AcBiometricRepo", "checkRemoteBindStatus remoteBind: " + acBiometricCheckBindResponse.bindStatus + ", isLocalBind: " + isLocalBind);
          String str;
          try {
              // If building the JSON fails, an empty string is traced instead and the check still
              // returns its result.
              str = new JSONObject().put("ssoid", acBiometricCheckBindResponse.userId).put("remoteBind", acBiometricCheckBindResponse.bindStatus).put("localBind", isLocalBind).toString();
          } catch (JSONException e2) {
              str = "";
          }
          String tag2 = StatisticsTracker.TAG;
          StatisticsTracker.Holder.INSTANCE.track(this.sourceInfo, null, AccountGuidanceTrace.bioCheckRemoteEnd("success", "", "", str));
          // A local and remote bind state that disagree is reported as unbound.
          if (isLocalBind != acBiometricCheckBindResponse.bindStatus) {
            // For example, remote true with no local record becomes false, and remote false with a
            // local record stays false. Only both true returns true.
            acBiometricCheckBindResponse.bindStatus = false;
          }
          return acBiometricCheckBindResponse;
        }
        String tag3 = StatisticsTracker.TAG;
        // The label is fail only when the call did not succeed. A successful call with no data is
        // traced as success with its message and code, yet still returns null.
        StatisticsTracker.Holder.INSTANCE.track(this.sourceInfo, null, AccountGuidanceTrace.bioCheckRemoteEnd(!response.isSuccess() ? "fail" : "success", response.getNetMessage(), String.valueOf(response.getCode()), ""));
        Logger2.error("AcBiometricRepo", "checkRemoteBindStatus error, code: " + response.getCode() + ", msg: " + response.getNetMessage());
        return null;
      case 1:
        String tag4 = StatisticsTracker.TAG;
        StatisticsTracker statisticsTracker = StatisticsTracker.Holder.INSTANCE;
        AcSourceInfo sourceInfo = this.sourceInfo;
        // The request is tracked before it is sent, and the raw network response is returned
        // without checking success.
        HashMap params = CallbackHelper.createMap("log_tag", "account_login_register", 3, "event_id", "pk_auth_info_request");
        params.put("type", "network");
        statisticsTracker.track(sourceInfo, null, Collections.unmodifiableMap(params));
        String tag5 = AcNetClient.TAG;
        AcNetClient acNetClient = AcNetClient.Holder.INSTANCE;
        return acNetClient.execute(((ServiceHolder) this.arg).passkeyApi.getPasskeyAuthInfo(new AcPasskeyAuthInfoRequest()), this.sourceInfo);
      case 2:
        String tag6 = AcNetClient.TAG;
        AcNetClient acNetClient2 = AcNetClient.Holder.INSTANCE;
        return acNetClient2.execute(((GuidanceService) this.arg).guidanceApi.startPasskeyAuth(), this.sourceInfo);
      default:
        AccountFeatureManageRepository accountFeatureManageRepository = ((FeatureManageViewModel) this.arg).accountState;
        ArrayList arrayList = new ArrayList();
        // When the user is not logged in, or the call fails or has no data, the returned list is
        // empty rather than null.
        if (accountFeatureManageRepository.coreProvider.isLogin()) {
          AcAccountRepository acAccountRepository = accountFeatureManageRepository.featureCache;
          AcServiceListRequest request = new AcServiceListRequest("USER_CENTER");
          String tag7 = AcNetClient.TAG;
          AcNetClient acNetClient3 = AcNetClient.Holder.INSTANCE;
          AcNetResponse featureResponse = acNetClient3.execute(((AcNetConfig) acAccountRepository.service).getServiceList(request), this.sourceInfo);
          Logger2.info("AccountFeatureManageRepository", "getRemoteFeatures " + JsonUtils.toJson(featureResponse));
          if (featureResponse.isSuccess() && featureResponse.getData() != null) {
            List<AcServiceListResponse.ServiceGroup> serviceGroups = ((AcServiceListResponse) featureResponse.getData()).getServiceGroups();
            // The first two service groups are not listed as features.
            if (!LoginLogger.isEmpty(serviceGroups) && serviceGroups.size() >= 2) {
              // For example, with five groups only groups 2, 3 and 4 are read. With exactly two
              // groups the sublist is empty, so the list stays empty.
              for (AcServiceListResponse.ServiceGroup serviceGroup : serviceGroups.subList(2, serviceGroups.size())) {
                List<AcServiceListResponse.Server> serviceList = serviceGroup.getServiceList();
                if (!LoginLogger.isEmpty(serviceList)) {
                  for (AcServiceListResponse.Server server : serviceList) {
                    AccountFeatureEntity accountFeatureEntity = new AccountFeatureEntity();
                    accountFeatureEntity.setKey(server.getServiceMark());
                    accountFeatureEntity.setTitle(server.getServiceName());
                    // Each server becomes one entry keyed by its service mark and titled by its
                    // name. It is checked when the repository reports that mark as supported, and
                    // groups with an empty service list add nothing.
                    accountFeatureEntity.setChecked(accountFeatureManageRepository.isFeatureSupported(server.getServiceMark()));
                    arrayList.add(accountFeatureEntity);
                  }
                }
              }
            }
          }
        }
        return arrayList;
    }
  }
}
