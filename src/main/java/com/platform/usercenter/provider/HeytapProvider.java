/*
 * Exposes account differentiation behaviour through an ARouter route. Each interface method first
 * computes its answer from build flags, region checks, CTA state or helper activities. It then
 * reports that answer and its arguments to ARouterProviderInjector under the
 * Account/Diff_Ui/HeytapProvider tags before returning. init must run before getDiffKeys, because
 * it stores the context that getDiffKeys reads. observeDiffState runs a one-shot CTA consent check
 * and publishes the outcome as a Boolean LiveData, refreshing the account session whenever consent
 * is given.
 */
package com.platform.usercenter.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.feedback.Feedback;
import com.jalrovik.region.RegionChecker;
import com.jalrovik.device.FoldUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.config.BuildFlags;
import com.jalrovik.feedbackinfo.FeedbackInfo;
import com.platform.usercenter.account.init.AccountInitApi;
import com.platform.usercenter.account.init.AccountManager;
import com.platform.usercenter.account.support.webview.CommonJumpHelper;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.api.IFindPhone;
import com.platform.usercenter.api.IHeytapProvider;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.BasicParams;
import com.platform.usercenter.observer.FindPhoneObserver;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.ui.logout.CloudLogoutActivity;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.utils.PackageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@Route(name = "差异化工程对外提供的provider", path = "/apk/heytap_provider")
public class HeytapProvider implements IHeytapProvider, IDiffProvider {

    /**
     * Set only by init and null until then, in which case getDiffKeys passes null to PackageUtil.
     */
    private Context appContext;

    @Override
    public void handleDiffIntent(Activity activity, Bundle bundle) {
        Logger2.debug("HeytapProvider", "activity " + activity.toString());
        // Only a non-null bundle whose request type equals the fixed code 48059 opens
        // AccountLoginActivity, with every bundle extra forwarded. A missing bundle, or any other
        // type (getInt yields 0 for an absent key), falls back to the generic login jump.
        if (bundle != null && bundle.getInt("extra_request_type_key") == 48059) {
            Logger2.debug("HeytapProvider", "bundle is not null");
            activity.startActivity(new Intent(activity, AccountLoginActivity.class).putExtras(bundle));
        } else {
            CommonJumpHelper.jumpToReqLogin(activity);
        }
        // No result value exists here, so the injector gets null plus the activity and bundle as
        // its argument list.
        List list = new ArrayList<>();
        list.add(activity);
        list.add(bundle);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Diff_Ui", "HeytapProvider", "startActivity", list);
    }

    /**
     * Asks the account component to finish its post-CTA initialisation. A ComponentException from
     * the provider lookup is logged and swallowed, so the CTA callers never see it.
     */
    private void refreshAccountSession() {
        try {
            HtClient.get().getComponentService().getProvider(IAccountProvider.class).initAfterCTA();
        } catch (ComponentException e) {
            Logger2.error("HeytapProvider", e);
        }
    }

    @Override
    public BasicParams getDiffData() {
        // A new BasicParams is built on every call and is the same object reported to the
        // injector.
        BasicParams params = newBasicParams();
        ARouterProviderInjector.injectProviderApis(params, "Account", "Diff_Ui", "HeytapProvider", "getBasicParams", new ArrayList());
        return params;
    }

    /**
     * Pairs the overseas build flag with the device fold info; unlike getDiffData it reports
     * nothing to the injector.
     */
    public BasicParams newBasicParams() {
        return new BasicParams(BuildFlags.isOverseas, FoldUtils.getFoldInfo());
    }

    @Override
    public LiveData<Boolean> observeDiffState(FragmentActivity fragmentActivity) {
        // One flag per returned LiveData: it starts true and the first onActive flips it to false,
        // so later re-activations do nothing.
        AtomicBoolean started = new AtomicBoolean(true);

        LiveData<Boolean> result = new LiveData<Boolean>() {
            @Override
            protected void onActive() {
                // run only on the first activation
                if (started.compareAndSet(true, false)) {
                    try {
                        // A null CTA implementation returns without setting a value, so observers
                        // are never notified.
                        AccountManager.IAcCta iAcCta = AccountInitApi.getCtaImpl();
                        if(iAcCta == null) {
                            return;
                        }
                        // Status 1 publishes true at once and refreshes the session. Any other
                        // status shows the CTA view and hands its result to handleCtaResult,
                        // observed with fragmentActivity's lifecycle.
                        if (iAcCta.getCtaStatus() != 1) {
                            iAcCta.showCtaView(fragmentActivity).observe(fragmentActivity, integer -> handleCtaResult(integer));
                        } else {
                            setValue(true);
                            refreshAccountSession();
                        }
                    } catch (Exception e) {
                        Logger2.errorMessage(e.getMessage());
                        setValue(true);
                        refreshAccountSession();
                    }

                }
            }

            // A result of 1 refreshes the session, then publishes true; any other value publishes
            // false with no refresh.
            private void handleCtaResult(Integer integer) {
                if (integer == 1) {
                    refreshAccountSession();
                }
                setValue(integer == 1);
            }
        };
        List list = new ArrayList<>();
        list.add(fragmentActivity);
        // The LiveData is reported to the injector before any observer attaches, so at that point
        // it holds no value.
        ARouterProviderInjector.injectProviderApis(result, "Account", "Diff_Ui", "HeytapProvider", "cta", list);
        return result;
    }

    @Override
    public IFindPhone createFindPhone(Lifecycle lifecycle) {
        FindPhoneObserver findPhoneObserver = new FindPhoneObserver(lifecycle);
        List list = new ArrayList<>();
        list.add(lifecycle);
        ARouterProviderInjector.injectProviderApis(findPhoneObserver, "Account", "Diff_Ui", "HeytapProvider", "getFindPhone", list);
        return findPhoneObserver;
    }

    @Override
    public boolean isDiffSupported() {
        // An overseas build returns false and, through short-circuiting, never consults
        // RegionChecker. A domestic build returns whatever needPrivacyInfo says.
        boolean result = !BuildFlags.isOverseas && RegionChecker.needPrivacyInfo();
        ARouterProviderInjector.injectProviderApis(result, "Account", "Diff_Ui", "HeytapProvider", "isShowRegisterPrivacyInfo", new ArrayList());
        return result;
    }

    @Override
    public boolean isDiffEnabled() {
        // Always reports and returns false.
        ARouterProviderInjector.injectProviderApis(Boolean.FALSE, "Account", "Diff_Ui", "HeytapProvider", "isOpenSdk", new ArrayList());
        return false;
    }

    @Override
    public String[] getDiffKeys() {
        // Reads the context stored by init.
        String[] supportLoginPkgs = PackageUtil.getSupportLoginPkgs(appContext);
        ARouterProviderInjector.injectProviderApis(supportLoginPkgs, "Account", "Diff_Ui", "HeytapProvider", "needPackInfo", new ArrayList());
        return supportLoginPkgs;
    }

    @Override
    public void init(Context context) {
        appContext = context;
        List list = new ArrayList<>();
        list.add(context);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Diff_Ui", "HeytapProvider", "init", list);
    }

    /**
     * 获取反馈通用参数信息
     */
    @Override
    public Feedback getFeedback() {
        // The method sets no fields itself; the default FeedbackInfo is what gets reported and
        // returned.
        FeedbackInfo feedbackInfo = new FeedbackInfo();
        ARouterProviderInjector.injectProviderApis(feedbackInfo, "Account", "Diff_Ui", "HeytapProvider", "getFeedback", new ArrayList());
        return feedbackInfo;
    }

    @Override
    public Intent createIntent(Context context, boolean finalStep) {
        // finalStep passes straight through to CloudLogoutActivity and is boxed for the injector's
        // argument list.
        Intent intent = CloudLogoutActivity.createIntent(context, finalStep);
        List list = new ArrayList<>();
        list.add(context);
        list.add(Boolean.valueOf(finalStep));
        ARouterProviderInjector.injectProviderApis(intent, "Account", "Diff_Ui", "HeytapProvider", "getLogoutIntent", list);
        return intent;
    }
}
