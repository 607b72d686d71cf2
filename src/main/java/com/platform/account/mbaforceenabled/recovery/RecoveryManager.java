package com.platform.account.mbaforceenabled.recovery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.platform.account.mbaforceenabled.IResultCallback;
import com.platform.account.mbaforceenabled.MbaConstant;
import com.platform.account.mbaforceenabled.RecoveryUtil;
import com.platform.account.mbaforceenabled.entity.RecoverParam;
import com.platform.account.mbaforceenabled.entity.RecoverTypeEnum;
import com.platform.account.mbaforceenabled.entity.RecoveryPkgInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Brings back an app that was removed from the device (the member app by default): an installed
 * app of at least the asked version is reported at once, an older one fails with
 * RECOVERY_NOT_UNINSTALL, and a removed one is reinstalled from the system image, directly or
 * after a snackbar guide. Install results arrive through notify, also from
 * RecoveryBroadcastReceiver, and go to every registered callback.
 */
public class RecoveryManager {
    private static final String TAG = "RecoveryManager";

    private final List<IResultCallback> recoverCallbacks = new CopyOnWriteArrayList<>();

    private RecoveryManager() {
    }

    private static class SingletonHolder {
        private static final RecoveryManager INSTANCE = new RecoveryManager();
    }

    public static RecoveryManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * A recover link names the app to bring back ("packageName") or the version it needs
     * ("min_version") in its query.
     */
    public static boolean isRecoverLink(String link) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(link);
            if (!uri.isHierarchical()) {
                return false;
            }
            return !TextUtils.isEmpty(uri.getQueryParameter(MbaConstant.RECOVERY_DP_LINK_KEY_PKG))
                    || !TextUtils.isEmpty(uri.getQueryParameter(MbaConstant.RECOVERY_DP_LINK_KEY_MIN_VER));
        } catch (RuntimeException e) {
            Log.e(TAG, "isRecoverLink " + e.getMessage());
            return false;
        }
    }

    public void addRecoverCallback(IResultCallback callback) {
        if (callback != null) {
            recoverCallbacks.add(callback);
        }
    }

    /**
     * @param isExp export builds: kept with the request for the install step
     */
    public void recover(Context context, RecoverParam params, IResultCallback callback, boolean isExp) {
        if (context == null || params == null) {
            fail(callback, MbaConstant.RECOVERY_PARAM_ERROR, "param error");
            return;
        }
        String pkg = resolvePackage(context, params.pkg);
        if (TextUtils.isEmpty(pkg)) {
            fail(callback, MbaConstant.RECOVERY_REQUEST_PKG_FAIL, "request package fail");
            return;
        }
        params.pkg = pkg;
        int versionCode = RecoveryUtil.getVersionCode(context, pkg);
        if (versionCode > 0 && isInstalled(context, pkg)) {
            if (versionCode >= params.minVersion) {
                if (callback != null) {
                    callback.onSuccess();
                }
            } else {
                fail(callback, MbaConstant.RECOVERY_NOT_UNINSTALL, "version code " + versionCode + " < " + params.minVersion);
            }
            return;
        }
        if (params.recoverTypeEnum == RecoverTypeEnum.SNACK_BAR_GUIDE && params.view != null) {
            RecoveryPkgInfo info = loadPkgInfo(context, pkg);
            if (info == null) {
                fail(callback, MbaConstant.RECOVERY_REQUEST_PKG_FAIL, "no such package " + pkg);
                return;
            }
            RecoverySnackBar.show(context, params, info, callback);
            return;
        }
        installApk(context, params, isExp, callback);
    }

    /**
     * Reinstalls the app kept in the system image for this user; the outcome goes to the callback
     * and every registered callback through notify.
     */
    public void installApk(Context context, RecoverParam param, boolean isExp, IResultCallback callback) {
        if (context == null || param == null || TextUtils.isEmpty(param.pkg)) {
            fail(callback, MbaConstant.RECOVERY_PARAM_ERROR, "param error");
            return;
        }
        addRecoverCallback(callback);
        attachResultReceiver(context);
        notify(MbaConstant.RECOVERY_BROADCAST_INSTALLING, param.pkg);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notify(MbaConstant.RECOVERY_LINK_FAIL, "install existing package unsupported");
            return;
        }
        try {
            int result = context.getPackageManager().installExistingPackage(param.pkg);
            Log.i(TAG, "installExistingPackage " + param.pkg + " result " + result + " isExp " + isExp);
            notify(MbaConstant.RECOVERY_BROADCAST_SUCCESS_CODE, param.pkg);
            if (param.autoOpen) {
                openApp(context, param.pkg);
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            Log.e(TAG, "installApk " + param.pkg + " fail " + e.getMessage());
            notify(MbaConstant.RECOVERY_LINK_FAIL, String.valueOf(e.getMessage()));
        }
    }

    /**
     * 1000 reports success and 1001 installing; any other code is a failure. Success and failure
     * end the recovery, so the callbacks are released.
     */
    public void notify(int resultCode, String msg) {
        for (IResultCallback callback : recoverCallbacks) {
            if (resultCode == MbaConstant.RECOVERY_BROADCAST_SUCCESS_CODE) {
                callback.onSuccess();
            } else if (resultCode == MbaConstant.RECOVERY_BROADCAST_INSTALLING) {
                callback.onLoading(resultCode, msg);
            } else {
                callback.onFail(resultCode, msg);
            }
        }
        if (resultCode != MbaConstant.RECOVERY_BROADCAST_INSTALLING) {
            recoverCallbacks.clear();
        }
    }

    private static void fail(IResultCallback callback, int code, String msg) {
        Log.w(TAG, "recover fail code:" + code + ", msg:" + msg);
        if (callback != null) {
            callback.onFail(code, msg);
        }
    }

    private static String resolvePackage(Context context, String pkg) {
        if (TextUtils.isEmpty(pkg) || MbaConstant.RECOVERY_DEFAULT_PKG.equals(pkg)) {
            return RecoveryUtil.getUcPackage(context);
        }
        return pkg;
    }

    private static boolean isInstalled(Context context, String pkg) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkg, 0);
            return (info.flags & ApplicationInfo.FLAG_INSTALLED) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static RecoveryPkgInfo loadPkgInfo(Context context, String pkg) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(pkg, PackageManager.MATCH_UNINSTALLED_PACKAGES);
            String appName = String.valueOf(pm.getApplicationLabel(info));
            return new RecoveryPkgInfo(0, pkg, appName, toBitmap(pm.getApplicationIcon(info)));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    private static void attachResultReceiver(Context context) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        FragmentActivity activity = (FragmentActivity) context;
        if (activity.isFinishing()) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        if (manager.findFragmentByTag(MbaConstant.RECOVER_EMPTY_FRAGMENT_KEY) == null && !manager.isStateSaved()) {
            manager.beginTransaction().add(new RecoveryEmptyFragment(), MbaConstant.RECOVER_EMPTY_FRAGMENT_KEY).commitAllowingStateLoss();
        }
    }

    private static void openApp(Context context, String pkg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
