/*
 * Activity with no members of its own; all of its behavior comes from BaseActivity.
 */
package com.jalrovik.account.logout;

import com.platform.usercenter.account.support.BaseActivity;

public final class LogoutActivity extends BaseActivity {
}
