package com.platform.account.credentialmanager.api.bean;

import androidx.annotation.Keep;

/**
 * Body of the passkey register-finish response; callers only look at the response's success.
 */
@Keep
public class AcPasskeyFinishResponse {
}
