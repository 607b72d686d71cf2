/*
 * Main login and registration Activity, with page name "LG" and LoginMethodsFragment as its first
 * fragment. Each override is final, so subclasses cannot change these choices.
 */
package com.platform.account.sign.login.activity;

import androidx.fragment.app.Fragment;

import com.jalrovik.signin3.LoginMethodsFragment;
import com.jalrovik.token.BroadcastHandler;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;

import java.util.List;

/**
 * 登录注册主Activity
 */
public class AccountLoginMainActivity extends AccountSignInBaseActivity {

    @Override
    public final String getPageName() {
        return "LG";
    }

    @Override
    public final Class<? extends Fragment> getFirstFragmentClass() {
        return LoginMethodsFragment.class;
    }

    @Override
    public final List<BroadcastHandler> getBroadcastHandlers() {
        // Returns null, not an empty list.
        return null;
    }
}
