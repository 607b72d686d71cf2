/*
 * Process-wide registry for third-party login, biometric and smart-lock APIs. The constructor has
 * ApiInitHelper fill a map from login type to implementation class. getOauthApi builds an instance
 * of that class reflectively through its Context constructor and caches it per type until remove
 * drops it. Biometric and smart-lock APIs are created on first request and then kept. supportType
 * lists the registered types whose app is available.
 */
package com.platform.account.third.api;

import android.annotation.SuppressLint;
import android.content.Context;

import com.platform.account.third.api.interfaces.IBiometricApi;
import com.platform.account.third.api.interfaces.IGgSmartLockApi;
import com.platform.account.third.api.interfaces.IThirdOauthApi;
import com.platform.account.third.api.utils.ApiInitHelper;
import com.platform.account.third.api.utils.LogUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

/**
 * description: 三方登录工具
 */
public class ThirdOauthManager {

    private static volatile ThirdOauthManager instance = null;
    @SuppressLint("StaticFieldLeak")
    private final Context mContext;
    private final EnumMap<ThirdOauthType, Class<IThirdOauthApi>> mApiClassMap = new EnumMap<>(ThirdOauthType.class);
    private final EnumMap<ThirdOauthType, IThirdOauthApi> mApiCacheMap = new EnumMap<>(ThirdOauthType.class);
    private IGgSmartLockApi mSmartLockApi;
    private IBiometricApi mIBiometriceApi;


    private ThirdOauthManager(Context context) {
        // Keeping only the application context stops the singleton from holding an Activity; the
        // first caller's context is used and later callers' contexts are ignored.
        mContext = context.getApplicationContext();
        ApiInitHelper.init(mApiClassMap);
    }

    public static ThirdOauthManager getInstance(Context context) {
        // The volatile field lets the unlocked first check see a fully built instance, and the
        // second check inside the lock stops two threads from both constructing one.
        if (instance == null) {
            synchronized (ThirdOauthManager.class) {
                if (instance == null) {
                    instance = new ThirdOauthManager(context);
                }
            }
        }
        return instance;
    }

    public IBiometricApi getBiometricApi() {
        if (mIBiometriceApi == null) {
            mIBiometriceApi = ApiInitHelper.createBiometricApi(mContext);
        }
        return mIBiometriceApi;
    }

    public IGgSmartLockApi getGgSmartLock() {
        if (mSmartLockApi == null) {
            mSmartLockApi = ApiInitHelper.createGgSmartLockApi(mContext);
        }
        return mSmartLockApi;
    }

    public IThirdOauthApi getOauthApi(ThirdOauthType type) {
        IThirdOauthApi api = mApiCacheMap.get(type);
        if (api == null) {
            try {
                // A type with no registered class, or a class whose Context constructor is missing
                // or throws, leaves api null, and null is returned.
                Class<IThirdOauthApi> clazz = mApiClassMap.get(type);
                if (clazz != null) {
                    Constructor<IThirdOauthApi> con = clazz.getDeclaredConstructor(Context.class);
                    api = con.newInstance(mContext);
                    mApiCacheMap.put(type, api);
                }
            } catch (Exception e) {
                LogUtils.e("getThirdOauthApi error msg: " + e.getMessage());
            }
        }
        return api;
    }

    public void remove(ThirdOauthType type) {
        mApiCacheMap.remove(type);
    }


    public List<ThirdOauthType> supportType() {
        List<ThirdOauthType> list = new ArrayList<>();

        // EnumMap iterates keys in enum declaration order, so the result follows that order.
        for (ThirdOauthType type : mApiClassMap.keySet()) {
            if (type.isApkAvailable(mContext)) {
                list.add(type);
            }
        }
        return list;
    }
}
