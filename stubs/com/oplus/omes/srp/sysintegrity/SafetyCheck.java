// Stand-in for the phone maker's device integrity attestation SDK (not served by any registry). The real client
// binds to the ROM's attestation service and returns a signed verdict on the device; this host has no such service,
// so init finds none, and an attestation answers the empty verdict "{}" (no claims), which the callers send on for
// the server to decide.
package com.oplus.omes.srp.sysintegrity;

import android.content.Context;
import android.util.Log;

import com.oplus.omes.srp.sysintegrity.core.AttestInfo;

public final class SafetyCheck {

    private static final String TAG = "SafetyCheck";

    private static volatile SafetyCheck client;

    private final Context appContext;
    private volatile boolean compatMode;
    private volatile boolean serviceBound;

    private SafetyCheck(Context context) {
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SafetyCheck getClient(Context context) {
        if (client == null) {
            synchronized (SafetyCheck.class) {
                if (client == null) {
                    client = new SafetyCheck(context);
                }
            }
        }
        return client;
    }

    public void setCompatMode(boolean compatMode) {
        this.compatMode = compatMode;
    }

    /** Looks for the attestation service; none is found on this host. */
    public void init() {
        serviceBound = false;
        Log.i(TAG, "init: no attestation service on this host (compatMode=" + compatMode + ", package="
                + appContext.getPackageName() + ")");
    }

    /** An upgrade of the attestation service helps only where one is installed; none is here. */
    public boolean needUpgrade() {
        return false;
    }

    /** Runs one attestation; without the service there is no verdict, so the empty verdict "{}" is answered. */
    public AttestInfo devAttestSync(AttestParam param) {
        Log.w(TAG, "devAttestSync: attestation unavailable (service found: " + serviceBound + ") for app "
                + (param == null ? null : param.getAppId()));
        return new AttestInfo("{}");
    }
}
