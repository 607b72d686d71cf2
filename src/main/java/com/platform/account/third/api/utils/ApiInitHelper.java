package com.platform.account.third.api.utils;

import android.content.Context;

import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.interfaces.IBiometricApi;
import com.platform.account.third.api.interfaces.IGgSmartLockApi;
import com.platform.account.third.api.interfaces.IThirdOauthApi;

import java.util.EnumMap;
import java.util.Map;

/**
 * Finds the third-party sign-in, biometric and smart lock implementations by class name, so a
 * build that leaves one of those modules out simply does not offer it.
 */
public final class ApiInitHelper {

    private static final String BIOMETRIC_API_CLASS = "com.platform.account.third.biometric.BiometricVerify";
    private static final String GG_SMART_LOCK_CLASS = "com.platform.account.third.gg.GugeSmartLock";

    private ApiInitHelper() {
    }

    /**
     * Registers the implementation class of every third-party type found in this build.
     */
    @SuppressWarnings("unchecked")
    public static void init(EnumMap<ThirdOauthType, Class<IThirdOauthApi>> apiClassMap) {
        EnumMap<ThirdOauthType, String> classNames = new EnumMap<>(ThirdOauthType.class);
        classNames.put(ThirdOauthType.WEI_XIN, "com.platform.account.third.weixin.WxThirdOauth");
        classNames.put(ThirdOauthType.KOU_KOU, "com.platform.account.third.koukou.KouKouThirdOauth");
        classNames.put(ThirdOauthType.FB, "com.platform.account.third.lianshu.FBThirdOauth");
        classNames.put(ThirdOauthType.GG, "com.platform.account.third.gg.GGThirdOauth");
        classNames.put(ThirdOauthType.LN, "com.platform.account.third.ln.LineThirdOauth");
        // China Telecom and China Mobile share one traffic implementation class.
        classNames.put(ThirdOauthType.MOBILE_CT, "com.platform.account.third.ct.CtTrafficThirdOauth");
        classNames.put(ThirdOauthType.MOBILE_CM, "com.platform.account.third.ct.CtTrafficThirdOauth");
        classNames.put(ThirdOauthType.MOBILE_CU, "com.platform.account.third.cu.CuTrafficThirdOauth");
        classNames.put(ThirdOauthType.WB_CLOUD_FACE, "com.platform.account.third.face.WbCloudFaceOauth");
        classNames.put(ThirdOauthType.W_AUTH, "com.platform.account.third.wauth.WauthThirdOauth");
        for (Map.Entry<ThirdOauthType, String> entry : classNames.entrySet()) {
            try {
                Class<?> clazz = Class.forName(entry.getValue());
                if (IThirdOauthApi.class.isAssignableFrom(clazz)) {
                    apiClassMap.put(entry.getKey(), (Class<IThirdOauthApi>) clazz);
                } else {
                    LogUtils.e("init api error msg: " + entry.getValue() + " is not an IThirdOauthApi");
                }
            } catch (ClassNotFoundException e) {
                LogUtils.i("init api: " + entry.getKey() + " not in this build");
            } catch (Exception e) {
                LogUtils.e("init api error msg: " + e.getMessage());
            }
        }
    }

    /**
     * Builds the biometric implementation, or returns null when it is not in this build.
     */
    public static IBiometricApi createBiometricApi(Context context) {
        return create(BIOMETRIC_API_CLASS, IBiometricApi.class, context);
    }

    /**
     * Builds the smart lock implementation, or returns null when it is not in this build.
     */
    public static IGgSmartLockApi createGgSmartLockApi(Context context) {
        return create(GG_SMART_LOCK_CLASS, IGgSmartLockApi.class, context);
    }

    private static <T> T create(String className, Class<T> type, Context context) {
        try {
            Object instance = Class.forName(className).getDeclaredConstructor(Context.class).newInstance(context);
            if (type.isInstance(instance)) {
                return type.cast(instance);
            }
            LogUtils.e("create " + className + " error: not a " + type.getSimpleName());
        } catch (Exception e) {
            LogUtils.e("create " + className + " error msg: " + e.getMessage());
        }
        return null;
    }
}
