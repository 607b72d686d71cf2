package com.platform.account.init;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.platform.usercenter.ac.env.AccountUrlManager;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * The Application as Robolectric starts it: there are no dex files for ARouter to scan, so before {@link AccountApp}
 * runs, ARouter's own route cache (the SP_AROUTER_CACHE preferences it reads when the app version is unchanged) is
 * filled with the names of the built route tables, and the account server setting (AccountUrlManager's preferences)
 * points at this machine, where no account server runs.
 */
public class StartApp extends AccountApp {

    private static final String ROUTES = "com/alibaba/android/arouter/routes";
    private static final String THIS_MACHINE = "http://localhost:18080/";

    @Override
    public void onCreate() {
        Set<String> tables = new HashSet<>();
        URL dir = getClass().getClassLoader().getResource(ROUTES);
        try {
            for (String name : new File(dir.toURI()).list()) {
                if (name.endsWith(".class")) {
                    tables.add(ROUTES.replace('/', '.') + "." + name.substring(0, name.length() - ".class".length()));
                }
            }
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit()
                    .putStringSet("ROUTER_MAP", tables)
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .commit();
        } catch (URISyntaxException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        getSharedPreferences(AccountUrlManager.PREFS_NAME, MODE_PRIVATE).edit()
                .putString(AccountUrlManager.KEY_SERVER_URL, THIS_MACHINE)
                .putString(AccountUrlManager.KEY_H5_STATIC_URL, THIS_MACHINE)
                .commit();
        super.onCreate();
    }
}
