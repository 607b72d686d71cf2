package com.jalrovik.passkeyauth;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.jalrovik.signin4.LoginRegisterViewModel;
import com.platform.account.sign.login.ggpasskey.bean.AcGGPasskeyAuthResult;

/**
 * View model of the Google passkey login chain: adds the passkey authentication result to the
 * shared login/register results, and clears it together with them.
 */
public final class PasskeyViewModel extends LoginRegisterViewModel {

    /** Result of the credential provider's passkey authentication. */
    public MutableLiveData<AcGGPasskeyAuthResult> authResultData = new MutableLiveData<>();

    public PasskeyViewModel(Application application) {
        super(application);
    }

    @Override
    public void resetResults() {
        super.resetResults();
        // A fresh holder drops the old result, so a later observer does not see it again.
        authResultData = new MutableLiveData<>();
    }
}
