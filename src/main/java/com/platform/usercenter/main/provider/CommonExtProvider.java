/*
 * Route-registered provider that supplies shared values (push register ID, instant version, a VIP
 * URL) and uploads statistics. init must run before upload: it builds the StatisticUploader with a
 * chain of interceptors. One interceptor, addLoginParams, stamps each upload's parameters with a
 * login flag and the current account's ssoid. getSsoid falls back to "0" when common init has not
 * happened, when no account or ssoid is found, or when the account lookup throws.
 */
package com.platform.usercenter.main.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.app.AppContext;
import com.jalrovik.common.ChannelInterceptor;
import com.jalrovik.common.NetworkInterceptor;
import com.jalrovik.common.ProviderAdapter;
import com.jalrovik.common.SsoidInterceptor;
import com.platform.usercenter.account.api.entity.entity.UcDcsConfig;
import com.jalrovik.arch.ExecutorManager;
import com.jalrovik.log.Logger2;
import com.jalrovik.statistic.StatisticUploader;
import com.jalrovik.config.WhiteListManager;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.torlevex.usercenter.api.provider.ICommonExtProvider;
import com.torlevex.usercenter.api.provider.IPublicStatisticProvider;
import com.torlevex.usercenter.api.provider.IVipProvider;
import com.platform.usercenter.UcCommonInit;
import com.platform.usercenter.account.support.network.header.HeaderManager;

import java.util.Map;

@Route(name = "获取公共参数信息",
        path = "/CommonBusiness/CommonExtProvider")
public class CommonExtProvider implements ICommonExtProvider {

    /**
     * Null until init builds it; upload relies on it being set.
     */
    private StatisticUploader uploader;

    /**
     * 提供ssoid给公共参数拦截器使用，未初始化或无账号时返回"0"
     */
    private String getSsoid() {
        // Before common init, the account SDK is not queried at all.
        if (!UcCommonInit.INSTANCE.isInited()) {
            return "0";
        }
        String ssoid = "0";
        try {
            AccountEntity accountEntity = AccountAgent.getAccountEntity(AppContext.context, "");
            if (accountEntity != null && accountEntity.ssoid != null) {
                ssoid = accountEntity.ssoid;
            }
        } catch (Throwable throwable) {
            Logger2.error("CommonExtProvider", "account is error = " + throwable.getMessage());
        }
        return ssoid;
    }

    /**
     * 添加登陆状态的标记，用于区分登陆、未登录场景
     * login_status:1:已登录；0：未登录
     * ssoid：0:未登录状态；其他为当前账号的ssoid
     */
    private Map addLoginParams(Map params) {
        // Writes into the given map and returns that same map. For example, ssoid "12345" gives
        // login_status "1" and ssoid "12345", while a missing account gives "0" for both.
        String ssoid = getSsoid();
        if ("0".equals(ssoid)) {
            params.put("login_status", "0");
            params.put("ssoid", "0");
        } else {
            params.put("login_status", "1");
            params.put("ssoid", ssoid);
        }
        return params;
    }

    @Override
    public String getRegisterID() {
        return HeytapPushManager.getRegisterID();
    }

    @Override
    public String getWifiSsid() {
        // The provider is resolved by route path on each call; getVipUrl's result is returned, or
        // null if no provider is found.
        IVipProvider provider = (IVipProvider) ARouter.getInstance()
                .build("/vip/provider").navigation();
        if (provider != null) {
            return provider.getVipUrl();
        }
        return null;
    }

    @Override
    public void init(Context context) {
        // The version code is later passed as a string to SsoidInterceptor.
        int versionCode = AppInfoUtil2.getVersionCode(context, context.getPackageName());
        IPublicStatisticProvider iPublicStatisticProvider = (IPublicStatisticProvider) ARouter
                .getInstance().build("/PublicStatistic/provider")
                .navigation();

        // Built with the application context; debug mode is on whenever the environment is not
        // release.
        UcDcsConfig.Builder build1 = new UcDcsConfig
                .Builder(context.getApplicationContext(), 3012).debug(!UcCommonInit.INSTANCE.isReleaseEnv());
        iPublicStatisticProvider.shouldTrackCommon(build1.create());

        StatisticUploader.Builder builder = new StatisticUploader.Builder(new ProviderAdapter(iPublicStatisticProvider));
        String appVersionCode = versionCode + "";
        // The interceptors are added in this order, with the method reference adapting
        // addLoginParams as an interceptor; uploads run on the shared executor.
        this.uploader = builder
                .addInterceptor(new NetworkInterceptor())
                .addInterceptor(new SsoidInterceptor(appVersionCode))
                .addInterceptor(this::addLoginParams)
                .addInterceptor(new ChannelInterceptor())
                .setExecutor(ExecutorManager.getInstance().getExecutor()).build();
    }

    @Override
    public String instantVerson() {
        return HeaderManager.getInstantVersion();
    }

    @Override
    public void refreshWhiteList() {
        WhiteListManager.refresh(null);
    }

    @Override
    public void upload(Map<String, String> params) {
        // Delegates to the uploader built in init.
        this.uploader.upload(params);
    }
}
