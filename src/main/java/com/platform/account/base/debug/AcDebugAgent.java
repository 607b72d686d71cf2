/*
 * Process-wide holder for an optional IAcDebugAgent hook, plus a helper that writes client
 * settings into a bundle depending on the environment. setMetaValueByEnv acts only when value
 * equals the package name, ignoring case; otherwise it hands back the bundle untouched, and in
 * both cases it returns the same bundle it was given.
 */
package com.platform.account.base.debug;

import android.content.Context;
import android.os.Bundle;

import com.platform.usercenter.ac.env.AccountUrlManager;

import okhttp3.Interceptor;

public class AcDebugAgent {

    private IAcDebugAgent mIAcDebugAgent;

    /**
     * The holder class is initialized on first access, and the single instance is created at that
     * point.
     */
    public static AcDebugAgent getInstance() {
        return AcDebugAgentHolder.INSTANCE;
    }

    private static class AcDebugAgentHolder {
        private static final AcDebugAgent INSTANCE = new AcDebugAgent();
    }

    private AcDebugAgent() {
    }

    public IAcDebugAgent getIAcDebugAgent() {
        return mIAcDebugAgent;
    }

    public void setIAcDebugAgent(IAcDebugAgent IAcDebugAgent) {
        mIAcDebugAgent = IAcDebugAgent;
    }

    public Bundle setMetaValueByEnv(Context context, String value, Bundle bundle) {
        boolean dynamicKey = context.getPackageName().equalsIgnoreCase(value);
        if (!dynamicKey) {
            return bundle;
        }

        // For env 1, 2, 3 or 5, four client values are looked up by value in AcDebugConstant maps;
        // a map without that key yields null, which is stored as is.
        int env = AccountUrlManager.getEnv();
        if (env == 1 || env == 2 || env == 3 || env == 5) {
            bundle.putString("walletRealNameKey", AcDebugConstant.WALLET_REAL_NAME_KY_MAP.get(value));
            bundle.putString("account.client.appid", AcDebugConstant.CLIENT_APP_ID_MAP.get(value));
            bundle.putString("account.client.appkey", AcDebugConstant.CLIENT_APP_KY_MAP.get(value));
            bundle.putString("account.client.secret", AcDebugConstant.CLIENT_APP_SCT_MAP.get(value));
        }
        // Env 1 and 2 share one scene id and env 3 gets its own; any other env keeps whatever the
        // bundle already held under that key.
        if (env == 1 || env == 2) {
            bundle.putString("account.client.login.register.sceneid", "YOUR_SCENE_ID_ENV_1_2");
        }
        if (env == 3) {
            bundle.putString("account.client.login.register.sceneid", "YOUR_SCENE_ID_ENV_3");
        }
        return bundle;
    }

    public interface IAcDebugAgent {

        Object initHttpClient(Object context);

        /**
         * @param baseUrl                      baseUrl
         * @param mIsTLSSocketFactoryDowngrade 是否是TLS的降级
         */
        Object getNetworkBuilder(String baseUrl, Interceptor interceptor,
                                       boolean mIsTLSSocketFactoryDowngrade);

        boolean disableEncrypt();

        String disableH5Encrypt();

        boolean isH5White();
    }
}
