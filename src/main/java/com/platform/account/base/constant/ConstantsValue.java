package com.platform.account.base.constant;

/**
 * Constant values shared by the account modules, grouped by what they name.
 */
public final class ConstantsValue {

    private ConstantsValue() {
    }

    /**
     * Names of the &lt;meta-data&gt; entries that a host app declares for the account client
     * (beside "account.client.appid" and "account.client.secret").
     */
    public static final class MetaDataConstant {
        /** The host app's client key. */
        public static final String ACCOUNT_CLIENT_KEE = "account.client.appkey";

        private MetaDataConstant() {
        }
    }
}
