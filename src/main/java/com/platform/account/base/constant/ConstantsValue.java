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

    /**
     * Scene codes sent with an agreement URL request (AcAgreementUrlRequest.scene). The sign-in
     * flow uses 1006 for login and 1007 for register, 1008 and 1009 for the same in boot setup
     * (see ThirdPartyNavigator.requestSignAgreementUrl).
     */
    public static final class AgreementScene {
        /** The agreement links of the login dialog: the login scene. */
        public static final String LOGIN_DIALOG = "1006";

        private AgreementScene() {
        }
    }

    /** Business types of the feedback entry config (AcFeedbackHelper.loadConfig). */
    public static final class FeedBackBusinessType {
        /** The help entry of the home pages (user centre, login pages). */
        public static final String HELP_HOME = "helpHome";

        private FeedBackBusinessType() {
        }
    }

    /**
     * The store demo ("shell") model: the demo app that may hand the login page a prefilled
     * account, checked by its signature digest, and the intent extras it passes.
     */
    public static final class ShellModelKey {
        /** Signature digest the demo app must have. */
        public static final String SHELL_MODEL_SIGN = "d6a6fca6cc19e84bc4b32a4e9ea6125c";
        /** Intent extra: the account to prefill. */
        public static final String ACCOUNT_ID = "account_id";
        /** Intent extra: the password to prefill. */
        public static final String ACCOUNT_PD = "account_pd";

        private ShellModelKey() {
        }
    }
}
