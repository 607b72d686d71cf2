package com.jalrovik.constant;

/**
 * Constants of the account sign-in pages.
 */
public final class AccountConstants {

    private AccountConstants() {
    }

    /**
     * Keys of the extras that the sign-in page is started with, beside "extra_login_param_key",
     * "extra_login_source_list_key" and "extra_source_info".
     */
    public static final class IntentKeys {
        /** The calling business app (a BizAppInfo as JSON). */
        public static final String EXTRA_BIZ_APP_INFO = "extra_biz_app_info_key";

        private IntentKeys() {
        }
    }
}
