/*
 * Runs one of several unrelated jobs, chosen by an integer kind, using three untyped slots
 * (target, payload, extra) that each branch casts to the types it needs. The jobs are: clearing
 * biometric keys and bind records, setting a view background, collecting a security-center result
 * for a JS API call, refreshing an HTTP DNS domain whitelist and registering a network observer,
 * uploading an avatar and writing the new URL into the user-info and token tables, merging a
 * push-handling result into a shared flag, and forwarding config update progress. Each kind must
 * be built with slot values of the matching types, because the casts happen only in run.
 */
package com.jalrovik.account.task;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.jalrovik.log.AnimationLog;
import com.jalrovik.auth.AuthBridge;
import com.jalrovik.avatar4.AvatarHandler;
import com.jalrovik.avatar4.AvatarState;
import com.jalrovik.account4.AccountUtils;
import com.jalrovik.thirdoauth.BiometricManagerFactory;
import com.jalrovik.biometric3.BiometricManager;
import com.jalrovik.photo.AvatarConstants;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.dispatch3.SwitchRunnable;
import com.heytap.common.Logger;
import com.jalrovik.family.SessionRegistry;
import com.platform.account.base.utils.os.FileUtil;
import com.jalrovik.family.CallbackDispatcher2;
import kotlin.io.CloseableKt;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.log.Logger2;
import com.jalrovik.logging.LoginLogger;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.network.NetworkObserver;
import com.jalrovik.push.PushMessageHandler;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.task2.TaskRunnable;
import com.jalrovik.acutil.SettingUtil;
import com.jalrovik.session2.DelegatingAdapter;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.text.StringUtils2;
import com.platform.account.userinfo.manager.AcUserinfoManagerTrace;
import com.jalrovik.transition.TransitionAnimationController;
import com.jalrovik.userinfo.AcNetRequestHelper;
import com.heytap.httpdns.whilteList.DomainWhiteLogic;
import com.heytap.nearx.tangramconfig.bean.CheckupdateInfo;
import com.heytap.nearx.tangramconfig.bean.ConfigVersionInfo;
import com.heytap.nearx.tangramconfig.impl.InnerConfigUpdateListener;
import com.heytap.okhttp.extension.HeyConfig;
import com.heytap.usercenter.R;
import com.platform.account.acwebview.executor.SecurityCenterExecutor;
import com.platform.account.avatar.data.AcAvatarResponse;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.biometric.AcBiometricDbManager;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.init.AccountInitProvider;
import com.platform.account.sign.login.biometric.trace.AcBiometricTraceHelper;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.manager.api.AcUserInfoApiService;
import com.platform.account.userinfo.manager.api.bean.AcUserAvatarRequest;
import com.platform.account.userinfo.manager.api.bean.AcUserAvatarResponse;

import java.io.File;
import java.io.FileInputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 按 kind 执行不同任务的 Runnable
 */
public final class MultiTaskRunnable implements Runnable {
  /**
   * Selects the branch in run: 0 to 8 have their own cases, and any other value falls through to
   * the config-update default branch.
   */
  public final int kind;
  /**
   * The object the job acts on; its type depends on kind, for example a Context for 0, a View for
   * 2 and a PushMessageHandler for 8.
   */
  public final Object target;
  public final Object payload;
  public final Object extra;

  /**
   * Stores the four values without checks, so a type mismatch only shows up as a
   * ClassCastException when run casts the slots.
   */
  public MultiTaskRunnable(int kind, Object target, Object payload, Object extra) {
    this.kind = kind;
    this.target = target;
    this.payload = payload;
    this.extra = extra;
  }

  /**
   * Kinds 1, 5 and 7 throw UnsupportedOperationException; every other kind returns normally unless
   * a cast or a callee fails.
   */
  @Override
  public final void run() {
    switch (kind) {
      case 0:
        // Removes the key named by extra first, then deletes every bind row stored under
        // "biometrics", reports that removal, and finally removes the key for each ssoid in the
        // deleted rows.
        LoginLogger.debug("AcGuidanceViewModel", "removeAllBiometricBindData");
        Context context = (Context) target;
        BiometricManager biometricManager =
            BiometricManagerFactory.getInstance(context).getBiometricApi();
        if (biometricManager != null) {
          biometricManager.removeKey((String) extra);
        }
        AcSourceInfo sourceInfo = (AcSourceInfo) payload;
        // The returned list drives both the trace report and the per-ssoid key removal; if it is
        // empty, only the key from extra is removed.
        List<AcBiometricBindData> result =
            AcBiometricDbManager.removeBiometricBindList("biometrics");
        AcBiometricTraceHelper.reportRemoveAllBiometricRecords(
            false, sourceInfo, result);
        // If the biometric API is null, key removal is skipped here and above, but the database
        // rows are still deleted.
        biometricManager =
            BiometricManagerFactory.getInstance(context).getBiometricApi();
        for (AcBiometricBindData data : result) {
          if (biometricManager != null) {
            biometricManager.removeKey(data.getSsoid());
          }
        }
        break;
      case 1:
        throw new UnsupportedOperationException("library-internal kind");
      case 2:
        // Kind 2 expects payload to be the drawable, target the view and extra the controller
        // whose logTag is used for the log line.
        BitmapDrawable iconBgDrawable = (BitmapDrawable) payload;
        ((View) target).setBackground(iconBgDrawable);
        AnimationLog.log(((TransitionAnimationController) extra).logTag, "setIconBackground success");
        break;
      case 3:
        SecurityCenterExecutor.collectSecurityResult((SecurityCenterExecutor) target,
            (JsApiFragment) payload, (JsonCallback) extra);
        break;
      case 4:
        com.heytap.httpdns.HttpDnsCore this_with = (com.heytap.httpdns.HttpDnsCore) target;
        HeyConfig this_run = (HeyConfig) payload;
        Logger logger = (Logger) extra;
        // Stays true unless a privacy handler is registered and either privacy acceptance is not
        // reported as 1 or the screen is not interactive; with no handler registered, the
        // whitelist check always runs.
        boolean z = true;
        SessionRegistry.PrivacyHandler checker = SessionRegistry.privacyHandler;
        if (checker != null) {
          AccountInitProvider accountInitProvider =
              (AccountInitProvider) ((CallbackDispatcher2) checker).target;
          if (DelegatingAdapter.getInstance().isPrivacyAccepted(accountInitProvider.application) != 1) {
            z = false;
          }
          if (!accountInitProvider.powerManager.isInteractive()) {
            z = false;
          }
        }
        if (z) {
          DomainWhiteLogic domainWhiteLogic = this_with.getDomainWhiteLogic();
          // Fetches only when the whitelist loaded from the database is empty or the last pull has
          // expired, so a fresh, non-empty list causes no request.
          if (domainWhiteLogic.getDatabaseLoader().get().isEmpty() || domainWhiteLogic.isPullExpired()) {
            domainWhiteLogic.getRequestNetList().fetch();
          }
        }
        Context context2 = this_run.getContext();
        // The network observer is registered whether or not the whitelist check ran.
        NetworkObserver.register(context2, logger);
        break;
      case 5:
        throw new UnsupportedOperationException("library-internal kind");
      case 6:
        final AvatarHandler avatarHandler = (AvatarHandler) target;
        AcApiResponse<AcAvatarResponse> avatarResponse =
            (AcApiResponse<AcAvatarResponse>) payload;
        final AvatarState avatarState = (AvatarState) extra;
        AcNetResponse<AcUserAvatarResponse, Object> updateResponse;
        // A failed response or a missing data object is passed straight to avatarState at the end,
        // with no upload and no tracking.
        if (avatarResponse.isSuccess() && avatarResponse.data != null) {
          if (TextUtils.isEmpty(avatarResponse.data.avatar)) {
            // An empty avatar path ends the job early with error -327003, before any progress task
            // is queued or any statistics are sent.
            avatarState.update(AcApiResponse.createError(-327003, "avatar path is empty"));
            return;
          }
          Logger2.info(AvatarConstants.TAG, "path get success");
          String path = avatarResponse.data.avatar;
          String content = avatarHandler.context.getString(R.string.ac_string_userinfo_progress_title_save);
          ((AcPushRegistry.ExecutorHolder) null).instance.executor.execute(
              new SwitchRunnable(17, avatarHandler, content));
          // Sends "OMOJI" as the scene only when the pick type equals "omoji_avater"; every other
          // pick type sends a null scene.
          String scene = "omoji_avater".equals(avatarHandler.getPickType()) ? "OMOJI" : null;
          String str = null;
          File file = new File(path);
          // 触发类初始化
          final FileUtil fileHelper = FileUtil.INSTANCE;
          // If the file does not exist, str stays null and the request is still built with a null
          // encoded file.
          if (file.exists()) {
            try {
              FileInputStream input = new FileInputStream(file);
              try {
                // The buffer is sized to the file's length, and the bytes are encoded with flag 0,
                // Base64.DEFAULT, which inserts line breaks into long output.
                byte[] buffer = new byte[(int) file.length()];
                input.read(buffer);
                str = Base64.encodeToString(buffer, 0);
              } catch (Throwable th) {
                // Closes the stream while keeping th as the primary exception, then rethrows it so
                // the outer catch logs it and resets str to null.
                CloseableKt.closeFinally(input, th);
                throw th;
              }
              CloseableKt.closeFinally(input, null);
            } catch (Exception e2) {
              str = null;
              String message = AuthBridge.concatException("fileToBase64 error, e = ", e2);
              Logger2.error(FileUtil.INSTANCE.getTAG(), message);
            }
          }
          String encodedFile = str;
          // 触发类初始化
          String trackerTag = StatisticsTracker.TAG;
          StatisticsTracker tracker = StatisticsTracker.TrackerHolder.INSTANCE;
          // The start event is tracked before the user info is loaded, so it is recorded even when
          // the update later fails.
          HashMap<String, String> startMap = CallbackHelper.createMap("method_id", "update_avatar_start", 5, "log_tag", "ac_userinfo_manager");
          startMap.put("event_id", "update_avatar");
          startMap.put("type", "background");
          startMap.put("method", "start");
          Map<String, String> startMapUnmodifiable = Collections.unmodifiableMap(startMap);
          AcSourceInfo sourceInfo2 = avatarHandler.sourceInfo;
          tracker.track(sourceInfo2, null, startMapUnmodifiable);
          Logger2.info("AcUserInfoManager", "start updateUserAvatar");
          AcUserInfo userInfo = AcNetRequestHelper.getUserInfo();

          // Each failure gets its own code: -320001 for no cached user, the server's own code for
          // an unsuccessful response, -319001 for missing data, -320010 when the user row is not
          // written and -319014 when the token row is not updated.
          if (userInfo == null) {
            Logger2.warn("AcUserInfoManager", "updateUserAvatar userInfo is null");
            tracker.track(sourceInfo2, null, AcUserinfoManagerTrace.updateAvatarError("-320001", "userInfo is null"));
            updateResponse = AcNetResponse.createError(-320001, "updateUserAvatar userInfo is null", "");
          } else {
            AcUserAvatarRequest request = new AcUserAvatarRequest(encodedFile, scene);

            // 触发类初始化
            String clientTag = AcNetClient.TAG;
            AcNetClient netClient = AcNetClient.ClientHolder.INSTANCE;
            AcNetResponse<AcUserAvatarResponse, Object> response = netClient.execute(
                netClient.create(AcUserInfoApiService.class).updateUserAvatar(request), sourceInfo2);

            // Both values default to empty text when the response has no error, so the network
            // event always carries both keys.
            String error_msg = (response.getError() != null) ? response.getError().getMessage() : "";
            String error_code = StringUtils2.appendCode(response, new StringBuilder(), "");
            // 网络请求
            StatisticsTracker tracker2 = StatisticsTracker.TrackerHolder.INSTANCE;
            HashMap<String, String> requestMap = CallbackHelper.createMap("method_id", "update_avatar_network", 6, "log_tag", "ac_userinfo_manager");
            requestMap.put("event_id", "update_avatar");
            requestMap.put("type", "network");
            requestMap.put("error_code", error_code);
            requestMap.put("error_msg", error_msg);
            Map<String, String> requestMapUnmodifiable = Collections.unmodifiableMap(requestMap);
            tracker2.track(sourceInfo2, null, requestMapUnmodifiable);
            // An unsuccessful response is returned unchanged, so its own code becomes the
            // fail_code tracked further down.
            if (!response.isSuccess()) {
              Logger2.warn("AcUserInfoManager", "updateUserAvatar response is error code=" + response.getCode() + ",message=" + error_msg);
              updateResponse = response;
              } else if (response.getData() == null) {
                Logger2.warn("AcUserInfoManager", "updateUserAvatar response.data is null code=" + response.getCode());
                tracker2.track(sourceInfo2, null, AcUserinfoManagerTrace.updateAvatarError("-319001", "response.data is null"));
                updateResponse = AcNetResponse.createError(-319001, "updateUserAvatar response.data is null", "");
              } else {
                // 更新用户信息表
                userInfo.setAvatarUrl(response.getData().getAvatarUrl());
                userInfo.setOriginalAvatarUrl(response.getData().getOriginalImageUrl());
                // A result of 0 or less counts as a failed write and stops the chain before the
                // token table is touched.
                long user_update = AcUserInfoDbManager.insertOrUpdate(userInfo);
                tracker2.track(sourceInfo2, null, AcUserinfoManagerTrace.updateAvatarDatabase("userinfo", user_update + ""));
                if (user_update <= 0) {
                  Logger2.warn("AcUserInfoManager", "updateUserAvatar insertOrUpdate fail effect row " + user_update);
                  updateResponse = AcNetResponse.createError(-320010, "updateUserAvatar insertOrUpdate fail effect row " + user_update, "");
                } else {
                  // 更新AcTokenTable 表
                  long token_update = AcTokenDbManager.updateAvatar(response.getData().getAvatarUrl());
                  tracker2.track(sourceInfo2, null, AcUserinfoManagerTrace.updateAvatarDatabase("primaryToken", token_update + ""));
                  if (token_update <= 0) {
                    Logger2.info("AcUserInfoManager", "updateUserAvatar updateAvatar fail effect row = " + token_update);
                    updateResponse = AcNetResponse.createError(-319014, "updateUserAvatar updateAvatar fail effect row = " + token_update, "");
                  } else {
                    // save
                    Logger2.info("AcUserInfoManager", "updateUserAvatar save, update settings userinfo hash ");
                    // Storing the hash of the user-info JSON and backing up account data happen
                    // only after both table writes succeed.
                    SettingUtil.putSystemValue(AcNetRequestHelper.toJson(userInfo).hashCode(), "USERCENTER_ACCOUNT_USERINFO_HASH");
                    AccountUtils.backupAccountData(sourceInfo2, false);
                    Logger2.info("AcUserInfoManager", "end updateUserAvatar");
                    HashMap<String, String> endMap = new HashMap<>(5);
                    endMap.put("method_id", "update_avatar_end");
                    endMap.put("log_tag", "ac_userinfo_manager");
                    endMap.put("event_id", "update_avatar");
                    endMap.put("type", "background");
                    endMap.put("method", "end");
                    Map<String, String> endMapUnmodifiable = Collections.unmodifiableMap(endMap);
                    // The end event is tracked only on this fully successful path; each failure
                    // path skips it.
                    tracker.track(sourceInfo2, null, endMapUnmodifiable);
                    updateResponse = response;
                  }
                }
                }
          }

          ((AcPushRegistry.ExecutorHolder) null).instance.executor.execute(
              new TaskRunnable(15, avatarHandler));
          // Whatever the outcome, a kind-15 task for the handler is queued before the result is
          // reported.
          String origin = avatarHandler.source;
          // Success needs a successful response with data, because the reported avatar URL comes
          // from that data.
          if (updateResponse.isSuccess() && updateResponse.getData() != null) {
            Logger2.info(AvatarConstants.TAG, "uploadAvatar success");
            String originType = avatarHandler.getPickType();
            HashMap<String, String> successMap = CallbackHelper.createMap("event_id", "modification_success", 5, "log_tag", "avatar_modification");
            successMap.put("type", "view");
            successMap.put("origin", origin);
            successMap.put("scene", originType);
            Map<String, String> successMapUnmodifiable = Collections.unmodifiableMap(successMap);
            tracker.track(sourceInfo2, null, successMapUnmodifiable);
            avatarState.update(AcApiResponse.createSucceed(new AcAvatarResponse(updateResponse.getData().getAvatarUrl(), avatarHandler.getPickType())));
          } else {
            Logger2.info(AvatarConstants.TAG, "type=" + avatarHandler.getPickType() + ",uploadAvatar error");
            String originType2 = avatarHandler.getPickType();
            // The fail code is the numeric response code as text; for example, a failed user-row
            // write gives "-320010".
            String errorCode = String.valueOf(updateResponse.getCode());
            HashMap<String, String> errorMap = CallbackHelper.createMap("event_id", "modification_fail", 7, "log_tag", "avatar_modification");
            errorMap.put("type", "click");
            errorMap.put("event_result", "empty");
            errorMap.put("origin", origin);
            errorMap.put("scene", originType2);
            errorMap.put("fail_code", errorCode);
            Map<String, String> errorMapUnmodifiable = Collections.unmodifiableMap(errorMap);
            tracker.track(sourceInfo2, null, errorMapUnmodifiable);
            avatarState.update(AcApiResponse.createError(updateResponse.getCode(), updateResponse.getError().getMessage()));
          }
        } else {
          // Forwards the original response unchanged, so its own error code and message reach the
          // caller.
          avatarState.update(avatarResponse);
        }
        break;
      case 7:
        throw new UnsupportedOperationException("library-internal kind");
      case 8:
        final PushMessageHandler pushImpl = (PushMessageHandler) target;
        final String pushMessage = (String) extra;
        final AtomicBoolean res = (AtomicBoolean) payload;

        // The handler is always called, even when an earlier handler has already set the shared
        // flag.
        boolean handlerRes = pushImpl.handleMessage(pushMessage);
        // Acts as a logical OR across handlers: once any handler returns true the flag stays true;
        // for example, a flag of true with handlerRes false remains true.
        if (res.get() || handlerRes) {
          res.set(true);
        } else {
          res.set(false);
        }

        Logger2.info("AcPushImpl", "push message hasHandle =" + handlerRes + ",by biz=account");
        break;
  default:
        // Also reached by any kind outside 0 to 8, which is then treated as a config-update
        // progress callback.
        final InnerConfigUpdateListener updateListener = (InnerConfigUpdateListener) target;
        final CheckupdateInfo checkInfo = (CheckupdateInfo) payload;
        final ConfigVersionInfo versionInfo = (ConfigVersionInfo) extra;
        updateListener.onConfigUpdateProgress(checkInfo, versionInfo);
        break;
    }
  }

  /**
   * Fixes kind to 8 and puts the message in extra and the flag in payload, matching the casts in
   * case 8.
   */
  public MultiTaskRunnable(PushMessageHandler pushHandler, String message, AtomicBoolean handled) {
    this.kind = 8;
    this.target = pushHandler;
    this.extra = message;
    this.payload = handled;
  }
}
