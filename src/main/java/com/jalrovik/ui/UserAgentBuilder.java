package com.jalrovik.ui;

import android.content.Context;
import android.os.Build;

import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.useragent.UaBuilder;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The user agent of the member and credits web pages: the WebView's own user agent followed by
 * " key/value" parts that tell the pages about the client.
 */
public class UserAgentBuilder extends UaBuilder {

    public UserAgentBuilder(Context context, String defaultUa) {
        super(context, defaultUa);
    }

    public static UserAgentBuilder create(Context context, String defaultUa) {
        return new UserAgentBuilder(context, defaultUa);
    }

    /** Language, locale, time zone and model of the device and package and version of the app. */
    public UserAgentBuilder appendCommon() {
        append("language", Locale.getDefault().getLanguage());
        append("locale", Locale.getDefault().toString());
        append("timeZone", TimeZone.getDefault().getID());
        append("model", Build.MODEL);
        if (context != null) {
            append("appPackageName", context.getPackageName());
            append("appVersion", String.valueOf(AppInfoUtil2.getAppVersionCode(context)));
        }
        return this;
    }

    /** Appends {@code text} as it is. */
    public UserAgentBuilder append(String text) {
        ua.append(text);
        return this;
    }

    /** Appends " key/value". */
    public UserAgentBuilder append(String key, String value) {
        putExtra(key, value);
        return this;
    }

    public UserAgentBuilder appendBrand(String brand) {
        return append("X-BusinessSystem", brand);
    }

    public UserAgentBuilder appendJsBridge(String version) {
        return append("JSBridge", version);
    }

    public UserAgentBuilder appendJsExt(String version) {
        return append("JSExt", version);
    }

    public UserAgentBuilder appendSdkVersion(String version) {
        return append("SdkVersion", version);
    }

    public UserAgentBuilder appendClientType(String clientType) {
        return append("ClientType", clientType);
    }

    public UserAgentBuilder appendVersionName(String versionName) {
        return append("usercenter", versionName);
    }

    public UserAgentBuilder appendWebFitVersion(String version) {
        return append("WebFitMethod", version);
    }

    public UserAgentBuilder appendSwitchHost(String value) {
        return append("switchHost", value);
    }

    public UserAgentBuilder appendEncrypt(String value) {
        return append("localstorageEncrypt", value);
    }

    /** The app's theme colours, deep and light, as css colour strings. */
    public UserAgentBuilder appendColor(String deepColor, String lightColor) {
        append("DeepColor", deepColor);
        return append("LightColor", lightColor);
    }

    public UserAgentBuilder appendBusiness(String business) {
        return append("Business", business);
    }

    public String buildString() {
        return ua.toString();
    }
}
