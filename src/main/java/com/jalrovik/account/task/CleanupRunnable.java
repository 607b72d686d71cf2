/*
 * Runs one of two background jobs, chosen by kind. Kind 0 deletes every stored biometric bind
 * record and then the key for each deleted record's ssoid; any other kind fetches logout reminder
 * info from the network. Both branches share the context and source info.
 */
package com.jalrovik.account.task;

import android.content.Context;

import com.jalrovik.thirdoauth.BiometricManagerFactory;
import com.jalrovik.biometric3.BiometricManager;
import com.jalrovik.logging.LoginLogger;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.biometric.AcBiometricDbManager;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.sign.login.biometric.trace.AcBiometricTraceHelper;

import java.util.List;

/**
 * 按 kind 清理生物识别绑定数据或获取提醒信息
 */
public final class CleanupRunnable implements Runnable {
  public final int kind;
  public final Context context;
  public final AcSourceInfo sourceInfo;

  public CleanupRunnable(Context context, AcSourceInfo sourceInfo, int kind) {
    this.kind = kind;
    this.context = context;
    this.sourceInfo = sourceInfo;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        LoginLogger.debug("AcGuidanceViewModel", "removeAllBiometricBindData");
        // The returned list holds the removed records; it is reported for tracing and then drives
        // the per-ssoid key removal, so an empty list removes no keys.
        List<AcBiometricBindData> result =
            AcBiometricDbManager.removeBiometricBindList("biometrics");
        AcBiometricTraceHelper.reportRemoveAllBiometricRecords(
            false, sourceInfo, result);
        BiometricManager biometricManager =
            BiometricManagerFactory.getInstance(context).getBiometricApi();
        for (AcBiometricBindData data : result) {
          // When no biometric manager is available, the loop still runs but removes nothing, so
          // the keys stay while the records are gone.
          if (biometricManager != null) {
            biometricManager.removeKey(data.getSsoid());
          }
        }
        break;
      default:
        com.platform.account.sign.logout.api.repository.AcLogoutRemindHelper.getRemindInfoForNet(context, sourceInfo);
        break;
    }
  }
}
