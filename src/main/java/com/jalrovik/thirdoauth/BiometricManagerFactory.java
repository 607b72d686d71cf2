/*
 * Keeps one process-wide registry of third-party sign-in implementations, loaded by class name
 * through reflection so that modules not packaged are skipped with a log entry. The constructor
 * resolves the classes once. getThirdOauthApi first returns the instance already held by
 * ThirdOauthManager, and otherwise builds one from the resolved class with the application Context
 * and caches it per type. getBiometricApi lazily builds a biometric verifier the same way, and
 * getAvailableTypes filters the resolved types by availability.
 */
package com.jalrovik.thirdoauth;

import android.content.Context;

import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.biometric3.BiometricManager;
import com.jalrovik.biometric3.ThirdOauthApi;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.ThirdOauthType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map.Entry;

public final class BiometricManagerFactory {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed object.
     */
    public static volatile BiometricManagerFactory instance;
    /** 对应的所有第三方登录 **/
    public final EnumMap<ThirdOauthType, Class<ThirdOauthApi>> oauthApiClasses;
    /** 已创建的第三方登录实例 **/
    public final EnumMap<ThirdOauthType, ThirdOauthApi> oauthApiCache;
    /** 生物认证 **/
    public BiometricManager biometricApi;

    public final Context context;

    @SuppressWarnings("unchecked")
    public BiometricManagerFactory(Context context) {
        // The application Context is kept because the singleton outlives any Activity, and this
        // Context is passed to every reflected constructor.
        this.context = context.getApplicationContext();
        oauthApiClasses = new EnumMap<>(ThirdOauthType.class);
        oauthApiCache = new EnumMap<>(ThirdOauthType.class);
        // Only entries whose class loads reach oauthApiClasses, so its keys are a subset of these
        // ten types.
        EnumMap<ThirdOauthType, String> classPathMap = new EnumMap<>(ThirdOauthType.class);
        classPathMap.put(ThirdOauthType.WEI_XIN, "com.platform.account.third.weixin.WxThirdOauth");
        classPathMap.put(ThirdOauthType.KOU_KOU, "com.platform.account.third.koukou.KouKouThirdOauth");
        classPathMap.put(ThirdOauthType.FB, "com.platform.account.third.lianshu.FBThirdOauth");
        classPathMap.put(ThirdOauthType.GG, "com.platform.account.third.gg.GGThirdOauth");
        classPathMap.put(ThirdOauthType.LN, "com.platform.account.third.ln.LineThirdOauth");
        classPathMap.put(ThirdOauthType.MOBILE_CT, "com.platform.account.third.ct.CtTrafficThirdOauth");
        classPathMap.put(ThirdOauthType.MOBILE_CM, "com.platform.account.third.ct.CtTrafficThirdOauth");
        classPathMap.put(ThirdOauthType.MOBILE_CU, "com.platform.account.third.cu.CuTrafficThirdOauth");
        classPathMap.put(ThirdOauthType.WB_CLOUD_FACE, "com.platform.account.third.face.WbCloudFaceOauth");
        classPathMap.put(ThirdOauthType.W_AUTH, "com.platform.account.third.wauth.WauthThirdOauth");
        // 按类名反射加载各实现，未打包的模块只记录日志
        Iterator<Entry<ThirdOauthType, String>> iterator = classPathMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<ThirdOauthType, String> entry = iterator.next();
            try {
                // Class.forName throws when the module is absent, and the catch below turns that
                // into a log line so the remaining types still load.
                Class<ThirdOauthApi> className = (Class<ThirdOauthApi>) Class.forName(entry.getValue());
                oauthApiClasses.put(entry.getKey(), className);
            } catch (Exception e) {
                CloudRestoreHelper.logOAuthError("init api error msg: " + e.getMessage());
            }
        }
    }

    /**
     * Only the first call's Context is used. Later arguments are ignored once the instance exists.
     */
    public static BiometricManagerFactory getInstance(Context context) {
        if (instance == null) {
            synchronized (BiometricManagerFactory.class) {
                if (instance == null) {
                    instance = new BiometricManagerFactory(context);
                }
            }
        }
        return instance;
    }

    /**
     * If construction fails, biometricApi stays null, so every later call retries the reflection.
     */
    public final BiometricManager getBiometricApi() {
        if (biometricApi == null) {
            final Object[] objects = new Object[]{context};
            BiometricManager func =  null;
            try {
                // Needs a constructor taking exactly one Context, and the array is passed as its
                // single argument.
                func = (BiometricManager) Class.forName("com.platform.account.third.biometric.BiometricVerify").getDeclaredConstructor(Context.class).newInstance(objects);
            } catch (Exception e) {
                CloudRestoreHelper.logOAuthError("createBiometricApi create error: " + e.getMessage());
            }
            biometricApi = func;
        }
        return biometricApi;
    }

    public final ThirdOauthApi getThirdOauthApi(ThirdOauthType oauthType) {
        // The sign-in fragments (LineFragment, FbFragment, GGFragment) read their entry point from ThirdOauthManager,
        // so the one started here must be that same instance.
        Object shared = ThirdOauthManager.getInstance(context).getOauthApi(oauthType);
        if (shared instanceof ThirdOauthApi) {
            return (ThirdOauthApi) shared;
        }
        // The cache is keyed by type, so two types mapped to the same class name each get their
        // own instance.
        ThirdOauthApi result = oauthApiCache.get(oauthType);
        if (result == null) {
            try {
                Class<ThirdOauthApi> func = oauthApiClasses.get(oauthType);
                // A type whose class did not load returns null here without any log.
                if (func != null) {
                    result = func.getDeclaredConstructor(Context.class).newInstance(context);
                    // Only successful constructions are cached, so a failed one is tried again on
                    // the next call.
                    oauthApiCache.put(oauthType, result);
                }
            } catch (Exception e) {
                CloudRestoreHelper.logOAuthError("getThirdOauthApi error msg: " + e.getMessage());
            }
        }
        return result;
    }


    /**
     * EnumMap iterates keys in enum declaration order, so the returned list follows that order and
     * is new on each call.
     */
    public final ArrayList<ThirdOauthType> getAvailableTypes() {
        ArrayList<ThirdOauthType> result = new ArrayList<>();
        for (ThirdOauthType oauthType : oauthApiClasses.keySet()) {
            // A type is kept only if its class loaded and it reports itself available for this
            // Context.
            if (oauthType.isApkAvailable(context)) {
                result.add(oauthType);
            }
        }
        return result;
    }
}
