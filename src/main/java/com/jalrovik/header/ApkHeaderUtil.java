package com.jalrovik.header;

import android.content.Context;

import com.platform.account.net.config.IBizHeaderManager;
import com.platform.account.net.netrequest.header.UCHeaderHelperV1;

import java.util.Map;

/**
 * The base request headers ("Ext-*" and "X-Client-*") of the apk, filled from a {@link BizHeader}
 * as the network stack's first-generation header helper fills them.
 */
public final class ApkHeaderUtil {

    private ApkHeaderUtil() {
    }

    /**
     * @return a new, modifiable map
     */
    public static Map<String, String> getHeaderMap(Context context, final BizHeader header) {
        return UCHeaderHelperV1.buildHeader(context, new IBizHeaderManager() {
            @Override
            public String instantVerson() {
                return header.instantVerson();
            }

            @Override
            public String extApp() {
                return header.extApp();
            }

            @Override
            public String fromPkg(Context ctx) {
                return header.fromPkg(ctx);
            }

            @Override
            public int fromPkgVersion(Context ctx, String pkgName) {
                return header.fromPkgVersion(ctx, pkgName);
            }

            @Override
            public String getAcPackage() {
                return "";
            }

            @Override
            public int getAcVersion() {
                return 0;
            }

            @Override
            public String getUcPackage() {
                return "";
            }

            @Override
            public int getUcVersion() {
                return 0;
            }

            @Override
            public String pushId() {
                return header.pushId();
            }

            @Override
            public String userDeviceID() {
                return header.userDeviceID();
            }
        });
    }
}
