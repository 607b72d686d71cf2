package com.jalrovik.sauhelper;

import android.content.Context;
import android.os.Handler;

import com.jalrovik.sau.SauConnection;
import com.jalrovik.saucheck.SauCheckUpdate;
import com.jalrovik.util2.CommonUtils;

/**
 * Client side of the system app update (SAU) service, a system app of the phone. The service is
 * reached only through that app; this build has no SAU app to talk to, so the helper reports SAU
 * as unsupported and its service as unusable.
 */
public final class SauHelper {
    public boolean started;
    public Context context;
    public int updateType;
    public CommonUtils commonUtils;
    public String packageName;
    public int styleFlag;
    public SauConnection connection;
    public Handler mainHandler;
    public SauCheckUpdate checkUpdate;

    public boolean isSupportSau() {
        return false;
    }

    public boolean canUseService() {
        return false;
    }
}
