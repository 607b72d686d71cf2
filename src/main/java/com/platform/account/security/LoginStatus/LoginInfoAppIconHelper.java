/*
 * Works out a display name and icon for the app behind a login record. A record whose type is
 * "web" gets a bundled web icon. Any other record treats the key as a package name and reads the
 * icon and label from PackageManager; the account app's own package names are first mapped to the
 * running app's package. The finally block then fills in fallbacks: the name falls back to the key
 * and then to a default string, and a missing icon falls back to a default drawable sized for the
 * detail or the list view.
 */
package com.platform.account.security.LoginStatus;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.platform.account.base.BizAgent;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.account.userinfo.R;

/**
 * 功能：根据包名获取packageinfo
 *
 **/
public class LoginInfoAppIconHelper {

    private static final String TAG = "LoginInfoAppIconHelper";

    /**
     * Compared with the caller's type using equals, so a null type simply skips the web branch.
     */
    private static String LOGIN_TYPE_WEB = "web";



    /**
     * Holds the result of getAppIcon. The finally block fills both fields on every path that
     * reaches it.
     */
    public static class LocalPackageInfo {
        public String showName;
        public Drawable appIcon;
    }

    /**
     * 根据包名和key获取对应的PackageInfo
     */
    public static LocalPackageInfo getAppIcon(String key, String type, String showName, boolean isDetail) {

        LocalPackageInfo packageInfo = new LocalPackageInfo();

        Context applicationContext = BizAgent.getInstance().getAppContext();

        // A showName passed in by the caller wins; the package label is loaded only when this is
        // empty.
        String retShowName = showName;
        Drawable retAppIcon = null;
        try {
            // The web branch does no package lookup, but the key can still become the name in the
            // finally block.
            if (LOGIN_TYPE_WEB.equals(type)) {
                retAppIcon = ContextCompat.getDrawable(applicationContext, isDetail ? R.drawable.icon_detail_web : R.drawable.icon_list_web);
            } else if (!TextUtils.isEmpty(key)) {
                PackageManager packageManager = applicationContext.getPackageManager();
                /**
                 * 账号应用自身的包名映射为当前应用包名
                 */
                if(UCXor8Util.getUCPackageName().equals(key) || UCXor8Util.getPkgnameOPlusXor8().equals(key)){
                    key = applicationContext.getPackageName();
                }
                // This throws NameNotFoundException when the package is not installed; the catch
                // leaves retAppIcon null.
                PackageInfo localPackageInfo = packageManager.getPackageInfo(key, 0);
                if (localPackageInfo != null) {
                    retAppIcon = localPackageInfo.applicationInfo.loadIcon(packageManager);
                }
                if (localPackageInfo != null && TextUtils.isEmpty(retShowName)) {
                    retShowName = localPackageInfo.applicationInfo.loadLabel(packageManager).toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            AccountLogUtil.e(TAG, e);
        }finally {
            // Runs after a caught exception too. For example, an uninstalled "com.example.app"
            // with an empty showName is shown by its package name with the default icon.
            if (TextUtils.isEmpty(retShowName)) {
                retShowName = key;
            }
            // When both showName and key are empty, the default name and default icon replace any
            // icon already loaded, including the web icon.
            if (TextUtils.isEmpty(retShowName)) {
                retShowName = applicationContext.getResources().getText(R.string.ac_string_userinfo_user_login_status_manager_device_default_app_name).toString();
                retAppIcon = ContextCompat.getDrawable(applicationContext,isDetail ? R.drawable.ac_userinfo_icon_app_default_detail : R.drawable.icon_app_default_list);
            }
            if(retAppIcon == null){
                retAppIcon = ContextCompat.getDrawable(applicationContext,isDetail ? R.drawable.ac_userinfo_icon_app_default_detail  : R.drawable.icon_app_default_list);
            }

            packageInfo.showName = retShowName;
            packageInfo.appIcon = retAppIcon;

        }

        return packageInfo;
    }

}
