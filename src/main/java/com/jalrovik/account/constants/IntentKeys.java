package com.jalrovik.account.constants;

/**
 * Intent extra keys shared by the account pages.
 */
public final class IntentKeys {

    /** JSON of the calling app's AppInfo, passed to the account interface pages. */
    public static final String APP_INFO = "extra_action_appinfo_key";

    private IntentKeys() {
    }

    /** The same keys grouped as intent extras. */
    public static final class Extras {

        /** JSON of the calling app's AppInfo. */
        public static final String APP_INFO = IntentKeys.APP_INFO;

        private Extras() {
        }
    }
}
