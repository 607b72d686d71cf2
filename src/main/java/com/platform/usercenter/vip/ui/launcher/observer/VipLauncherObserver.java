/*
 * Watches the device region for the VIP home screen. observeRegion checks the region once: if it
 * is unsupported, it shows the launcher sheet and registers a region-change receiver; if it is
 * supported, it posts true right away. On each resume, refreshRegion compares the current region
 * with the recorded one. If it has changed to a supported region while the sheet is added,
 * refreshRegion dismisses the sheet and posts true. The constructor registers the observer on the
 * activity lifecycle, and onDestroy drops the sheet and unregisters the receiver.
 */
package com.platform.usercenter.vip.ui.launcher.observer;

import android.content.Context;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jalrovik.app.AppContext;
import com.jalrovik.device.FoldUtils;
import com.jalrovik.os.OsVersionUtils;
import com.jalrovik.os.VersionUtil;
import com.jalrovik.region.RegionList;
import com.jalrovik.region.RegionPrefs;
import com.platform.usercenter.uws.view.observer.UwsBaseObserver;
import com.platform.usercenter.vip.ui.launcher.LauncherDialogFragment;
import com.platform.usercenter.vip.ui.splash.init.RegionSwitchedBroadcastReceiver;
import com.platform.usercenter.vip.utils.VIPConstant;

/**
 * vip首页的区域监听：区域不可用时展示区域弹窗，区域变为可用时通知结果
 */
public class VipLauncherObserver extends UwsBaseObserver {
    private final FragmentActivity activity;
    /**
     * Reused across showLauncher calls, so only one sheet instance is created and added at a time.
     */
    private LauncherDialogFragment launcherFragment;
    // 区域变为可用时发出 true
    private final MutableLiveData<Boolean> regionResult = new MutableLiveData<>();
    /**
     * Region code seen at the last check, set by observeRegion; refreshRegion reads it only while
     * the sheet is added.
     */
    private String regionCode;
    private RegionSwitchedBroadcastReceiver regionReceiver;

    public VipLauncherObserver(@NonNull FragmentActivity activity) {
        activity.getLifecycle().addObserver(this);
        this.activity = activity;
    }

    private void registerRegionReceiver() {
        // Prevents a second registration when observeRegion runs more than once.
        if (regionReceiver != null) {
            return;
        }
        regionReceiver = new RegionSwitchedBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // The action listened for depends on the OS check: a vendor region-change action on
        // matching devices, and the receiver's own action otherwise.
        if (OsVersionUtils.isOplus()) {
            intentFilter.addAction("android.settings.OPLUS_REGION_CHANGED");
        } else {
            intentFilter.addAction(RegionSwitchedBroadcastReceiver.REGION_SWITCHED_ACTION);
        }
        // From Android 13 a dynamically registered receiver must declare whether it is exported;
        // the permission argument limits which senders can deliver to it.
        if (VersionUtil.isAtLeastT()) {
            AppContext.context.registerReceiver(regionReceiver,
                    intentFilter, VIPConstant.getComponentSafe(), null, Context.RECEIVER_EXPORTED);
        } else {
            AppContext.context.registerReceiver(regionReceiver,
                    intentFilter, VIPConstant.getComponentSafe(), null);
        }
    }

    /**
     * @return 区域变为可用时发出 true 的结果
     */
    public LiveData<Boolean> observeRegion() {
        regionCode = FoldUtils.getRegion();
        if (!RegionList.isSupported()) {
            showLauncher();
            // 注册区域变更
            registerRegionReceiver();
        } else {
            // 可用区域变更，触发区域变更逻辑
            regionResult.postValue(true);
            // The saved region is cleared once a supported region is confirmed.
            RegionPrefs.reset();
        }
        return regionResult;
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // 刷新区域数据
        refreshRegion();
    }

    public void refreshRegion() {
        if (launcherFragment != null && launcherFragment.isAdded()) {
            // Only a changed region code is acted on; an unchanged or still unsupported region
            // leaves the sheet showing.
            if (!regionCode.equals(FoldUtils.getRegion())) {
                regionCode = FoldUtils.getRegion();
                if (RegionList.isSupported()) {
                    // 如果变更后是可用的
                    dismissLauncher();
                    // 可用区域变更，触发区域变更逻辑
                    regionResult.postValue(true);
                    RegionPrefs.reset();
                }
            }
        }
    }

    public void dismissLauncher() {
        if (launcherFragment != null && launcherFragment.isAdded()) {
            launcherFragment.dismiss();
        }
    }

    public void showLauncher() {
        if (launcherFragment == null) {
            launcherFragment = LauncherDialogFragment.newInstance();
        }
        if (!launcherFragment.isAdded()) {
            launcherFragment.show(activity.getSupportFragmentManager(),
                    "VipLauncherObserver");
        }
    }


    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if (launcherFragment != null) {
            launcherFragment = null;
        }
        // The receiver is registered on the application context, so it must be unregistered here
        // or it would stay registered after the activity is gone.
        if (regionReceiver != null) {
            AppContext.context.unregisterReceiver(regionReceiver);
            regionReceiver = null;
        }
    }
}
