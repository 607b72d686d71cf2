// Stand-in (not served by any registry) for a request parameter type of the FIDO2 SDK whose engine the tree carries
// (com.jalrovik.fido.*): a registration's WebAuthn authenticatorSelection; each part is null when not given.
package com.normelia.fido2sdk.parameter;

public final class AuthenticatorSelection {

    private final Attachment authenticatorAttachment;
    private final ResidentKeyRequirement residentKey;
    private final Boolean requireResidentKey;
    private final UserVerificationRequirement userVerification;

    public AuthenticatorSelection(Attachment authenticatorAttachment, ResidentKeyRequirement residentKey,
            Boolean requireResidentKey, UserVerificationRequirement userVerification) {
        this.authenticatorAttachment = authenticatorAttachment;
        this.residentKey = residentKey;
        this.requireResidentKey = requireResidentKey;
        this.userVerification = userVerification;
    }

    public Attachment getAuthenticatorAttachment() {
        return authenticatorAttachment;
    }

    public ResidentKeyRequirement getResidentKey() {
        return residentKey;
    }

    public Boolean getRequireResidentKey() {
        return requireResidentKey;
    }

    public UserVerificationRequirement getUserVerification() {
        return userVerification;
    }
}
