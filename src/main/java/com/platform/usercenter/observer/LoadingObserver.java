/*
 * Handles two handler messages that drive a loading step. MSG_LOGIN shows the loading progress
 * through the view model. MSG_CANCEL hides it, opens the "/account/login" route via ARouter with
 * the app info, and may finish the activity. Both messages go through the WeakHandler built with
 * this callback, and onDestroy removes any still pending.
 */
package com.platform.usercenter.observer;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.utils.FoldScreenUtils;
import com.platform.account.verify.verifysystembasic.utils.WeakHandler;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;

public class LoadingObserver implements DefaultLifecycleObserver, Handler.Callback {
    private static final int MSG_LOGIN = 0;
    private static final int MSG_CANCEL = -1;
    private final WeakHandler handler = new WeakHandler(this);
    private final Activity activity;
    private final SettingGuildViewModel settingGuildViewModel;
    private final String appInfo;
    /**
     * Read only in the cancel branch. When true, the activity stays open after navigation.
     */
    private boolean preserveActivity;

    public LoadingObserver(Activity activity, SettingGuildViewModel settingGuildViewModel, String appInfo) {
        this.activity = activity;
        this.settingGuildViewModel = settingGuildViewModel;
        this.appInfo = appInfo;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case MSG_CANCEL:
                settingGuildViewModel.progressLiveData.setValue(ProgressBean
                        .create(R.string.ac_ui_loading, false));
                Postcard postcard = ARouter.getInstance().build("/account/login");
                // Request type 43690 and appInfo are passed to the login screen as extras.
                Postcard loginPostcard = postcard.withString("extra_action_appinfo_key", appInfo)
                        .withInt("extra_request_type_key", 43690);
                // In either magic-window mode, the login screen is started in a new task.
                if (FoldScreenUtils.isMagicWindows(activity) || FoldScreenUtils.isMagicWindowsOS13(activity)) {
                    loginPostcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                loginPostcard.navigation(activity);
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info", "LoadingObserver", false);
                // Finishes only when preserveActivity is false and the activity is not in a
                // pre-OS13 magic window. For example, isMagicWindows true with isMagicWindowsOS13
                // false leaves the activity open, while both false finishes it.
                if (!preserveActivity && (!FoldScreenUtils.isMagicWindows(activity)
                        || FoldScreenUtils.isMagicWindowsOS13(activity))) {
                    activity.overridePendingTransition(R.anim.nx_bottom_dialog_enter,
                            R.anim.ac_ui_heytap_zoom_fade_exit);
                    activity.finish();
                }
                break;
            case MSG_LOGIN:
                settingGuildViewModel.progressLiveData.setValue(ProgressBean
                        .create(R.string.ac_ui_loading, true));
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Dropping both messages stops a queued cancel from navigating or finishing after the
        // owner is destroyed.
        handler.removeMessages(MSG_LOGIN);
        handler.removeMessages(MSG_CANCEL);
    }
}
