/*
 * Reports whether the app's own manifest requests a given permission by reading the
 * requested-permissions list from its PackageInfo; it does not check whether the permission has
 * been granted.
 */
package com.platform.account.base.utils.os;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.platform.account.base.log.AccountLogUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 检查权限封装工具类
 */
public class CheckPermissionUtils {

    private static final String TAG = "CheckPermissionUtils";

    /**
     * 检查是否有该权限
     *
     * @param context    上下文
     * @param permission 权限
     * @return 是否有
     */
    public static boolean hasPermission(Context context, String permission) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // 通过包管理器的 getPackageInfo(String packageName, int flags) 方法获取 PackageInfo 对象
            // GET_PERMISSIONS 表示获取包中声明的权限信息
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // 获取 Manifest.xml 文件中申请的权限列表，返回的值存放在 String 数组中
            // 判断是否有这个权限
            List<String> perms = Arrays.asList(packageInfo.requestedPermissions);
            // An empty requested list skips the log and falls through to false.
            if (perms.size() > 0) {
                if (perms.contains(permission)) {
                    return true;
                } else {
                    AccountLogUtil.i(TAG, "the permission is not in Manifest.xml");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be found, the exception is logged and the method
            // returns false.
            AccountLogUtil.e(TAG, e);
        }
        return false;
    }

}
