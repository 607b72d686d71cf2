/*
 * Handles an incoming deep-link URI: it drops intents with no data or an empty path, works out the
 * calling package and its version, then either opens the upgrade dialog, when the link's
 * minVersion is above this app's version code, or hands the URI to the DeepLinkRouter. An entrance
 * statistics event is recorded whether routing ran or not. The activity finishes itself at the end
 * of onCreate, so it never shows a screen of its own.
 */
package com.platform.account.deeplink.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.account4.AccountUtils;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.activitystack.ActivityStackManager;
import com.jalrovik.deeplink.DeepLinkRouter;
import com.jalrovik.log.Logger2;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.ui.AcBaseActivity;

/**
 * Description : 处理跳转路由
 */
public class AccountDeepLinkActivity extends AcBaseActivity {
    public DeepLinkRouter viewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained through ViewModelProvider so the router is tied to this activity's lifecycle.
        viewModel = new ViewModelProvider(this).get(DeepLinkRouter.class);
        Uri data = getIntent().getData();
        if (data == null) {
            Logger2.info(AccountDeepLinkActivity.class.getName(), "data is null!");
            finish();
            return;
        }

        String path = data.getPath();
        if (TextUtils.isEmpty(path)) {
            Logger2.info(AccountDeepLinkActivity.class.getName(), "path is null!");
            finish();
            return;
        }
        Logger2.info(AccountDeepLinkActivity.class.getName(), "start analysis!");
        String minVersion = data.getQueryParameter("minVersion");
        String packageName = data.getQueryParameter("packageName");
        //当未传递包名时，获取来源包名
        packageName = TextUtils.isEmpty(packageName) ? ActivityStackManager.getReferrerPackage(this) : packageName;
        // "0" is the default handed to AppInfoUtil2 for when no version name is found for that
        // package.
        String versionName = AppInfoUtil2.getVersionName(this, packageName, "0");

        //初始化来源资料
        AcSourceInfo acSourceInfo = new AcSourceInfo(packageName, versionName, "", "", "");
        acSourceInfo.setAppTraceId("");
        try {
            if (minVersion != null && !TextUtils.isEmpty(minVersion)) {
                // minVersion is parsed as a whole number: for "120" the test is versionCode < 120,
                // while text that fails to parse becomes 0, so the test fails and the link is
                // routed normally.
                if (AppInfoUtil2.getVersionCode(this, getPackageName()) < (int) getVersionForPlatform(minVersion)) {
                    //如果本地版本号小于配置版本拉起更新提醒窗口
                    startActivity(new Intent(this, MarketDialogActivity.class));
                } else {
                    viewModel.navigate(this, data, path, acSourceInfo);
                }
            } else {
                viewModel.navigate(this, data, path, acSourceInfo);
            }
        } catch (Exception e) {
            // An exception from routing is only logged, so statistics and finish still run.
            Logger2.error(AccountDeepLinkActivity.class.getName(), e.getLocalizedMessage());
        }
        //应用入口埋点
        entranceStatistics(path, acSourceInfo);
        finish();
    }

    private void entranceStatistics(String path, AcSourceInfo acSourceInfo) {
        try {
            // The tag is the intent action, or empty when it is null, joined to the path by a
            // dash, e.g. "-/profile" when no action is set.
            StatisticsTracker.Holder.INSTANCE.track(acSourceInfo, null, AccountUtils.buildEntranceStatParams(AccountDeepLinkActivity.class.getName(), (getIntent().getAction() == null ? "" : getIntent().getAction()) + "-" + path));
        } catch (Exception e) {
            Logger2.error(AccountDeepLinkActivity.class.getName(), "entrance trace failed");
        }
    }

    /**
     * Returns 0 for null, empty or non-numeric text and trims spaces first, so " 42 " gives 42.
     */
    private long getVersionForPlatform(String originVersion) {
        long version = 0;
        try {
            if (originVersion != null && !TextUtils.isEmpty(originVersion)) {
                version = Long.parseLong(originVersion.trim());
            }
        } catch (NumberFormatException ignored) {
        }
        return version;
    }
}
