/*
 * Opens the cloud service's backup, recovery or general guide page through an intent, and reads
 * full-backup settings through CloudStatusHelper.query under the "full_backup" module. Each public
 * jump method picks an action and a jump type and passes them to jumpByAction. jumpByAction checks
 * the preconditions, builds an intent aimed at the cloud package and starts the page, either for a
 * result or not. The query methods turn the queried int into a boolean, or return it unchanged. No
 * state is kept; every member is static.
 */
package com.heytap.cloud.sdk.backup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.heytap.cloud.sdk.base.CloudLogUtils;
import com.heytap.cloud.sdk.base.CloudStatusHelper;

import java.util.Objects;

public class BackupGuideHelper {

  private static final String TAG = "BackupGuideHelper";
  /**
   * Sent as the value of BackupConstants.EXTRA_FUNCTION on every launch intent, whichever page is
   * opened.
   */
  private static final int EXTRA_FUNCTION = 9;
  /**
   * Jump type values sent under BackupConstants.EXTRA_JUMP_TYPE: 1 for the backup guide, 2 for the
   * recovery guide and 3 for the general guide.
   */
  private static final int TYPE_JUMP_BACKUP = 1;
  private static final int TYPE_JUMP_RECOVERY = 2;
  private static final int TYPE_JUMP_GUIDE = 3;

  /**
   * Returns null for a null context, CLOUD_PACKAGE when that package is installed, and an empty
   * string otherwise; jumpByAction passes the result straight to Intent.setPackage.
   */
  private static String getCloudPackageName(Context context) {
    if (context == null) {
      CloudLogUtils.e(TAG, "getCloudPackageName. context == null");
      return null;
    }

    return isPackageInstalled(context, BackupConstants.CLOUD_PACKAGE)
        ? BackupConstants.CLOUD_PACKAGE
        : "";
  }

  /**
   * 查询当前用户的云服务是否支持全量备份
   *
   * @param context Context
   * @return boolean 是否支持
   */
  public static boolean isCloudServiceSupportFullBackup(final Context context) {
    Objects.requireNonNull(context, "context can not be null!");
    // True only when the queried value is exactly 1; any other value gives false.
    return CloudStatusHelper.query(
            context,
            "full_backup",
            "key_module_support")
        == 1;
  }

  /**
   * The package counts as installed unless getPackageInfo throws NameNotFoundException. The
   * returned PackageInfo is discarded, so GET_ACTIVITIES does not change the answer.
   */
  private static boolean isPackageInstalled(Context context, String packageName) {
    PackageManager packageManager;
    boolean isInstalled = true;

    packageManager = context.getPackageManager();
    try {
      packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
    } catch (PackageManager.NameNotFoundException e) {
      isInstalled = false;
      CloudLogUtils.e(TAG, "isPackageInstalled failed. error = " + e.getMessage());
    }

    return isInstalled;
  }

  /**
   * Checks run in this order: full-backup support, non-empty entryFrom, non-null action. The first
   * that fails logs and returns without starting anything. The context must be non-null, because
   * the support check calls requireNonNull.
   */
  private static void jumpByAction(
      Context context, String entryFrom, String action, int jumpType, boolean needReturn) {
    if (!isCloudServiceSupportFullBackup(context)) {
      CloudLogUtils.e(TAG, "not support !");
      return;
    }
    if (TextUtils.isEmpty(entryFrom)) {
      CloudLogUtils.e(TAG, "entryFrom is null!");
      return;
    }
    if (action == null) {
      CloudLogUtils.e(TAG, "action is null!");
      return;
    }
    CloudLogUtils.d(TAG, "checkLicense start license page");

    Intent intent = new Intent(action);
    intent.setPackage(getCloudPackageName(context));
    intent.putExtra(BackupConstants.EXTRA_CALLED_FROM, entryFrom);
    intent.putExtra(BackupConstants.EXTRA_FUNCTION, EXTRA_FUNCTION);
    intent.putExtra(BackupConstants.EXTRA_JUMP_TYPE, jumpType);
    // A start with FLAG_ACTIVITY_NEW_TASK delivers no real result to startActivityForResult, so
    // the flags are set only when no return is wanted or the context is not an Activity. NEW_TASK
    // also lets a non-Activity context start the page.
    if (!needReturn || !(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
    // A result is requested only when the caller is an Activity and needReturn is true;
    // REQUEST_CODE_OPEN_GUIDE identifies that result in the Activity's onActivityResult.
    if (context instanceof Activity && needReturn) {
      ((Activity) context).startActivityForResult(intent, BackupConstants.Code.REQUEST_CODE_OPEN_GUIDE);
    } else {
      context.startActivity(intent);
    }
  }

  /**
   * 拉起引导页
   *
   * @param context 上下文context
   * @param isBackup true:backup ,false:recovery
   */
  public static void jumpToCloudBackup(final Context context, String entryFrom, boolean isBackup) {
    jumpToCloudBackupWithReturn(context, entryFrom, isBackup, false);
  }

  /**
   * 拉起引导页并需要引导页回调结果
   *
   * @param context   上下文context
   * @param isBackup true:backup ,false:recovery
   * @param entryFrom 入口
   */
  public static void jumpToCloudBackupNeedReturn(final Context context, String entryFrom, boolean isBackup) {
    jumpToCloudBackupWithReturn(context, entryFrom, isBackup, true);
  }

  /**
   * For example, isBackup = true sends CLOUD_ACTION_CLOUD_BACKUP_OPEN_GUIDE with jump type 1, and
   * false sends the recovery action with jump type 2.
   */
  private static void jumpToCloudBackupWithReturn(final Context context, String entryFrom, boolean isBackup, boolean needReturn) {
    String action;
    int jumpType;
    if (isBackup) {
      action = BackupConstants.CLOUD_ACTION_CLOUD_BACKUP_OPEN_GUIDE;
      jumpType = TYPE_JUMP_BACKUP;
    } else {
      action = BackupConstants.CLOUD_ACTION_CLOUD_RECOVERY_OPEN_GUIDE;
      jumpType = TYPE_JUMP_RECOVERY;
    }

    jumpByAction(context, entryFrom, action, jumpType, needReturn);
  }

  /**
   * 拉起引导页
   *
   * @param context  上下文context
   * @param entryFrom 请求来源
   */
  public static void jumpToCloudOpenGuide(final Context context, String entryFrom) {
    String action = BackupConstants.CLOUD_ACTION_CLOUD_OPEN_GUIDE;
    int jumpType = TYPE_JUMP_GUIDE;

    // The general guide always passes needReturn = false, so it is started with NEW_TASK |
    // CLEAR_TASK and gives no result.
    jumpByAction(context, entryFrom, action, jumpType, false);
  }

  /**
   * 查询云服务的全量备份开关是否打开
   *
   * @param context Context
   * @return boolean 是否打开
   */
  public static boolean queryCloudServiceIsOpen(final Context context) {
    Objects.requireNonNull(context, "context can not be null!");
    // Open only when the queried value is exactly 1.
    return CloudStatusHelper.query(
            context,
            "full_backup",
            "key_full_backup_cloud_open")
        == 1;
  }

  /**
   * 查询备份是否自动备份
   *
   * @param context Context
   * @return boolean 当前自动备份的状态 true:打开自动备份 ； false：关闭自动备份
   */
  public static boolean queryFullBackupAuto(final Context context) {
    Objects.requireNonNull(context, "context can not be null!");
    // True only when the queried value is 0; any other value, including 1, gives false.
    return CloudStatusHelper.query(
            context,
            "full_backup",
            "key_full_backup_auto")
        == 0;
  }

  /**
   * 查询备份状态
   *
   * @param context Context
   * @return int 备份状态
   */
  public static int queryFullBackupStatus(final Context context) {
    Objects.requireNonNull(context, "context can not be null!");
    // Returns the raw state value with no mapping.
    return CloudStatusHelper.query(
        context, "full_backup", "key_full_backup_state");
  }
}
