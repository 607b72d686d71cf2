/*
 * Holds the server's passkey creation options under one publicKey object. Its fields are named as
 * in WebAuthn creation options: relying party, user, challenge, credential algorithms, excluded
 * credentials, authenticator selection, attestation and extensions. Each nested bean has plain
 * getters and setters with no validation or copying.
 */
package com.platform.account.credentialmanager.api.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class AcPKeyResponse {
    /**
     * Null until the response is populated, so callers must check it before reading any nested
     * option.
     */
    private PKeyBean publicKey;

    /**
     * Returns the stored PKeyBean itself, so setters called on it change this response.
     */
    public PKeyBean getPublicKey() {
        return publicKey;
    }

    @Keep
    public static class PKeyBean {
        /**
         * Relying party id and display name, both null when absent.
         */
        private RpBean rp;
        /**
         * Challenge string passed through unchanged, with no decoding in this class.
         */
        private String challenge;
        private AuthenticatorSelectionBean authenticatorSelection;
        /**
         * The list getters return the stored list itself rather than a copy, so a caller that adds
         * to it changes this bean. The value is null, not an empty list, when the response omitted
         * it.
         */
        private List<ExcludeCredentialsBean> excludeCredentials;
        /**
         * Each entry pairs an integer algorithm identifier with a credential type string.
         */
        private List<PubKeyCredParamsBean> pubKeyCredParams;
        /**
         * User name, display name and id, all strings, and all null when absent.
         */
        private UserBean user;
        private String attestation;
        /**
         * Optional extension flags, null when the response had none.
         */
        private ExtensionsBean extensions;

        public String getAttestation() {
            return attestation;
        }

        public AuthenticatorSelectionBean getAuthenticatorSelection() {
            return authenticatorSelection;
        }

        public String getChallenge() {
            return challenge;
        }

        public List<ExcludeCredentialsBean> getExcludeCredentials() {
            return excludeCredentials;
        }

        public ExtensionsBean getExtensions() {
            return extensions;
        }

        public List<PubKeyCredParamsBean> getPubKeyCredParams() {
            return pubKeyCredParams;
        }

        public RpBean getRp() {
            return rp;
        }

        public UserBean getUser() {
            return user;
        }

        public void setAttestation(String attestation) {
            this.attestation = attestation;
        }

        public void setAuthenticatorSelection(AuthenticatorSelectionBean authenticatorSelection) {
            this.authenticatorSelection = authenticatorSelection;
        }

        public void setChallenge(String challenge) {
            this.challenge = challenge;
        }

        public void setExcludeCredentials(List<ExcludeCredentialsBean> excludeCredentials) {
            this.excludeCredentials = excludeCredentials;
        }

        public void setExtensions(ExtensionsBean extensions) {
            this.extensions = extensions;
        }

        public void setPubKeyCredParams(List<PubKeyCredParamsBean> pubKeyCredParams) {
            this.pubKeyCredParams = pubKeyCredParams;
        }

        public void setRp(RpBean rp) {
            this.rp = rp;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        @Keep
        public static class RpBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Every field is a plain string, and the setters overwrite it without checks.
         */
        @Keep
        public static class UserBean {
            private String name;
            private String displayName;
            private String id;

            public String getDisplayName() {
                return displayName;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setDisplayName(String displayName) {
                this.displayName = displayName;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        @Keep
        public static class AuthenticatorSelectionBean {
            private String authenticatorAttachment;
            /**
             * A primitive boolean, so it reads false when never set, while residentKey, a string,
             * reads null.
             */
            private boolean requireResidentKey;
            private String residentKey;
            private String userVerification;

            public String getAuthenticatorAttachment() {
                return authenticatorAttachment;
            }

            public String getResidentKey() {
                return residentKey;
            }

            public String getUserVerification() {
                return userVerification;
            }

            public boolean isRequireResidentKey() {
                return requireResidentKey;
            }

            public void setAuthenticatorAttachment(String authenticatorAttachment) {
                this.authenticatorAttachment = authenticatorAttachment;
            }

            public void setRequireResidentKey(boolean requireResidentKey) {
                this.requireResidentKey = requireResidentKey;
            }

            public void setResidentKey(String residentKey) {
                this.residentKey = residentKey;
            }

            public void setUserVerification(String userVerification) {
                this.userVerification = userVerification;
            }
        }

        /**
         * Each entry names one existing credential by id and type; an empty or null list excludes
         * nothing at this level.
         */
        @Keep
        public static class ExcludeCredentialsBean {
            private String id;
            private String type;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        @Keep
        public static class PubKeyCredParamsBean {
            /**
             * A primitive int, so it reads 0 when the entry did not supply a value.
             */
            private int alg;
            private String type;

            public int getAlg() {
                return alg;
            }

            public String getType() {
                return type;
            }

            public void setAlg(int alg) {
                this.alg = alg;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        @Keep
        public static class ExtensionsBean {
            /**
             * A primitive boolean that defaults to false when the extensions object omits it.
             */
            private boolean credProps;

            public boolean isCredProps() {
                return credProps;
            }

            public void setCredProps(boolean credProps) {
                this.credProps = credProps;
            }
        }
    }
}
