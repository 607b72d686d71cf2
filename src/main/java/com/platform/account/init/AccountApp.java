package com.platform.account.init;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.platform.account.base.cta.AcCtaManager;
import com.platform.account.cta.AcCtaImpl;
import com.platform.account.push.AcPushImpl;
import com.platform.account.upgrade.AcUpgradeManager;
import com.platform.usercenter.account.init.AccountManager;

/**
 * The application: on create it runs the account start, the router and the init provider
 * (/account_init/account_init) through {@link AppAccountManager}, first the init, then the SDK modules. The app's
 * privacy consent (CTA), its push hookup and its upgrade check ({@link AcUpgradeManager}) are handed to the account
 * module here.
 */
public class AccountApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppAccountManager.initFirst(this, new AccountInitConfig.Builder().setCta(new AcCtaImpl())
                .setPush(new AcPushImpl()).setUpgrade(AcUpgradeManager.getInstance()).create());
        AppAccountManager.initAccount();
        // The older generation (com.platform.usercenter) is started through its own provider class, not through
        // its facade AccountManager: the route /account_init/account_init that the facade looks up belongs to the
        // newer generation's provider. The router is already up.
        com.platform.usercenter.ac.init.AccountInitProvider oldInit = new com.platform.usercenter.ac.init.AccountInitProvider();
        oldInit.initFirst(this, new AccountManager.AccountInitConfig.Builder().setCta(new OldGenerationCta(this))
                .needInitARouter(false).create());
        oldInit.initAccount();
    }

    /**
     * The older generation's view of the app's one consent, the CTA the newer generation holds ({@link AcCtaManager}):
     * it reads the same state, and a consent given later is announced on "cta_status_event", which the older start
     * waits for.
     */
    private static class OldGenerationCta implements AccountManager.IAcCta {

        private final Application application;

        OldGenerationCta(Application application) {
            this.application = application;
            if (getCtaStatus() != PASS) {
                AcCtaManager.getInstance().registerCallback(status -> LiveEventBus.get("cta_status_event", Boolean.class)
                        .post(status == PASS));
            }
        }

        @Override
        public LiveData<Integer> showCtaView(Activity context) {
            MutableLiveData<Integer> result = new MutableLiveData<>();
            AcCtaManager.getInstance().showCtaView((FragmentActivity) context, result::postValue);
            return result;
        }

        @Override
        public int getCtaStatus() {
            return AcCtaManager.getInstance().getCtaStatus(application);
        }
    }
}
