/*
 * Extends the login/register view model with a LiveData holding the passkey authorization result.
 */
package com.jalrovik.passkey8;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;
import com.jalrovik.signin4.LoginRegisterViewModel;
import com.platform.account.sign.login.passkey.bean.AcPasskeyAuthResult;

public final class PasskeyViewModel extends LoginRegisterViewModel {
    /**
     * 授权结果
     */
    public MutableLiveData<AcPasskeyAuthResult> authResult = new MutableLiveData<>();

    public PasskeyViewModel(Application application) {
        super(application);
    }

    @Override
    public final void resetResults() {
        super.resetResults();

        // A new instance replaces the old one rather than clearing it, so observers of the old
        // LiveData get no later values and must observe authResult again after a reset.
        authResult = new MutableLiveData<>();
    }
}
