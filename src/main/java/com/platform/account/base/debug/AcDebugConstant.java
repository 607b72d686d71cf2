package com.platform.account.base.debug;

import java.util.HashMap;
import java.util.Map;

/**
 * Client keys of the test environments (1, 2, 3 and 5), by package name, that
 * {@link AcDebugAgent#setMetaValueByEnv} puts into the meta bundle. The maps keep what a debug set-up
 * puts in them; a package without an entry gets null values in the bundle.
 */
public final class AcDebugConstant {
    public static final Map<String, String> WALLET_REAL_NAME_KY_MAP = new HashMap<>();
    public static final Map<String, String> CLIENT_APP_ID_MAP = new HashMap<>();
    public static final Map<String, String> CLIENT_APP_KY_MAP = new HashMap<>();
    public static final Map<String, String> CLIENT_APP_SCT_MAP = new HashMap<>();

    private AcDebugConstant() {
    }
}
