package com.platform.account.sign.guidance.data.net;

import androidx.annotation.Keep;

/**
 * Server answer to the biometric bind status query of the signed-in account: whether a biometric
 * key is bound, the encrypted string the local biometric key has to decrypt, and the account id.
 */
@Keep
public class AcBiometricCheckBindResponse {
    /** True when the server holds a biometric binding; cleared when the local record disagrees. */
    public boolean bindStatus;
    /** Encrypted challenge to check against the local biometric key; empty when there is none. */
    public String encryptStr;
    /** The account (ssoid) the status belongs to. */
    public String userId;
}
