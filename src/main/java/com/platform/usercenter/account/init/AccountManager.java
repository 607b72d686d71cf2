/*
 * Declares the callback interfaces a host app supplies to the account module: statistics,
 * feedback, upgrade, CTA and push. It also holds a config that carries them with three init flags
 * and an EnvConfig, and static entry points that forward to the provider at route
 * "/account_init/account_init". Each entry point looks the provider up per call and does nothing,
 * or returns null, when the lookup yields null.
 */
package com.platform.usercenter.account.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.IntDef;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.env.EnvConfig;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

public class AccountManager {

    /**
     * 数据统计接口实现类
     */
    public interface IAcStatistics {
        void upload(Map<String, String> paramsMap);
    }

    /**
     * 意见反馈接口实现类
     */
    public interface IAcFeedBack {
        /**
         * feedback
         */
        boolean openFeedback(Activity context, String roleName);
    }

    /**
     * 升级接口实现类
     */
    public interface IAcUpgrade {
        /**
         * MANUAl (0) and AUTO (1) are the only values the type annotation admits for checkUpgrade.
         */
        int MANUAl =0;
        int AUTO = 1;
        /**
         * SOURCE retention means the IntDef is checked by lint at build time only; at run time any
         * int can still be passed.
         */
        @IntDef(value ={MANUAl,AUTO})
        @Retention(RetentionPolicy.SOURCE)
        @interface type {}

        /**
         * 检测更新
         *
         * @param context 上下文
         * @param type    检测类型
         */
        LiveData<Integer> checkUpgrade(Context context,@type int type);
    }

    /**
     * CTA接口
     */
    public interface IAcCta {
        /**
         * Of these three codes, only FAILED (0) and PASS (1) are listed in the state annotation
         * below.
         */
        int FAILED = 0;
        int PASS = 1;
        int OTHER = 2;

        @IntDef(value ={FAILED,PASS})
        @Retention(RetentionPolicy.SOURCE)
        @interface state {}
        /**
         * show cta view if need.
         *
         * @return LiveData<Integer> result
         */
        LiveData<Integer> showCtaView(Activity context);

        /**
         * check Cta state
         *
         * @return ctaState
         */
        int getCtaStatus();
    }

    /**
     * PUSH接口
     */
    public interface IAcPush {
        /**
         * push message show
         */
        void pushMessage(String push);

        /**
         * get push id
         *
         * @return push id
         */
        String getPushId();
    }


    /**
     * 初始化配置
     */
    public static class AccountInitConfig {
        public IAcPush iPush;
        public IAcCta iCta;
        public IAcUpgrade iUpgrade;
        public IAcFeedBack iFeedBack;
        public IAcStatistics iAcStatistics;
        /**
         * The constructor replaces these initializers with the builder's values. The Builder also
         * starts each flag at true and its setters take a primitive boolean, so a freshly built
         * config never holds a null flag.
         */
        public Boolean needInitBaseApp = true;
        public Boolean needInitARouter = true;
        public Boolean needInitNearManager = true;
        public EnvConfig envImpl;

        /**
         * Copies every builder field by reference, so the callback objects are shared with the
         * builder, while later builder setter calls leave this config unchanged. The builder's
         * iStatistics lands in iAcStatistics.
         */
        public AccountInitConfig(Builder builder) {
            this.iPush = builder.iPush;
            this.iCta = builder.iCta;
            this.iUpgrade = builder.iUpgrade;
            this.iFeedBack = builder.iFeedBack;
            this.iAcStatistics = builder.iStatistics;
            this.needInitBaseApp = builder.needInitBaseApp;
            this.needInitARouter = builder.needInitARouter;
            this.needInitNearManager = builder.needInitNearManager;
            this.envImpl = builder.envImpl;
        }

        /**
         * account Config builder
         */
        public static class Builder {
            private IAcPush iPush;
            private IAcCta iCta;
            private IAcUpgrade iUpgrade;
            private IAcFeedBack iFeedBack;
            private IAcStatistics iStatistics;
            /**
             * Each init flag defaults to true, so a caller only has to call a needInit setter to
             * turn a step off.
             */
            private Boolean needInitBaseApp = true;
            private Boolean needInitARouter = true;
            private Boolean needInitNearManager = true;
            private EnvConfig envImpl;

            public Builder() {
            }

            public Builder setPush(IAcPush push) {
                this.iPush = push;
                return this;
            }

            public Builder setCta(IAcCta cta) {
                this.iCta = cta;
                return this;
            }

            public Builder setUpgrade(IAcUpgrade upgrade) {
                this.iUpgrade = upgrade;
                return this;
            }

            public Builder setFeedBack(IAcFeedBack feedBack) {
                this.iFeedBack = feedBack;
                return this;
            }

            public Builder setStatistics(IAcStatistics statistics) {
                this.iStatistics = statistics;
                return this;
            }

            public Builder needInitBaseApp(boolean needInitBaseApp) {
                this.needInitBaseApp = needInitBaseApp;
                return this;
            }

            public Builder needInitARouter(boolean needInitARouter) {
                this.needInitARouter = needInitARouter;
                return this;
            }

            public Builder needInitNearManager(boolean needInitNearManager) {
                this.needInitNearManager = needInitNearManager;
                return this;
            }


            public Builder env(EnvConfig envImpl) {
                this.envImpl = envImpl;
                return this;
            }

            /**
             * Each call yields a new config, so one builder can produce several configs that
             * differ only in the fields changed between create() calls.
             */
            public AccountInitConfig create() {
                AccountInitConfig config = new AccountInitConfig(this);
                return config;
            }
        }

    }

    /**
     * Passes the application and config to the provider. The navigation result is cast directly,
     * with no AccountInit fallback, so the route must yield an IAccountInitProvider or null; with
     * null the call is skipped without a log line.
     */
    public static void initFirst(Application context, AccountInitConfig config) {
        Postcard postcard = ARouter.getInstance().build("/account_init/account_init");
        Object navigation = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Init", "AccountManager", false);
        IAccountInitProvider accountInitProvider = (IAccountInitProvider) navigation;
        if (null != accountInitProvider) {
            accountInitProvider.initFirst(context, config);
            ARouterProviderInjector.injectApiInvoke(null, "Account", "Init", "AccountManager", "IAccountInitProvider",
                    "initFirst", false);
        }
    }

    /**
     * Same direct-cast lookup as initFirst, and likewise does nothing when the route yields null.
     */
    public static void initAccount() {
        Postcard postcard = ARouter.getInstance().build("/account_init/account_init");
        Object navigation = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Init", "AccountManager", false);
        IAccountInitProvider accountInitProvider = (IAccountInitProvider) navigation;
        if (null != accountInitProvider) {
            accountInitProvider.initAccount();
            ARouterProviderInjector.injectApiInvoke(null, "Account", "Init", "AccountManager", "IAccountInitProvider",
                    "initAccount", false);
        }
    }

    /**
     * Returns the provider's push implementation, or null when the route yields null. Unlike
     * AccountInitApi.getPushImpl, it has no fallback and writes no log line.
     */
    public static IAcPush getIPush() {
        Postcard postcard = ARouter.getInstance().build("/account_init/account_init");
        Object navigation = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Init", "AccountManager", false);
        IAccountInitProvider accountInitProvider = (IAccountInitProvider) navigation;
        if (null != accountInitProvider) {
            IAcPush push = accountInitProvider.getPushImpl();
            ARouterProviderInjector.injectApiInvoke(push, "Account", "Init", "AccountManager", "IAccountInitProvider",
                    "getPushImpl", false);
            return push;
        }
        return null;
    }
}
