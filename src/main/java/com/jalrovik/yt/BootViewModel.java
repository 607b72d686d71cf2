/*
 * Holds two event holders for the boot screen, created with the view model and kept for its
 * lifetime, one for account data and one for boot notification results.
 */
package com.jalrovik.yt;

import android.app.Application;

import com.platform.account.sign.util.SingleLiveEvent;
import androidx.lifecycle.AndroidViewModel;
import com.platform.account.sign.boot.bean.BootNotifyResult;

/** Holds the account and boot notification events of the boot screen. */
public final class BootViewModel extends AndroidViewModel {

    public final SingleLiveEvent<AccountInfo> accountEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<BootNotifyResult> bootNotifyData = new SingleLiveEvent<>();

    public BootViewModel(Application application) {
        super(application);
    }

    /**
     * Wraps a BootNotifyResult.AccountData so that accountEvent carries it as its own type.
     */
    public static final class AccountInfo {

        public final BootNotifyResult.AccountData accountData;

        public AccountInfo(BootNotifyResult.AccountData accountData) {
            this.accountData = accountData;
        }
    }
}
