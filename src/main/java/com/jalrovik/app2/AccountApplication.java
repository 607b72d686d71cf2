/*
 * Subclass of LoginRegisterViewModel that adds nothing and only forwards the Application to its
 * superclass constructor.
 */
package com.jalrovik.app2;

import android.app.Application;

import com.jalrovik.signin4.LoginRegisterViewModel;

public final class AccountApplication extends LoginRegisterViewModel {

    public AccountApplication(Application application) {
        super(application);
    }
}
