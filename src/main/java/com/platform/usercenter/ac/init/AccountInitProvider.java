/*
 * Exposes the account initialisation calls as an ARouter provider by forwarding each one to the
 * AccountInit singleton and reporting it to ARouterProviderInjector. Every method except
 * init(Context) takes the same three steps. It fetches the singleton and reports that lookup,
 * calls the same-named method on it and reports that call, then reports the provider method name
 * with its arguments collected in a list. The class keeps no state of its own, so hooks and flags
 * set here, such as the push, CTA or statistics implementations, are held by AccountInit and read
 * back through the matching getters. init(Context) only logs and reports, without reaching
 * AccountInit.
 */
package com.platform.usercenter.ac.init;

import android.app.Application;
import android.content.Context;
import android.database.ContentObserver;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.env.EnvConfig;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.account.init.AccountManager;
import com.platform.usercenter.account.init.IAccountInitProvider;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the class with ARouter under this path, so callers can obtain the provider by path
 * lookup instead of constructing it directly.
 */
@Route(path = "/account_init/account_init", name = "account init")
public class AccountInitProvider implements IAccountInitProvider {
    /**
     * The fully qualified class name serves as the log tag, so the entry written by init carries
     * the package as well.
     */
    private static final String TAG = AccountInitProvider.class.getName();

    /**
     * Passes the environment configuration on to AccountInit; the reporting calls come after the
     * delegate returns, so if init.env throws, neither the AccountInit call nor the provider call
     * is reported.
     */
    @Override
    public void env(EnvConfig iEnv) {
        AccountInit init = AccountInit.getInstance();
        // The fetched instance is handed over as the first argument, so the lookup is reported
        // together with the object it returned; the same trailing false is passed in every
        // injectApiInvoke call of this class.
        ARouterProviderInjector.injectApiInvoke(init, "Account", "Core", "AccountInitProvider", "AccountInit", "getInstance", false);
        init.env(iEnv);
        // A void delegate has no result, so null fills the first slot here; the methods that
        // return a value pass their result in this position instead.
        ARouterProviderInjector.injectApiInvoke(null, "Account", "Core", "AccountInitProvider", "AccountInit", "env", false);
        // Arguments are collected in parameter order, so for env the list holds exactly one entry,
        // the config.
        List<Object> args = new ArrayList<>();
        args.add(iEnv);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Core", "AccountInitProvider", "env", args);
    }

    /**
     * Forwards the application and its init config; the list built below holds them as context
     * first and config second, matching the parameter order.
     */
    @Override
    public void initFirst(Application context, AccountManager.AccountInitConfig initConfig) {
        AccountInit init = AccountInit.getInstance();
        ARouterProviderInjector.injectApiInvoke(init, "Account", "Core", "AccountInitProvider", "AccountInit", "getInstance", false);
        init.initFirst(context, initConfig);
        ARouterProviderInjector.injectApiInvoke(null, "Account", "Core", "AccountInitProvider", "AccountInit", "initFirst", false);
        List<Object> args = new ArrayList<>();
        args.add(context);
        args.add(initConfig);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Core", "AccountInitProvider", "initFirst", args);
    }

    /**
     * Unlike every other method here, this one never touches AccountInit: it writes a log line and
     * reports the call with the given context as the only list entry.
     */
    @Override
    public void init(Context context) {
        Logger2.info(TAG, "AccountInitProvider init");
        List<Object> args = new ArrayList<>();
        args.add(context);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Core", "AccountInitProvider", "init", args);
    }

    /**
     * Forwards the message string unchanged; a null message would still be added as the single
     * list entry, since ArrayList accepts null elements.
     */
    @Override
    public void processMessage(String message) {
        AccountInit init = AccountInit.getInstance();
        ARouterProviderInjector.injectApiInvoke(init, "Account", "Core", "AccountInitProvider", "AccountInit", "getInstance", false);
        init.processMessage(message);
        ARouterProviderInjector.injectApiInvoke(null, "Account", "Core", "AccountInitProvider", "AccountInit", "processMessage", false);
        List<Object> args = new ArrayList<>();
        args.add(message);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Core", "AccountInitProvider", "processMessage", args);
    }

    /**
     * Takes no parameters, so a fresh empty list, not null, is passed to injectProviderApis,
     * keeping the argument shape the same as in the other methods.
     */
    @Override
    public void initAccount() {
        AccountInit init = AccountInit.getInstance();
        ARouterProviderInjector.injectApiInvoke(init, "Account", "Core", "AccountInitProvider", "AccountInit", "getInstance", false);
        init.initAccount();
        ARouterProviderInjector.injectApiInvoke(null, "Account", "Core", "AccountInitProvider", "AccountInit", "initAccount", false);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Core", "AccountInitProvider", "initAccount", new ArrayList<>());
    }

    /**
     * Hands the login flag to AccountInit; getAccountStatus below asks the same singleton for the
     * flag.
     */
    @Override
    public void setAccountStatus(boolean isLogin) {
        AccountInit init = AccountInit.getInstance();
        ARouterProviderInjector.injectApiInvoke(init, "Account", "Core", "AccountInitProvider", "AccountInit", "getInstance", false);
        init.setAccountStatus(isLogin);
        ARouterProviderInjector.injectApiInvoke(null, "Account", "Core", "AccountInitProvider", "AccountInit", "setAccountStatus", false);
        List<Object> args = new ArrayList<>();
        // The primitive flag is autoboxed to fit the List<Object>, so true is stored as
        // Boolean.TRUE.
        args.add(isLogin);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Core", "AccountInitProvider", "setAccountStatus", args);
    }

    /**
     * The value comes straight from AccountInit and is boxed when passed to both reporting calls;
     * the local primitive is what gets returned, so reporting cannot change the caller's result.
     */
    @Override
    public boolean getAccountStatus() {
        AccountInit init = AccountInit.getInstance();
        ARouterProviderInjector.injectApiInvoke(init, "Account", "Core", "AccountInitProvider", "AccountInit", "getInstance", false);
        boolean _result = init.getAccountStatus();
        ARouterProviderInjector.injectApiInvoke(_result, "Account", "Core", "AccountInitProvider", "AccountInit", "getAccountStatus", false);
        ARouterProviderInjector.injectProviderApis(_result, "Account", "Core", "AccountInitProvider", "getAccountStatus", new ArrayList<>());
        return _result;
    }

    /**
     * Hands back the ContentObserver reference AccountInit returns, after reporting it to both
     * injector calls; no observer is created or registered here.
     */
    @Override
    public ContentObserver getContentObserver() {
        AccountInit init = AccountInit.getInstance();
        ARouterProviderInjector.injectApiInvoke(init, "Account", "Core", "AccountInitProvider", "AccountInit", "getInstance", false);
        ContentObserver _result = init.getContentObserver();
        ARouterProviderInjector.injectApiInvoke(_result, "Account", "Core", "AccountInitProvider", "AccountInit", "getContentObserver", false);
        ARouterProviderInjector.injectProviderApis(_result, "Account", "Core", "AccountInitProvider", "getContentObserver", new ArrayList<>());
        return _result;
    }

    /**
     * Setter for the push hook; getPushImpl reads it back through the same singleton, so the two
     * form a pair over AccountInit's storage.
     */
    @Override
    public void pushImpl(AccountManager.IAcPush push) {
        AccountInit init = AccountInit.getInstance();
        ARouterProviderInjector.injectApiInvoke(init, "Account", "Core", "AccountInitProvider", "AccountInit", "getInstance", false);
        init.pushImpl(push);
        ARouterProviderInjector.injectApiInvoke(null, "Account", "Core", "AccountInitProvider", "AccountInit", "pushImpl", false);
        List<Object> args = new ArrayList<>();
        args.add(push);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Core", "AccountInitProvider", "pushImpl", args);
    }

    /**
     * Returns the push hook AccountInit reports, passing that same reference to both reporting
     * calls before returning it.
     */
    @Override
    public AccountManager.IAcPush getPushImpl() {
        AccountInit init = AccountInit.getInstance();
        ARouterProviderInjector.injectApiInvoke(init, "Account", "Core", "AccountInitProvider", "AccountInit", "getInstance", false);
        AccountManager.IAcPush _result = init.getPushImpl();
        ARouterProviderInjector.injectApiInvoke(_result, "Account", "Core", "AccountInitProvider", "AccountInit", "getPushImpl", false);
        ARouterProviderInjector.injectProviderApis(_result, "Account", "Core", "AccountInitProvider", "getPushImpl", new ArrayList<>());
        return _result;
    }

    /**
     * Setter for the CTA hook, paired with getCtaImpl; the hook object itself becomes the single
     * list entry.
     */
    @Override
    public void ctaImpl(AccountManager.IAcCta cta) {
        AccountInit init = AccountInit.getInstance();
        ARouterProviderInjector.injectApiInvoke(init, "Account", "Core", "AccountInitProvider", "AccountInit", "getInstance", false);
        init.ctaImpl(cta);
        ARouterProviderInjector.injectApiInvoke(null, "Account", "Core", "AccountInitProvider", "AccountInit", "ctaImpl", false);
        List<Object> args = new ArrayList<>();
        args.add(cta);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Core", "AccountInitProvider", "ctaImpl", args);
    }

    /**
     * Reads the CTA hook back from AccountInit; the result is reported twice, once as the
     * AccountInit call result and once as the provider call result.
     */
    @Override
    public AccountManager.IAcCta getCtaImpl() {
        AccountInit init = AccountInit.getInstance();
        ARouterProviderInjector.injectApiInvoke(init, "Account", "Core", "AccountInitProvider", "AccountInit", "getInstance", false);
        AccountManager.IAcCta _result = init.getCtaImpl();
        ARouterProviderInjector.injectApiInvoke(_result, "Account", "Core", "AccountInitProvider", "AccountInit", "getCtaImpl", false);
        ARouterProviderInjector.injectProviderApis(_result, "Account", "Core", "AccountInitProvider", "getCtaImpl", new ArrayList<>());
        return _result;
    }

    /**
     * Setter for the statistics hook, paired with getStatisticsImpl; nothing is checked here, so
     * whatever AccountInit.statisticsImpl accepts is forwarded as given.
     */
    @Override
    public void statisticsImpl(AccountManager.IAcStatistics statistics) {
        AccountInit init = AccountInit.getInstance();
        ARouterProviderInjector.injectApiInvoke(init, "Account", "Core", "AccountInitProvider", "AccountInit", "getInstance", false);
        init.statisticsImpl(statistics);
        ARouterProviderInjector.injectApiInvoke(null, "Account", "Core", "AccountInitProvider", "AccountInit", "statisticsImpl", false);
        List<Object> args = new ArrayList<>();
        args.add(statistics);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Core", "AccountInitProvider", "statisticsImpl", args);
    }

    /**
     * Returns the statistics hook held by AccountInit, with the usual lookup, delegate and
     * provider reports around it.
     */
    @Override
    public AccountManager.IAcStatistics getStatisticsImpl() {
        AccountInit init = AccountInit.getInstance();
        ARouterProviderInjector.injectApiInvoke(init, "Account", "Core", "AccountInitProvider", "AccountInit", "getInstance", false);
        AccountManager.IAcStatistics _result = init.getStatisticsImpl();
        ARouterProviderInjector.injectApiInvoke(_result, "Account", "Core", "AccountInitProvider", "AccountInit", "getStatisticsImpl", false);
        ARouterProviderInjector.injectProviderApis(_result, "Account", "Core", "AccountInitProvider", "getStatisticsImpl", new ArrayList<>());
        return _result;
    }

    /**
     * Setter for the feedback hook; note that its getter is named getFeedBack rather than
     * following the getXxxImpl pattern of the other hooks.
     */
    @Override
    public void feedback(AccountManager.IAcFeedBack feedBack) {
        AccountInit init = AccountInit.getInstance();
        ARouterProviderInjector.injectApiInvoke(init, "Account", "Core", "AccountInitProvider", "AccountInit", "getInstance", false);
        init.feedback(feedBack);
        ARouterProviderInjector.injectApiInvoke(null, "Account", "Core", "AccountInitProvider", "AccountInit", "feedback", false);
        List<Object> args = new ArrayList<>();
        args.add(feedBack);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Core", "AccountInitProvider", "feedback", args);
    }

    /**
     * Reads the feedback hook back from AccountInit and reports it under the name getFeedBack in
     * both injector calls.
     */
    @Override
    public AccountManager.IAcFeedBack getFeedBack() {
        AccountInit init = AccountInit.getInstance();
        ARouterProviderInjector.injectApiInvoke(init, "Account", "Core", "AccountInitProvider", "AccountInit", "getInstance", false);
        AccountManager.IAcFeedBack _result = init.getFeedBack();
        ARouterProviderInjector.injectApiInvoke(_result, "Account", "Core", "AccountInitProvider", "AccountInit", "getFeedBack", false);
        ARouterProviderInjector.injectProviderApis(_result, "Account", "Core", "AccountInitProvider", "getFeedBack", new ArrayList<>());
        return _result;
    }

    /**
     * Setter for the upgrade hook, paired with getUpgradeImpl; as with the other setters, null
     * goes in the result slot because there is no return value.
     */
    @Override
    public void upgradeImpl(AccountManager.IAcUpgrade upgrade) {
        AccountInit init = AccountInit.getInstance();
        ARouterProviderInjector.injectApiInvoke(init, "Account", "Core", "AccountInitProvider", "AccountInit", "getInstance", false);
        init.upgradeImpl(upgrade);
        ARouterProviderInjector.injectApiInvoke(null, "Account", "Core", "AccountInitProvider", "AccountInit", "upgradeImpl", false);
        List<Object> args = new ArrayList<>();
        args.add(upgrade);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Core", "AccountInitProvider", "upgradeImpl", args);
    }

    /**
     * Returns the upgrade hook from AccountInit unchanged after reporting it.
     */
    @Override
    public AccountManager.IAcUpgrade getUpgradeImpl() {
        AccountInit init = AccountInit.getInstance();
        ARouterProviderInjector.injectApiInvoke(init, "Account", "Core", "AccountInitProvider", "AccountInit", "getInstance", false);
        AccountManager.IAcUpgrade _result = init.getUpgradeImpl();
        ARouterProviderInjector.injectApiInvoke(_result, "Account", "Core", "AccountInitProvider", "AccountInit", "getUpgradeImpl", false);
        ARouterProviderInjector.injectProviderApis(_result, "Account", "Core", "AccountInitProvider", "getUpgradeImpl", new ArrayList<>());
        return _result;
    }

    /**
     * Passes the flag through to AccountInit; the boolean is boxed into the argument list in the
     * same way as in setAccountStatus.
     */
    @Override
    public void needInitBaseApp(boolean isNeedInit) {
        AccountInit init = AccountInit.getInstance();
        ARouterProviderInjector.injectApiInvoke(init, "Account", "Core", "AccountInitProvider", "AccountInit", "getInstance", false);
        init.needInitBaseApp(isNeedInit);
        ARouterProviderInjector.injectApiInvoke(null, "Account", "Core", "AccountInitProvider", "AccountInit", "needInitBaseApp", false);
        List<Object> args = new ArrayList<>();
        args.add(isNeedInit);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Core", "AccountInitProvider", "needInitBaseApp", args);
    }

    /**
     * Same pattern as needInitBaseApp, but for the ARouter flag; each call fetches the singleton
     * again rather than caching it in a field.
     */
    @Override
    public void needInitARouter(boolean isNeedInit) {
        AccountInit init = AccountInit.getInstance();
        ARouterProviderInjector.injectApiInvoke(init, "Account", "Core", "AccountInitProvider", "AccountInit", "getInstance", false);
        init.needInitARouter(isNeedInit);
        ARouterProviderInjector.injectApiInvoke(null, "Account", "Core", "AccountInitProvider", "AccountInit", "needInitARouter", false);
        List<Object> args = new ArrayList<>();
        args.add(isNeedInit);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Core", "AccountInitProvider", "needInitARouter", args);
    }

    /**
     * Last of the three init flags, forwarded and reported exactly like the other two.
     */
    @Override
    public void needInitNearManager(boolean isNeedInit) {
        AccountInit init = AccountInit.getInstance();
        ARouterProviderInjector.injectApiInvoke(init, "Account", "Core", "AccountInitProvider", "AccountInit", "getInstance", false);
        init.needInitNearManager(isNeedInit);
        ARouterProviderInjector.injectApiInvoke(null, "Account", "Core", "AccountInitProvider", "AccountInit", "needInitNearManager", false);
        List<Object> args = new ArrayList<>();
        args.add(isNeedInit);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Core", "AccountInitProvider", "needInitNearManager", args);
    }

}
