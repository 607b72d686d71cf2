/*
 * Turns a package-installer result for a bundle install into a message on the installer's
 * resultHandler. Success sends what 0, and any status other than success or pending user action
 * goes to sendResult(-3). A pending user action first re-registers this callback under installKey
 * so the later result also arrives here. It then sends what -2 carrying the system intent with the
 * install key and commit action added. installer.finished limits that message to the first pending
 * result seen.
 */
package com.jalrovik.download;

import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Message;

import com.jalrovik.account.CloudRestoreHelper;
import com.heytap.upgrade.install.EventResultDispatcher;
import com.heytap.upgrade.install.InstallEventReceiver;

import java.util.LinkedList;
import java.util.List;

/**
 * 安装状态[安装成功｜安装待确认｜安装失败]的回调通知
 */
public final class InstallStatusCallback implements EventResultDispatcher.ResultCallback {

    public final BundleInstallTask2 installer;
    public final List apks;
    public final String installKey;

    public InstallStatusCallback(BundleInstallTask2 installer, LinkedList apks, String installKey) {
        this.installer = installer;
        this.apks = apks;
        this.installKey = installKey;
    }

    @Override
    public final void onResult(int status, int legacyStatus, String msg, Intent data) {
        CloudRestoreHelper.logDebugMessage(
                "realInstall , status:" + status + ", legacyStatus:" + legacyStatus + ", message:" + msg
        );

        if (status == PackageInstaller.STATUS_SUCCESS) {
            CloudRestoreHelper.logDebugMessage("apks " + apks.toString() + " install success");
            Message message = Message.obtain();
            message.what = 0;
            installer.resultHandler.sendMessage(message);
        } else if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
            // Once finished is set, later pending-action results are dropped without
            // re-registering the callback.
            if (!installer.finished) {
                InstallEventReceiver.getDispatcher().registerCallback(installKey, this);
                CloudRestoreHelper.logDebugMessage("pending user action, caller of this sdk process this");
                // install_key and commit_action let whoever handles the -2 message link the intent
                // back to this install.
                data.putExtra("install_key", installKey);
                data.putExtra("commit_action", installer.installAction);
                Message message = Message.obtain();
                message.what = -2;
                message.obj = data;
                installer.resultHandler.sendMessage(message);
                installer.finished = true;
            }
        } else {
            installer.sendResult(-3);
        }
    }
}
