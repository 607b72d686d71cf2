/*
 * Uses a ContentProvider only for its lifecycle hook: onCreate subscribes to account login and
 * logout events on LiveEventBus. Each event looks up the IVipProvider service at route
 * "/vip/provider" through ARouter. A login calls initVip after a one-second main-thread delay,
 * while a logout calls refreshVip at once. Every data operation throws, and call always returns a
 * bundle with is_receive set to false.
 */
package com.platform.usercenter.vip;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrovik.config.ConfigManager;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalrovik.thread.MainThreadHandler;
import com.jalrovik.init.SdkInit;
import com.jalrovik.log.Logger2;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torlevex.usercenter.api.provider.IVipProvider;

/**
 * 模块初始化组件
 */
public class VipAppComponent extends ContentProvider {
    /**
     * The service is resolved again on each call rather than cached; if the route yields null, the
     * notification is silently dropped.
     */
    private void notifyProviderLogin() {
        IVipProvider service = (IVipProvider) (ARouter.getInstance().build("/vip/provider").navigation());
        if (service != null) {
            service.initVip(getContext());
        }
    }

    private void scheduleLoginNotify() {
        // Each login event posts its own delayed task, so two logins within one second lead to two
        // initVip calls.
        MainThreadHandler.getInstance().postDelayed(this::notifyProviderLogin, 1000L);
    }

    /**
     * The Boolean payload is ignored, so any login event schedules the notification.
     */
    private void onAccountLogin(Boolean isLogin) {
        scheduleLoginNotify();
    }

    private void onAccountLogout(Boolean isLogin) {
        notifyProviderLogout();
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String arg0, @NonNull String action, @Nullable String arg1, @Nullable Bundle extras) {
        // The reply is the same whatever the method, arguments or extras.
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_receive", false);
        Logger2.info("VipAppComponent", "sync status");
        return bundle;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        // The provider exposes no data, so every CRUD entry point fails fast.
        throw new IllegalStateException("Not allowed.");
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        throw new IllegalStateException("Not allowed.");
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        throw new IllegalStateException("Not allowed.");
    }

    public static void initSdks() {
        SdkInit.init();
        ConfigManager.init();
    }

    @Override
    public boolean onCreate() {
        // The platform runs provider onCreate before Application.onCreate, so the listeners are in
        // place from process start; returning true marks the provider as loaded.
        registerAccountListeners();
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        throw new IllegalStateException("Not allowed.");
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        throw new IllegalStateException("Not allowed.");
    }

    private void notifyProviderLogout() {
        // This follows the same lookup as the login path, but it runs without delay.
        IVipProvider service = (IVipProvider) (ARouter.getInstance().build("/vip/provider").navigation());
        if (service != null) {
            service.refreshVip();
        }
    }

    private void registerAccountListeners() {
        // observeForever has no lifecycle owner, so these observers stay registered for the life
        // of the process.
        LiveEventBus.get("usercenter_account_logout_event", Boolean.class)
                .observeForever(this::onAccountLogout);
        LiveEventBus.get("usercenter_account_login_event", Boolean.class)
                .observeForever(this::onAccountLogin);
    }
}
