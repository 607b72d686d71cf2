package com.platform.usercenter.support.ui;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.platform.usercenter.account.support.BaseActivity;

/**
 * Base of the account screens that host fragments (login, third-party, family, user info...). On
 * top of the shared account base activity (loading dialog, system bars, optional EventBus) it
 * looks up the hosted fragments by tag.
 */
public abstract class BaseAccountActivity extends BaseActivity {

    /**
     * The fragment added under tag, or null when there is none.
     */
    @Nullable
    protected Fragment findFragment(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }
}
