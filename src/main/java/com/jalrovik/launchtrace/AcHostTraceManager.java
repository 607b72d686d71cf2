/*
 * Sets up the TrackApi tracking library for this app. It builds a config from the device region
 * and the debug flag, then reads an app code, key and secret for this package from the provider
 * bundle. It gets a TrackApi instance for that app code and returns the boolean from passing it a
 * config built from the key and secret. Before that last call, network requests are turned off
 * globally when AppStateChecker reports the app as not enabled. A failed read, a non-numeric app
 * code, or an empty key or secret returns false before any instance is fetched.
 */
package com.jalrovik.launchtrace;

import android.app.Application;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;

import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.account.id.AcProviderBundleReader;
import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.state.AppStateChecker;
import com.oplus.nearx.track.TrackApi;
import com.oplus.nearx.track.internal.common.content.ContextManager;
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper;

public final class AcHostTraceManager {

    /**
     * The enabled check in initOBus reads this field, not its parameter, so it has to be assigned
     * before that call.
     */
    public Application application;
    public PowerManager powerManager;
    public boolean initialized;
    public TrackApi trackApi;

    public final boolean initOBus(Application application) {
        String g = AgeUtils.getRegion();
        TrackApi.c.a_2 configBuilder = new TrackApi.c.a_2(g);
        configBuilder.c = Logger2.isDebug();
        TrackApi.c cVar = new TrackApi.c(configBuilder);
        Handler handler = TrackApi.q;
        TrackApi.Companion.a(application, cVar);
        long parseLong;
        String c2;
        String c3;
        try {
            String[] keys = AcProviderBundleReader.KEYS;
            // Long.parseLong throws on a missing or non-numeric value; the catch below then logs
            // it and returns false.
            parseLong = Long.parseLong(AcProviderBundleReader.getValue(application, "obus_app_code", application.getPackageName()));
            c2 = AcProviderBundleReader.getValue(application, "obus_uc_key", application.getPackageName());
            c3 = AcProviderBundleReader.getValue(application, "obus_uc_secret", application.getPackageName());
        } catch (Exception e) {
            FindPhoneCallbacks.logErrorWithPrefix(e, "initOBus error: ", "AcHostTraceManager");
            return false;
        }
        // Checked only after all three reads have succeeded, so a blank key or secret stops setup
        // before a TrackApi instance is fetched.
        if (TextUtils.isEmpty(c2) || TextUtils.isEmpty(c3)) {
            Logger2.error("AcHostTraceManager", "initOBus error: key or secret null");
            return false;
        }
        TrackApi.b.a_2 secretBuilder = new TrackApi.b.a_2(c2, c3);
        secretBuilder.d = 67108864L;
        TrackApi.b bVar = new TrackApi.b(secretBuilder);
        this.trackApi = ContextManager.a.a(parseLong);
        AppStateChecker c4 = AppStateChecker.getInstance();
        Application application2 = this.application;
        c4.getClass();
        // Only ever switches network requests off; nothing here sets the flag back to true when
        // the check passes.
        if (!AppStateChecker.isEnabled(application2)) {
            GlobalConfigHelper.netRequestEnabled = false;
        }
        return this.trackApi.f(bVar);
    }
}
