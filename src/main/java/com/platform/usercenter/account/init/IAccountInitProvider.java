/*
 * Contract for the account-init module that the facades look up under /account_init/account_init;
 * extending ARouter's IProvider lets navigation() return it as a service. Registration methods
 * such as statisticsImpl pair with getters that AccountInitApi calls, while needInitBaseApp,
 * needInitARouter, needInitNearManager and env mirror the AccountInitConfig fields.
 * processMessage, setAccountStatus and getAccountStatus back the matching AccountInitApi methods.
 */
package com.platform.usercenter.account.init;

import android.app.Application;
import android.database.ContentObserver;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.env.EnvConfig;

public interface IAccountInitProvider extends IProvider {

    ContentObserver getContentObserver();

    void initFirst(Application app, AccountManager.AccountInitConfig config);

    void initAccount();

    /**
     * 数据统计接口
     */
    void statisticsImpl(AccountManager.IAcStatistics impl);
    AccountManager.IAcStatistics getStatisticsImpl();
    /**
     * 升级业务接口
     */
    void upgradeImpl(AccountManager.IAcUpgrade impl);
    AccountManager.IAcUpgrade getUpgradeImpl();
    /**
     * 意见反馈接口
     */
    void feedback(AccountManager.IAcFeedBack impl);
    AccountManager.IAcFeedBack getFeedBack();
    /**
     * cta接口
     */
    void ctaImpl(AccountManager.IAcCta impl);
    AccountManager.IAcCta getCtaImpl();

    /**
     * push 接口
     */
    void pushImpl(AccountManager.IAcPush impl);
    AccountManager.IAcPush getPushImpl();

    void needInitBaseApp(boolean status);
    void needInitARouter(boolean status);
    void needInitNearManager(boolean status);
    void processMessage(String pushEntity);
    void setAccountStatus(boolean status);
    boolean getAccountStatus();
    void env(EnvConfig impl);
}
