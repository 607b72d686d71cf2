/*
 * Registration screen built on the sign-in base activity. It starts with RegisterMethodsFragment,
 * reports the page name "RG" and returns null rather than an empty list for its broadcast
 * handlers.
 */
package com.platform.account.sign.register.activity;

import androidx.fragment.app.Fragment;

import com.jalrovik.signin3.RegisterMethodsFragment;
import com.jalrovik.token.BroadcastHandler;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;

import java.util.List;

public class AccountRegisterMainActivity extends AccountSignInBaseActivity {

    @Override
    public final Class<? extends Fragment> getFirstFragmentClass() {
        return RegisterMethodsFragment.class;
    }

    @Override
    public final String getPageName() {
        return "RG";
    }

    @Override
    public final List<BroadcastHandler> getBroadcastHandlers() {
        return null;
    }
}
