/*
 * Serves as the scan authorization entry. It makes the container transparent, listens for the
 * type_JsFinish event, and shows a ConfirmDialog under the tag AcScanPermissionFragment. In the
 * same transaction it removes any fragment with that tag left from an earlier creation. The
 * dialog's callback finishes this activity. When the referring package differs from this app's
 * package, an entrance event carrying the intent action and the referrer is tracked, and a failure
 * there is logged and ignored.
 */
package com.platform.account.userinfo.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.account4.AccountUtils;
import com.jalrovik.activitystack.ActivityStackManager;
import com.jalrovik.dispatch.ResultDispatcher;
import com.jalrovik.event.EventDispatcher;
import com.jalrovik.log.Logger2;
import com.jalrovik.passkey3.ConfirmDialog;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.ui.AcBaseBizActivity;

/**
 * 扫一扫授权入口
 */
@Route(name = "扫一扫功能入口", path = "/user_info/scan")
public class AccountCaptureActivity extends AcBaseBizActivity {
    public static final int DEFAULT_ID = 0;
    private static final String TAG = "AccountCaptureActivity";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListContainer.setBackgroundColor(0);
        EventDispatcher.Holder.INSTANCE
                .getLiveData("type_JsFinish")
                .observe(this, new ResultDispatcher(7, this));
        // Removing an existing fragment with the same tag, such as one restored after recreation,
        // keeps a single dialog on screen.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("AcScanPermissionFragment");
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        if (fragment != null){
            ft.remove(fragment);
        }
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.callback = new ConfirmDialog.ConfirmDialogCallback() {
            @Override
            public final void onFinishPage() {
                Logger2.info(TAG, "finishPage");
                AccountCaptureActivity.this.finish();
            }
        };
        // Container id 0 adds the dialog by tag only, without placing it in any view container.
        ft.add(0,confirmDialog,"AcScanPermissionFragment");
        ft.commitAllowingStateLoss();
        try {
            String pkg = ActivityStackManager.getReferrerPackage(this);
            if (!pkg.equalsIgnoreCase(getPackageName())) {
                // 从其他包进入，需要埋点
                String tag = StatisticsTracker.TAG;
                StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
                AcSourceInfo sourceInfo = getSourceInfo();
                // The detail string is the action, or empty when the action is null, followed by
                // ",pkg=" and the referrer. For example, action scan from package a.b gives
                // "scan,pkg=a.b".
                StringBuilder builder = new StringBuilder();
                String action = getIntent().getAction();
                tracker.trackEvent(sourceInfo, null,
                        AccountUtils.buildEntranceStatParams("AccountCaptureActivity",
                        builder.append(action == null ? "" : action).append(",pkg=").append(pkg).toString()));
            }
        } catch (Exception e) {
            // A null referrer or any tracking failure ends here with only a warning. The dialog
            // has already been committed, so the page still works.
            Logger2.warning(TAG, "entrance trace failed");
        }
    }

    @Override
    public final boolean isSupportToolbar() {
        return false;
    }
}
