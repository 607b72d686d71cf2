/*
 * Receives install outcomes on the thread of the Looper it is built with, keyed by the result code
 * in msg.what. Each branch writes a log line through CloudRestoreHelper. Failure codes also get an
 * UpgradeException with its own numeric code. A pending install reads an Intent from msg.obj.
 */
package com.jalrovik.upgrade2;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalrovik.account.CloudRestoreHelper;
import com.heytap.upgrade.exception.UpgradeException;

public final class InstallHandler extends Handler {

    /**
     * Success is zero and every other known outcome is negative. No constant is -3, so a message
     * with what = -3 falls through to the default branch and is reported as unknown.
     */
    private static final int CODE_INSTALL_SUCCES = 0;
    private static final int CODE_INSTALL_WRONG_MD5 = -1;
    private static final int CODE_INSTALL_PENDING = -2;
    private static final int CODE_INSTALL_SESSION_IS_NULL = -4;
    private static final int CODE_INSTALL_SESSION_OUT_OF_ID = -5;
    private static final int CODE_INSTALL_IO_EXCEPTION = -6;
    private static final int CODE_INSTALL_UPGRADE_INFO_MISSING = -7;

    /**
     * Whoever posts results chooses the thread by choosing the looper; handleMessage always runs
     * on that looper's thread.
     */
    public InstallHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message msg) {
        // Each branch logs the outcome and builds its exception or reads the intent; no install
        // callback is held here, so the outcome is only logged.
        super.handleMessage(msg);
        // This is left unassigned on success and pending; each failure branch sets it.
        UpgradeException upgradeException;
        switch (msg.what) {
            case CODE_INSTALL_SUCCES:
                CloudRestoreHelper.logUpgradeKeyMessage("upgrade_BundleUpgradeSDKInner", "install success");
                break;
            case CODE_INSTALL_WRONG_MD5:
                CloudRestoreHelper.logUpgradeKeyMessage("upgrade_BundleUpgradeSDKInner", "install failed, reason: wrong md5");
                // The exception codes run from 30001 to 30006 in the same order as the failure
                // branches, so each failure cause keeps a distinct code.
                upgradeException = new UpgradeException(30001, "the md5 of the apk is not expected");
                break;
            case CODE_INSTALL_PENDING:
                CloudRestoreHelper.logUpgradeKeyMessage("upgrade_BundleUpgradeSDKInner", "install pending, waiting user action");
                // For the pending case msg.obj must be an Intent or the cast fails.
                Intent intentData = (Intent) msg.obj;
                break;
            case CODE_INSTALL_SESSION_IS_NULL:
                CloudRestoreHelper.logUpgradeKeyMessage("upgrade_BundleUpgradeSDKInner", "install failed, reason: install session is null");
                upgradeException = new UpgradeException(30002, "install session is null");
                break;
            case CODE_INSTALL_SESSION_OUT_OF_ID:
                CloudRestoreHelper.logUpgradeKeyMessage("upgrade_BundleUpgradeSDKInner", "install failed, reason: install session is out of id");
                upgradeException = new UpgradeException(30003, "install session is out of id");
                break;
            case CODE_INSTALL_IO_EXCEPTION:
                CloudRestoreHelper.logUpgradeKeyMessage("upgrade_BundleUpgradeSDKInner", "install failed, reason: io exception occurred");
                upgradeException = new UpgradeException(30004, "io exception occurred");
                break;
            case CODE_INSTALL_UPGRADE_INFO_MISSING:
                CloudRestoreHelper.logUpgradeKeyMessage("upgrade_BundleUpgradeSDKInner", "install failed, reason: upgrade info missing");
                upgradeException = new UpgradeException(30005, "upgrade info missing");
                break;
            // Any other value, such as -3 or a positive code like 1, is logged as an unknown
            // failure with code 30006.
            default:
                CloudRestoreHelper.logUpgradeKeyMessage("upgrade_BundleUpgradeSDKInner", "install failed, reason: unknown");
                upgradeException = new UpgradeException(30006, "unknown exception");
                break;
        }
    }
}
