package com.jalrovik.headers;

import android.content.Context;

import com.jalrovik.config3.AccountConfig;
import com.platform.account.net.config.IBizHeaderManager;

import java.util.Collections;
import java.util.Map;

/**
 * Reads the business header values of the network kit from an {@link AccountConfig} header
 * source (see com.jalrovik.net.HeaderProvider): key = instant version, title = requesting package,
 * icon res = its version, group = ext app, hint/sort order = account app package/version,
 * tag/style id = user-center package/version, description = push id, category = device id,
 * extras = common headers.
 */
final class ConfigHeaderManager implements IBizHeaderManager {

    private final AccountConfig config;

    ConfigHeaderManager(AccountConfig config) {
        this.config = config;
    }

    @Override
    public String instantVerson() {
        return config.getKey();
    }

    @Override
    public String extApp() {
        return config.getGroup();
    }

    @Override
    public String fromPkg(Context context) {
        return config.getTitle(context);
    }

    @Override
    public int fromPkgVersion(Context context, String pkgName) {
        return config.getIconRes(context, pkgName);
    }

    @Override
    public String getAcPackage() {
        return config.getHint();
    }

    @Override
    public int getAcVersion() {
        return config.getSortOrder();
    }

    @Override
    public String getUcPackage() {
        return config.getTag();
    }

    @Override
    public int getUcVersion() {
        return config.getStyleId();
    }

    @Override
    public String pushId() {
        return config.getDescription();
    }

    @Override
    public String userDeviceID() {
        return config.getCategory();
    }

    @Override
    public Map<String, String> getCommonHeader() {
        Map<String, String> extras = config.getExtras();
        return extras != null ? extras : Collections.emptyMap();
    }
}
