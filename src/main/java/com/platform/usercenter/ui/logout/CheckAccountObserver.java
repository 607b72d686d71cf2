package com.platform.usercenter.ui.logout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jalrovik.log.Logger2;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.external.business.findphone.FindPhoneManager;
import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;
import com.platform.usercenter.account.provider.IAccountCoreProvider;

/**
 * Decides, before a logout, whether the find-phone check can be skipped: it can when find-phone
 * is on for another account than the one logging out (that account's find-phone is not this
 * account's to protect), the same rule as the account logout flow's find-phone step.
 */
public class CheckAccountObserver implements DefaultLifecycleObserver {

    private static final String TAG = "CheckAccountObserver";
    /** Longest wait for the find-phone app's answer, in milliseconds. */
    private static final long FIND_PHONE_TIMEOUT = 1000L;

    private final FragmentActivity activity;

    public CheckAccountObserver(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Answers once, off the main thread: true to log out directly, false when the find-phone
     * verification is needed (also when the status cannot be read).
     */
    public LiveData<Boolean> queryQuitAccount() {
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        AccountAppExecutors.get().backgroundThread().execute(() -> result.postValue(isFindPhoneOfOtherAccount()));
        return result;
    }

    private boolean isFindPhoneOfOtherAccount() {
        FindPhoneSwitchStatusBean status = FindPhoneManager.getInstance()
                .getFindPhoneSwitchInfo("logout_check_account", null, FIND_PHONE_TIMEOUT);
        if (status == null || !status.isSuccess() || !status.isSwitchRealOpen()) {
            return false;
        }
        String findPhoneSsoid = status.getSsoid();
        IAccountCoreProvider provider = ARouter.getInstance().navigation(IAccountCoreProvider.class);
        String ssoid = provider == null ? null : provider.getSSOID();
        boolean quitDirectly = findPhoneSsoid != null && !findPhoneSsoid.equalsIgnoreCase(ssoid);
        Logger2.info(TAG, "quitAccountDirectly=" + quitDirectly + ", activity=" + activity.getClass().getSimpleName());
        return quitDirectly;
    }
}
