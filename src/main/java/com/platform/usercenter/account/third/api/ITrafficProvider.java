/*
 * Contract for one-tap login: trafficLogin returns LiveData carrying the result, and
 * hasTrafficLogin reports the capability. The CM, CU, CT and UN codes are declared twice, on the
 * interface and on the nested Companion holder, with identical values.
 */
package com.platform.usercenter.account.third.api;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.resource.Resource;

/**
 * 一键登录
 */
public interface ITrafficProvider extends IProvider {

    LiveData<Resource<String>> trafficLogin();

    /**
     * 是否有一键登录能力
     */
    default boolean hasTrafficLogin() {
        // Implementations that lack the capability must override this, since the default answers
        // true.
        return true;
    }

    String CM = "CM";
    String CU = "CU";
    String CT = "CT";
    String UN = "UN";

    /**
     * Holder with a private constructor and one static instance, so the same codes are reachable
     * as Companion.CM and so on.
     */
    final class Companion {

        public static final String CM = "CM";
        public static final String CU = "CU";
        public static final String CT = "CT";
        public static final String UN = "UN";

        static final Companion INSTANCE = new Companion();

        private Companion() {

        }
    }
}
