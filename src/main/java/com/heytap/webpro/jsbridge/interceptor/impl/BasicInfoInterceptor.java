package com.heytap.webpro.jsbridge.interceptor.impl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.pm.PackageInfoCompat;

import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.jsbridge.interceptor.BaseJsApiInterceptor;

import org.json.JSONObject;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Answers the page's "vip.getClientContext" call with the basic client info: device model, app
 * package and version, locale and time zone. An app adds its own entries to
 * {@link #basicInfoMap} in {@link #handleCustomBasicInfo(Context)}.
 */
public class BasicInfoInterceptor extends BaseJsApiInterceptor {

    protected final Map<String, String> basicInfoMap = new HashMap<>();

    public BasicInfoInterceptor() {
        super("vip", "getClientContext");
    }

    @Override
    public boolean intercept(@NonNull IJsApiFragment fragment, @NonNull JsApiObject request,
                             @NonNull IJsApiCallback callback) throws Throwable {
        Context context = fragment.getActivity();
        if (context == null) {
            onFailed(callback);
            return true;
        }
        synchronized (basicInfoMap) {
            handleBasicInfo(context);
            handleCustomBasicInfo(context);
            onSuccess(callback, new JSONObject(basicInfoMap));
        }
        return true;
    }

    private void handleBasicInfo(Context context) {
        basicInfoMap.put("model", Build.MODEL);
        basicInfoMap.put("packagename", context.getPackageName());
        basicInfoMap.put("appVersion", String.valueOf(getVersionCode(context)));
        basicInfoMap.put("locale", Locale.getDefault().toString());
        basicInfoMap.put("timeZone", Calendar.getInstance().getTimeZone().getID());
        basicInfoMap.put("language", Locale.getDefault().getLanguage());
        basicInfoMap.put("languageTag", Locale.getDefault().toLanguageTag());
    }

    private static long getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return PackageInfoCompat.getLongVersionCode(info);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Adds app-specific entries to {@link #basicInfoMap}; the default adds none.
     */
    protected void handleCustomBasicInfo(Context context) {
    }
}
