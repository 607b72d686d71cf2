/*
 * Entry points for app self-upgrade checks. autoCheckUpgrade does nothing in sell mode, then
 * either starts a once-per-day market check through AcUpgradeMonitorService or builds an SAU agent
 * and starts its check; checkUpgradeManual starts a service check with no daily limit. Both
 * service paths get their storage folder from getAutoUpgradeStoreDir.
 */
package com.platform.account.upgrade;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.platform.account.upgrade.ui.AcUpgradeMonitorService;
import com.platform.account.upgrade.ui.util.AcUpgradeSpUtil;
import com.platform.account.upgrade.ui.util.AcUpgradeUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import ub.a;
import ub.b_2;

/**
 * 外部调用软件升级的入口
 */
public class AcUpgradeHelper   {



    private static final String TAG = "UpgradeHelper";


    /**
     * Appended to the chosen files directory to form the download folder.
     */
    private static final String ABS_DIR = "/Account/.UserCenter";

    /**
     * 是否开启自动检查
     *
     * @param mContext
     */
    public void autoCheckUpgrade(Context mContext,
                                 AcUpgradeManager.UpgradeType type) {
        if (AcUpgradeUtil.isSellmode(mContext.getApplicationContext())) {
            Log.i(TAG, "isSellmode do not need upgrade");
            return;
        }
        // Comparing ordinals acts like comparing the constants: MARKET goes to the daily check and
        // any other type goes to SAU; a null type throws here.
        if (type.ordinal() == AcUpgradeManager.UpgradeType.MARKET.ordinal()) {
            checkUpgradeAuto(mContext);
        } else {
            sauUpgrade(mContext);
        }
    }

    private void checkUpgradeAuto(Context context) {
        // The formatted day is compared with the value AutoCheckListener stores after each check
        // result, so a second call with the same day string starts no service.
        SimpleDateFormat sdf = new SimpleDateFormat("", Locale.getDefault());
        String currentDate = sdf.format(Calendar.getInstance().getTime());
        String lastCkeckDate = AcUpgradeSpUtil.getLastAutoCheckDay(context);
        if (!currentDate.equals(lastCkeckDate)) {
            AcUpgradeMonitorService.startAutoCheck(context, getAutoUpgradeStoreDir(context));
        }
    }

    /**
     * 是否开启自动检查
     *
     * @param mContext
     */
    @Deprecated
    public void autoCheckUpgrade(Activity mContext, boolean isMarketType) {
        // true maps to MARKET and false to SAU.
        autoCheckUpgrade(mContext, isMarketType ? AcUpgradeManager.UpgradeType.MARKET :
                AcUpgradeManager.UpgradeType.SAU);
    }

    /**
     * 手动检查
     *
     * @param mContext
     */
    public void checkUpgradeManual(Context mContext) {
        AcUpgradeMonitorService.startManualCheck(mContext, getAutoUpgradeStoreDir(mContext));
    }

    public String getAutoUpgradeStoreDir(Context context) {
        String autoUpgradeStoreDir = null;
        if (context == null) {
            return null;
        }
        // Above API 23 the internal files directory is used, e.g. ".../files" becomes
        // ".../files/Account/.UserCenter"; otherwise the external app files directory, which can
        // be null and leaves the result null.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            autoUpgradeStoreDir = context.getFilesDir().getAbsolutePath() + ABS_DIR;
        } else {
            File extFile = context.getExternalFilesDir(null);
            if (extFile != null) {
                autoUpgradeStoreDir = extFile.getAbsolutePath() + ABS_DIR;
            }
        }
        return autoUpgradeStoreDir;
    }

    private b_2 sauSelfUpdateAgent;

    /**
     * sau自升级
     */
    public void sauUpgrade(Context context) {
        sauSelfUpdateAgent = new b_2.b_3(
                context,R.style.COUIAlertDialog_Center)
                .p(new a() {
                    @Override
                    public void onCheckResultBack(int isNewVersionChecked, int newVersion,
                                                  boolean isShowDialog) {
                        super.onCheckResultBack(isNewVersionChecked, newVersion, isShowDialog);
                        Log.i(TAG, "isNewVersionChecked:" + isNewVersionChecked + " new Version:"
                                + newVersion + " isShowDialog:" + isShowDialog);
                    }
                })
                .q(R.color.ac_upgrade_ff363636)
                .o(); // 使用配置的Builder构建controller, 需要把Agent持有, 防止销毁后对象
        // When D() reports false, S() is never called and the check does not start.
        boolean isSupportSau = sauSelfUpdateAgent.D();
        if (!isSupportSau) {
            Log.i(TAG, "isSupportSau = false return");
            return;
        }

        Log.i(TAG, "start sau check");
        sauSelfUpdateAgent.S();
    }

}
