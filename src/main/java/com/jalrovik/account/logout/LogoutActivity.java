package com.jalrovik.account.logout;

import com.jalrovik.base.BaseActivity;

public final class LogoutActivity extends BaseActivity {
}
