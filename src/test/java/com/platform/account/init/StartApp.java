package com.platform.account.init;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.FileProvider;

import com.platform.usercenter.ac.env.AccountUrlManager;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The Application as Robolectric starts it: there are no dex files for ARouter to scan, so before {@link AccountApp}
 * runs, ARouter's own route cache (the SP_AROUTER_CACHE preferences it reads when the app version is unchanged) is
 * filled with the names of the built route tables, and the account server setting (AccountUrlManager's preferences)
 * points at this machine, where no account server runs. FileProvider keeps the paths of its authority from the first
 * test app of the process (each test has another data folder), so they are forgotten here.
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
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (URISyntaxException | PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        getSharedPreferences(AccountUrlManager.PREFS_NAME, MODE_PRIVATE).edit()
                .putString(AccountUrlManager.KEY_SERVER_URL, THIS_MACHINE)
                .putString(AccountUrlManager.KEY_H5_STATIC_URL, THIS_MACHINE)
                .commit();
        super.onCreate();
    }
}
