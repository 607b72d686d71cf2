package com.heytap.nearx.tangramconfig.kit.client;

import android.content.Context;

import com.heytap.nearx.tangramconfig.kit.callback.IpcCallback;

/**
 * Client of the device's config kit (the app that serves configs to other apps, see KitInfo).
 * The static entry points a to e are the background steps that the task classes run for a named
 * config. This build carries no kit IPC protocol, so every call answers its callback with no
 * result, as when no kit is installed.
 */
public final class KitProxy {

    public static void a(KitProxy proxy, Context context, String name, IpcCallback callback) {
        proxy.call(context, name, callback);
    }

    public static void b(KitProxy proxy, Context context, String name, IpcCallback callback) {
        proxy.call(context, name, callback);
    }

    public static void c(KitProxy proxy, Context context, String name, IpcCallback callback) {
        proxy.call(context, name, callback);
    }

    public static void d(KitProxy proxy, Context context, String name, IpcCallback callback) {
        proxy.call(context, name, callback);
    }

    public static void e(KitProxy proxy, Context context, String name, IpcCallback callback) {
        proxy.call(context, name, callback);
    }

    private void call(Context context, String name, IpcCallback callback) {
        if (callback != null) {
            callback.onResult(null);
        }
    }
}
